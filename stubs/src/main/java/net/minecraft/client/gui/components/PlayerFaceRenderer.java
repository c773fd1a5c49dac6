// Stand-in for Minecraft's PlayerFaceRenderer: the face and hat blits of a skin.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

public class PlayerFaceRenderer {
    public static void m_280029_(GuiGraphics g, ResourceLocation skin, int x, int y, int size, boolean hat, boolean upsideDown) {
        g.m_280411_(skin, x, y, size, size, 8, 8, 8, 8, 64, 64);
        if (hat) g.m_280411_(skin, x, y, size, size, 40, 8, 8, 8, 64, 64);
    }
}
