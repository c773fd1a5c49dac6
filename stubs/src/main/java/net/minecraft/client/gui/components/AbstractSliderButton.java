// Stand-in for Minecraft's AbstractSliderButton: a click or drag sets the value from the mouse's x.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

public abstract class AbstractSliderButton extends AbstractWidget {
    protected double f_93577_;

    public AbstractSliderButton(int x, int y, int w, int h, Component message, double value) { super(x, y, w, h, message); f_93577_ = value; }
    protected abstract void m_5695_();
    protected abstract void m_5697_();
    /**
     * Arrow keys never move the value here, unlike Minecraft's slider.
     */
    @Override public void m_5716_(double mx, double my) { setValueFromMouse(mx); }
    @Override protected void m_7212_(double mx, double my, double dx, double dy) { setValueFromMouse(mx); }
    private void setValueFromMouse(double mx) {
        double old = f_93577_;
        f_93577_ = Math.max(0, Math.min(1, (mx - (m_252754_() + 4)) / (f_93618_ - 8)));
        if (old != f_93577_) m_5697_();
        m_5695_();
    }
    @Override protected void m_168797_(NarrationElementOutput out) {}
    @Override protected void m_87963_(GuiGraphics g, int mx, int my, float pt) {
        g.m_280509_(m_252754_(), m_252907_(), m_252754_() + f_93618_, m_252907_() + f_93619_, 0xFF404040);
        g.m_280653_(Minecraft.m_91087_().f_91062_, m_6035_(), m_252754_() + f_93618_ / 2, m_252907_() + (f_93619_ - 8) / 2, 0xFFFFFFFF);
    }
}
