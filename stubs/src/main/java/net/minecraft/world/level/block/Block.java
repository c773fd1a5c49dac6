// Stand-in for Minecraft's Block: an id and its shape, as boxes in the block's own 0..1 space.
package net.minecraft.world.level.block;

import java.util.List;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class Block {
    final String id;
    private final BlockState state = new BlockState(this);
    public final List<AABB> shape;
    public Block(String id, AABB... shape) { this.id = id; this.shape = List.of(shape); }
    public BlockState m_49966_() { return state; }
    @Override public String toString() { return id; }
}
