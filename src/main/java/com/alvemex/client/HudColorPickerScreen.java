/*
 * Edits either the crosshair or the block outline colour held in HudState through four 0 to 255
 * sliders, writing each slider change straight back to HudState, so there is no confirm or cancel
 * step. The constructor unpacks the stored RGB into red, green and blue and reads the stored
 * alpha; the sliders start from these fields and apply repacks them. Leaving returns to the parent
 * screen.
 */
package com.alvemex.client;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public final class HudColorPickerScreen extends Screen {
    public enum Target { CROSSHAIR, OUTLINE }
    private final Screen parent;
    private final Target target;
    private int red, green, blue, alpha;

    public HudColorPickerScreen(Screen parent, Target target) {
        super(Component.m_237113_(target == Target.CROSSHAIR ? "Cor da mira" : "Outline do bloco"));
        this.parent = parent; this.target = target;
        int rgb = target == Target.CROSSHAIR ? HudState.crosshairRgb() : HudState.outlineRgb();
        // For example 0xFF8800 unpacks to red 255, green 136, blue 0.
        red = (rgb >> 16) & 255; green = (rgb >> 8) & 255; blue = rgb & 255;
        alpha = target == Target.CROSSHAIR ? HudState.crosshairAlpha() : HudState.outlineAlpha();
    }

    @Override protected void m_7856_() {
        int x = f_96543_ / 2 - 80, y = f_96544_ / 2 - 55;
        addSlider(x, y, "R", 0); addSlider(x, y + 18, "G", 1); addSlider(x, y + 36, "B", 2); addSlider(x, y + 54, "Opacidade", 3);
        // For the crosshair this button sets alpha to 0 and applies it at once; for the outline it
        // flips the rainbow flag and relabels itself from the new state.
        if (target == Target.CROSSHAIR) m_142416_(Button.m_253074_(Component.m_237113_("Ocultar mira"), b -> { alpha = 0; apply(); }).m_252987_(x, y + 76, 78, 18).m_253136_());
        else m_142416_(Button.m_253074_(Component.m_237113_(HudState.outlineRainbow() ? "Rainbow: ON" : "Rainbow: OFF"), b -> { HudState.setOutlineRainbow(!HudState.outlineRainbow()); b.m_93666_(Component.m_237113_(HudState.outlineRainbow() ? "Rainbow: ON" : "Rainbow: OFF")); }).m_252987_(x, y + 76, 78, 18).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237113_("Voltar"), b -> m_7379_()).m_252987_(x + 82, y + 76, 78, 18).m_253136_());
    }

    private void addSlider(int x, int y, String name, int channel) {
        // Channels 0, 1 and 2 pick red, green and blue; any other value picks alpha.
        int val = channel == 0 ? red : channel == 1 ? green : channel == 2 ? blue : alpha;
        m_142416_(new AbstractSliderButton(x, y, 160, 14, Component.m_237119_(), val / 255.0) {
            { m_5695_(); }
            @Override protected void m_5695_() { m_93666_(Component.m_237113_(name + ": " + Math.round(f_93577_ * 255))); }
            @Override protected void m_5697_() {
                // The slider's 0 to 1 value is scaled and rounded, so 0.5 becomes 128.
                int v = (int) Math.round(f_93577_ * 255);
                if (channel == 0) red = v; else if (channel == 1) green = v; else if (channel == 2) blue = v; else alpha = v;
                apply(); m_5695_();
            }
        });
    }

    private void apply() {
        // Packing relies on each channel staying within 0 to 255, which the slider rounding
        // guarantees.
        int rgb = (red << 16) | (green << 8) | blue;
        if (target == Target.CROSSHAIR) { HudState.setCrosshairRgb(rgb); HudState.setCrosshairAlpha(alpha); }
        else { HudState.setOutlineRgb(rgb); HudState.setOutlineAlpha(alpha); }
    }

    @Override public void m_88315_(GuiGraphics g, int mx, int my, float pt) {
        m_280273_(g);
        int x = f_96543_ / 2 - 90, y = f_96544_ / 2 - 72;
        g.m_280509_(x, y, x + 180, y + 120, 0xD0101014);
        g.m_280653_(f_96547_, f_96539_, f_96543_ / 2, y + 8, 0xFFFFFFFF);
        int rgb = (red << 16) | (green << 8) | blue;
        // The preview strip puts alpha in the top byte, so alpha 0 draws it fully transparent.
        g.m_280509_(x + 8, y + 22, x + 18, y + 96, (alpha << 24) | rgb);
        super.m_88315_(g, mx, my, pt);
    }

    @Override public void m_7379_() { f_96541_.m_91152_(parent); }
    @Override public boolean m_7043_() { return false; }
}
