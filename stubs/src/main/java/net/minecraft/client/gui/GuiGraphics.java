// Stand-in for Minecraft's GuiGraphics: draws nothing, records each call (place after the pose, colour, texture) in the frame.
package net.minecraft.client.gui;

import java.util.List;
import java.util.stream.Collectors;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;
import org.joml.Vector3f;
import standin.Frame;
import standin.Text;

public class GuiGraphics {
    private final Minecraft minecraft;
    private final PoseStack pose = new PoseStack();

    public GuiGraphics(Minecraft minecraft) { this.minecraft = minecraft; }

    private void rec(String kind, String text, int x, int y, int w, int h, int color, ResourceLocation tex, Object ref) {
        Vector3f p = pose.matrix().transformPosition(new Vector3f(x, y, 0));
        Vector3f q = pose.matrix().transformPosition(new Vector3f(x + w, y + h, 0));
        Frame.record(kind, text, Math.round(p.x), Math.round(p.y), Math.round(q.x - p.x), Math.round(q.y - p.y), color, tex, ref);
    }

    public PoseStack m_280168_() { return pose; }
    public int m_280182_() { return minecraft.m_91268_().m_85445_(); }
    public int m_280206_() { return minecraft.m_91268_().m_85446_(); }
    public void m_280509_(int x1, int y1, int x2, int y2, int argb) { rec("fill", "", Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1), argb, null, null); }
    public void m_280637_(int x, int y, int w, int h, int color) { rec("outline", "", x, y, w, h, color, null, null); }
    /**
     * The shadow flag is ignored here, while Minecraft draws a shadow when it is set.
     */
    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) { rec("string", text, x, y, font.m_92895_(text), 9, color, null, null); return x + font.m_92895_(text); }
    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) { rec("string", text.getString(), x, y, font.m_92852_(text), 9, color, null, text); return x + font.m_92852_(text); }
    public int m_280649_(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) { String s = Text.plain(Text.glyphs(text)); rec("string", s, x, y, font.m_92724_(text), 9, color, null, text); return x + font.m_92724_(text); }
    public void m_280137_(Font font, String text, int x, int y, int color) { m_280056_(font, text, x - font.m_92895_(text) / 2, y, color, true); }
    public void m_280653_(Font font, Component text, int x, int y, int color) { m_280614_(font, text, x - font.m_92852_(text) / 2, y, color, true); }
    public void m_280411_(ResourceLocation tex, int x, int y, int w, int h, float u, float v, int uw, int vh, int texW, int texH) { rec("blit", "", x, y, w, h, 0, tex, null); }
    public void m_280163_(ResourceLocation tex, int x, int y, float u, float v, int w, int h, int texW, int texH) { rec("blit", "", x, y, w, h, 0, tex, null); }
    /**
     * The colour is ignored and not recorded, while Minecraft's GuiGraphics sets the shader colour
     * for later draws.
     */
    public void m_280246_(float r, float g, float b, float a) {}
    /**
     * The area is only recorded; later draws are still recorded outside it, while Minecraft clips
     * them.
     */
    public void m_280588_(int x1, int y1, int x2, int y2) { rec("scissor", "", x1, y1, x2 - x1, y2 - y1, 0, null, null); }
    /**
     * Flushing does nothing here, unlike Minecraft, which flushes its buffers.
     */
    public void m_280618_() {}
    public void m_280666_(Font font, List<Component> lines, int x, int y) { rec("tooltip", lines.stream().map(Component::getString).collect(Collectors.joining("\n")), x, y, 0, 0, 0, null, lines); }
    public void m_280557_(Font font, Component text, int x, int y) { rec("tooltip", text.getString(), x, y, 0, 0, 0, null, text); }
    public void m_280153_(Font font, ItemStack stack, int x, int y) { rec("tooltip", stack.m_41786_().getString(), x, y, 0, 0, 0, null, stack); }
    public void m_280480_(ItemStack stack, int x, int y) { rec("item", stack.m_41786_().getString(), x, y, 16, 16, 0, null, stack); }
    /**
     * The count and durability bar are not recorded here, while Minecraft draws them.
     */
    public void m_280370_(Font font, ItemStack stack, int x, int y) {}
}
