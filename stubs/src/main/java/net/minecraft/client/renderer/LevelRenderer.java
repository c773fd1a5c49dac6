// Stand-in for Minecraft's LevelRenderer: no light simulation (every place is fully lit); line boxes are
// recorded in the frame with their colour instead of drawn.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.phys.AABB;
import standin.Frame;

public class LevelRenderer {
    public static int m_109541_(BlockAndTintGetter level, BlockPos pos) { return 15 << 20 | 15 << 4; }

    public static void m_109646_(PoseStack pose, VertexConsumer buffer, AABB box, float r, float g, float b, float a) {
        int argb = Math.round(a * 255) << 24 | Math.round(r * 255) << 16 | Math.round(g * 255) << 8 | Math.round(b * 255);
        Frame.record("lineBox", box.toString(), 0, 0, 0, 0, argb, null, box);
    }
}
