// Stand-in for Minecraft's CollisionContext: the entity a shape is asked for.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.entity.Entity;

public interface CollisionContext {
    static CollisionContext m_82750_(Entity entity) { return new CollisionContext() {}; }
}
