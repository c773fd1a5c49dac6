// Stand-in for Minecraft's PlayerInfo: a tab-list entry.
package net.minecraft.client.multiplayer;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.GameType;

public class PlayerInfo {
    private final GameProfile profile;
    private int latency;
    private GameType gameMode = GameType.SURVIVAL;
    private Component tabListDisplayName;

    public PlayerInfo(GameProfile profile, boolean secureChat) { this.profile = profile; }
    public GameProfile m_105312_() { return profile; }
    /**
     * Only two default skins are chosen here, and the profile's own skin is never used, unlike
     * Minecraft.
     */
    public ResourceLocation m_105337_() { return new ResourceLocation("minecraft", (profile.getId().hashCode() & 1) == 0 ? "textures/entity/player/wide/steve.png" : "textures/entity/player/slim/alex.png"); }
    public int m_105330_() { return latency; }
    public GameType m_105325_() { return gameMode; }
    public Component m_105342_() { return tabListDisplayName; }
    public void m_105313_(int latency) { this.latency = latency; }
    public void m_105317_(GameType mode) { this.gameMode = mode; }
    public void m_105323_(Component name) { this.tabListDisplayName = name; }
}
