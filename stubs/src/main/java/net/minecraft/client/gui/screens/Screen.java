// Stand-in for Minecraft's Screen: widgets, input passed on to its children, Escape closes, Forge's Init events.
package net.minecraft.client.gui.screens;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import standin.Host;

public abstract class Screen implements Renderable, GuiEventListener {
    protected final Component f_96539_;
    protected Minecraft f_96541_;
    public int f_96543_, f_96544_;
    protected Font f_96547_;
    private final List<GuiEventListener> children = new ArrayList<>();
    private final List<Renderable> renderables = new ArrayList<>();
    private GuiEventListener focused;
    private boolean dragging;

    protected Screen(Component title) { this.f_96539_ = title; }

    public final void m_6575_(Minecraft mc, int width, int height) {
        f_96541_ = mc; f_96547_ = mc.f_91062_; f_96543_ = width; f_96544_ = height;
        m_169413_(); focused = null;
        m_7856_();
        // Only the Post event is posted here; Forge's Screen also posts ScreenEvent.Init.Pre
        // first, and skips init if a handler cancels it.
        MinecraftForge.EVENT_BUS.post(new ScreenEvent.Init.Post(this, l -> { if (l instanceof Renderable r) renderables.add(r); children.add(l); }));
    }
    protected void m_7856_() {}
    public void m_86600_() {}
    public void m_7861_() {}
    @Override public void m_88315_(GuiGraphics g, int mx, int my, float pt) { for (Renderable r : List.copyOf(renderables)) r.m_88315_(g, mx, my, pt); }
    public void m_280273_(GuiGraphics g) { g.m_280509_(0, 0, f_96543_, f_96544_, 0xC0101010); }
    protected <T extends GuiEventListener & Renderable> T m_142416_(T widget) { renderables.add(widget); children.add(widget); return widget; }
    protected <T extends GuiEventListener> T m_7787_(T widget) { children.add(widget); return widget; }
    protected void m_169413_() { renderables.clear(); children.clear(); }
    public List<? extends GuiEventListener> m_6702_() { return children; }
    public boolean m_7043_() { return true; }
    public boolean m_6913_() { return true; }
    public void m_7379_() { f_96541_.m_91152_(null); }
    public static boolean m_96638_() { return Host.held(340) || Host.held(344); }
    public void m_7400_(List<Path> paths) {}

    public boolean m_5561_(Style style) {
        ClickEvent click = style == null ? null : style.m_131182_();
        if (click == null) return false;
        switch (click.m_130622_()) {
            // The link opens at once, with no confirmation screen, while Minecraft can ask first.
            case OPEN_URL -> Util.m_137581_().m_137646_(click.m_130623_());
            // Text without a leading slash is sent as chat here, whereas Minecraft runs only slash
            // commands from a click.
            case RUN_COMMAND -> { String c = click.m_130623_(); if (c.startsWith("/")) f_96541_.f_91074_.f_108617_.m_246623_(c.substring(1)); else f_96541_.f_91074_.f_108617_.m_246175_(c); }
            case COPY_TO_CLIPBOARD -> f_96541_.f_91068_.m_90911_(click.m_130623_());
            // Suggest-command and open-file clicks do nothing here, unlike Minecraft.
            default -> {}
        }
        return true;
    }

    public void m_7522_(GuiEventListener l) { if (focused != null) focused.m_93692_(false); focused = l; if (l != null) l.m_93692_(true); }
    @Override public void m_93692_(boolean f) {}
    @Override public boolean m_93696_() { return true; }

    @Override public boolean m_6375_(double x, double y, int button) {
        for (GuiEventListener l : List.copyOf(children)) if (l.m_6375_(x, y, button)) { m_7522_(l); if (button == 0) dragging = true; return true; }
        return false;
    }
    @Override public boolean m_6348_(double x, double y, int button) {
        dragging = false;
        for (GuiEventListener l : List.copyOf(children)) if (l.m_5953_(x, y) && l.m_6348_(x, y, button)) return true;
        return focused != null && focused.m_6348_(x, y, button);
    }
    @Override public boolean m_7979_(double x, double y, int button, double dx, double dy) { return focused != null && dragging && button == 0 && focused.m_7979_(x, y, button, dx, dy); }
    @Override public boolean m_6050_(double x, double y, double delta) { for (GuiEventListener l : List.copyOf(children)) if (l.m_5953_(x, y) && l.m_6050_(x, y, delta)) return true; return false; }
    /**
     * Tab and the arrow keys never move focus here, unlike Minecraft's Screen.
     */
    @Override public boolean m_7933_(int key, int scan, int mods) {
        if (key == 256 && m_6913_()) { m_7379_(); return true; }
        return focused != null && focused.m_7933_(key, scan, mods);
    }
    @Override public boolean m_7920_(int key, int scan, int mods) { return focused != null && focused.m_7920_(key, scan, mods); }
    @Override public boolean m_5534_(char c, int mods) { return focused != null && focused.m_5534_(c, mods); }
}
