// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.world.entity.Entity;

public abstract class Player extends Entity {
    private final GameProfile profile;
    private final Inventory inventory = new Inventory();

    /**
     * Unlike the game's, no level, position or rotation is taken here.
     */
    protected Player(GameProfile profile) { super(profile.getId()); this.profile = profile; }
    public GameProfile m_36316_() { return profile; }
    public Inventory m_150109_() { return inventory; }
    @Override public String m_6302_() { return profile.getName(); }
}
