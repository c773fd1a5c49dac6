/*
 * A 30×16 button whose m_5691_ flips HudState's notification visibility; it draws one of four
 * textures picked by the current state and by hover, and shows a tooltip naming what a click will
 * do.
 */
package com.alvemex.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public final class NotificationVisibilityToggle extends AbstractButton {
    private static final ResourceLocation OFF = new ResourceLocation("alvemex", "textures/gui/chat_toggle_off.png");
    private static final ResourceLocation OFF_HOVER = new ResourceLocation("alvemex", "textures/gui/chat_toggle_off_hover.png");
    private static final ResourceLocation ON = new ResourceLocation("alvemex", "textures/gui/chat_toggle_on.png");
    private static final ResourceLocation ON_HOVER = new ResourceLocation("alvemex", "textures/gui/chat_toggle_on_hover.png");

    public NotificationVisibilityToggle(int x, int y) { super(x, y, 30, 16, Component.m_237113_("Notificações")); }

    @Override public void m_5691_() { HudState.toggleNotifications(); }
    /**
     * Every focus request is passed on as false, so the button never keeps focus.
     */
    @Override public void m_93692_(boolean focused) { super.m_93692_(false); }
    @Override protected void m_168797_(NarrationElementOutput out) { m_168802_(out); }

    @Override protected void m_87963_(GuiGraphics g, int mx, int my, float pt) {
        boolean on = HudState.notificationsVisible();
        // Hover is computed from the button's own bounds, with the left and top edges inclusive
        // and the right and bottom edges exclusive.
        boolean hover = mx >= m_252754_() && mx < m_252754_() + f_93618_ && my >= m_252907_() && my < m_252907_() + f_93619_;
        ResourceLocation t = on ? (hover ? ON_HOVER : ON) : (hover ? OFF_HOVER : OFF);
        g.m_280163_(t, m_252754_(), m_252907_(), 0F, 0F, 30, 16, 30, 16);
        // The tooltip names the opposite of the current state: turn off while on, turn on while
        // off.
        if (hover) g.m_280557_(Minecraft.m_91087_().f_91062_, Component.m_237113_(on ? "Desligar as notificações" : "Ligar as notificações"), mx, my);
    }
}
