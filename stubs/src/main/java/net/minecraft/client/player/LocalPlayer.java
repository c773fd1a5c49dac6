// Stand-in for Minecraft's LocalPlayer.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public final ClientPacketListener f_108617_;
    /**
     * Unlike the game's, this constructor takes no client, level, stats or recipe book.
     */
    public LocalPlayer(ClientPacketListener connection, GameProfile profile) { super(profile); this.f_108617_ = connection; }
}
