// Stand-in for Minecraft's AbstractWidget: bounds, message, focus, left-button clicks and drags.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget implements Renderable, GuiEventListener {
    protected int f_93618_, f_93619_;
    private int x, y;
    private Component message;
    private boolean focused;
    public boolean f_93623_ = true, f_93624_ = true;
    protected boolean f_93622_;

    public AbstractWidget(int x, int y, int width, int height, Component message) { this.x = x; this.y = y; f_93618_ = width; f_93619_ = height; this.message = message; }

    public int m_252754_() { return x; }
    public int m_252907_() { return y; }
    public int m_5711_() { return f_93618_; }
    public int m_93694_() { return f_93619_; }
    public void m_252865_(int x) { this.x = x; }
    public void m_253211_(int y) { this.y = y; }
    public void m_93666_(Component message) { this.message = message; }
    public Component m_6035_() { return message; }
    @Override public void m_93692_(boolean focused) { this.focused = focused; }
    @Override public boolean m_93696_() { return focused; }

    @Override public void m_88315_(GuiGraphics g, int mx, int my, float pt) {
        if (!f_93624_) return;
        f_93622_ = m_5953_(mx, my);
        m_87963_(g, mx, my, pt);
    }
    protected abstract void m_87963_(GuiGraphics g, int mx, int my, float pt);
    protected abstract void m_168797_(NarrationElementOutput out);
    protected void m_168802_(NarrationElementOutput out) {}

    @Override public boolean m_5953_(double mx, double my) { return f_93623_ && f_93624_ && mx >= x && my >= y && mx < x + f_93618_ && my < y + f_93619_; }
    @Override public boolean m_6375_(double mx, double my, int button) {
        // No click sound plays here, unlike Minecraft, which plays one before the click handler.
        if (f_93623_ && f_93624_ && button == 0 && m_5953_(mx, my)) { m_5716_(mx, my); return true; }
        return false;
    }
    @Override public boolean m_6348_(double mx, double my, int button) { if (button == 0) { m_7691_(mx, my); return true; } return false; }
    @Override public boolean m_7979_(double mx, double my, int button, double dx, double dy) { if (button == 0) { m_7212_(mx, my, dx, dy); return true; } return false; }
    public void m_5716_(double mx, double my) {}
    public void m_7691_(double mx, double my) {}
    protected void m_7212_(double mx, double my, double dx, double dy) {}
}
