// Stand-in for Minecraft's BlockHitResult: the block under the crosshair.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

public class BlockHitResult extends HitResult {
    private final BlockPos pos;
    public BlockHitResult(BlockPos pos) { this.pos = pos; }
    public BlockPos m_82425_() { return pos; }
}
