// Stand-in for Minecraft's Entity: a UUID, a name and a place.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public abstract class Entity {
    private final UUID uuid;
    private double x, y, z;
    protected MinecraftServer server;

    protected Entity(UUID uuid) { this.uuid = uuid; }
    public UUID m_20148_() { return uuid; }
    public MinecraftServer m_20194_() { return server; }
    public abstract String m_6302_();
    /**
     * Only stores the coordinates; the game's setPos also moves the bounding box.
     */
    public void m_6034_(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public double m_20275_(double x, double y, double z) { double dx = this.x - x, dy = this.y - y, dz = this.z - z; return dx * dx + dy * dy + dz * dz; }
}
