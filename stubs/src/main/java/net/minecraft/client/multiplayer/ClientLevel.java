// Stand-in for Minecraft's ClientLevel: a scoreboard and a game time the host's ticks advance.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;
import net.minecraft.world.scores.Scoreboard;

public class ClientLevel extends Level {
    private final Scoreboard scoreboard = new Scoreboard();
    public Scoreboard m_6188_() { return scoreboard; }
    public void tickTime() { gameTime++; }
}
