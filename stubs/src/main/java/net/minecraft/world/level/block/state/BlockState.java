// Stand-in for Minecraft's BlockState: its block's shape, the same for every place and viewer.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockState {
    private final Block block;
    public BlockState(Block block) { this.block = block; }
    public VoxelShape m_60651_(BlockGetter level, BlockPos pos, CollisionContext context) { return new VoxelShape(block.shape); }
    @Override public String toString() { return block.toString(); }
}
