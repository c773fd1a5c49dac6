// Stand-in for Minecraft's Level: only its game time.
package net.minecraft.world.level;

public abstract class Level implements BlockAndTintGetter {
    protected long gameTime;
    public long m_46467_() { return gameTime; }
}
