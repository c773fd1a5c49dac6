// Stand-in for Minecraft's ItemRenderer: records each item it is asked to render in the world, where, and how.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import org.joml.Vector3f;
import standin.Frame;

public class ItemRenderer {
    public void m_269128_(ItemStack stack, ItemDisplayContext mode, int light, int overlay, PoseStack pose, MultiBufferSource buffers, Level level, int seed) {
        Vector3f p = pose.matrix().transformPosition(new Vector3f());
        Frame.record("levelItem", stack + " " + mode, Math.round(p.x * 100), Math.round(p.y * 100), Math.round(p.z * 100), 0, light, null, stack);
    }
}
