// Stand-in for Forge's RenderHighlightEvent: cancel it to replace the outline of the looked-at block.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

@Cancelable
public abstract class RenderHighlightEvent extends Event {
    private final Camera camera; private final PoseStack poseStack; private final MultiBufferSource buffers;
    /**
     * The partial tick is dropped here; Forge's event keeps it and returns it from getPartialTick.
     */
    protected RenderHighlightEvent(Camera camera, float pt, PoseStack poseStack, MultiBufferSource buffers) { this.camera = camera; this.poseStack = poseStack; this.buffers = buffers; }
    public Camera getCamera() { return camera; }
    public PoseStack getPoseStack() { return poseStack; }
    public MultiBufferSource getMultiBufferSource() { return buffers; }

    @Cancelable
    public static class Block extends RenderHighlightEvent {
        private final BlockHitResult target;
        public Block(Camera camera, BlockHitResult target, float pt, PoseStack poseStack, MultiBufferSource buffers) { super(camera, pt, poseStack, buffers); this.target = target; }
        public BlockHitResult getTarget() { return target; }
    }
}
