// Stand-in for Minecraft's BlockRenderDispatcher: records each block it is asked to render.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.level.block.state.BlockState;
import org.joml.Vector3f;
import standin.Frame;

public class BlockRenderDispatcher {
    public void m_110912_(BlockState state, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {
        Vector3f p = pose.matrix().transformPosition(new Vector3f());
        // Buffers and overlay go unused; the game draws into those buffers.
        Frame.record("levelBlock", state.toString(), Math.round(p.x * 100), Math.round(p.y * 100), Math.round(p.z * 100), 0, light, null, state);
    }
}
