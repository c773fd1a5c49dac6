// Stand-in for the integrated server: only its player list (no world is simulated).
package net.minecraft.server;

import net.minecraft.server.players.PlayerList;

public class MinecraftServer {
    private final PlayerList players = new PlayerList();
    public PlayerList m_6846_() { return players; }
}
