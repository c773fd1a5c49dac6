/*
 * Modal panel for one shop, built from a ShopData. Its three buttons send ONE, PACK or ALL for the
 * shop's id through ShopClientBridge.action and then call m_7379_, with labels that switch between
 * buy and sell wording by d.selling(). Rendering draws a 250×128 box centred on screen showing the
 * item, its id, the bundle size and prices, and the stock when present.
 */
package com.alvemex.client;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public final class ShopPanelScreen extends Screen {
    private final ShopClientBridge.ShopData d;
    ShopPanelScreen(ShopClientBridge.ShopData d) { super(Component.m_237113_("Loja")); this.d = d; }

    @Override protected void m_7856_() {
        // The row sits 35 px below the screen middle; with 20 px buttons it ends at +55, inside
        // the box's lower edge at +64.
        int cx = f_96543_ / 2, y = f_96544_ / 2 + 35;
        m_142416_(Button.m_253074_(Component.m_237113_(d.selling() ? "Comprar 1" : "Vender 1"), button -> act("ONE"))
                .m_252987_(cx - 104, y, 66, 20).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237113_("Pacote"), button -> act("PACK"))
                .m_252987_(cx - 33, y, 66, 20).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237113_(d.selling() ? "Comprar tudo" : "Vender tudo"), button -> act("ALL"))
                .m_252987_(cx + 38, y, 78, 20).m_253136_());
    }

    private void act(String kind) { ShopClientBridge.action(d.id(), kind); m_7379_(); }

    @Override public void m_88315_(GuiGraphics g, int mx, int my, float pt) {
        m_280273_(g); int w = 250, h = 128, x = (f_96543_ - w) / 2, y = (f_96544_ - h) / 2;
        g.m_280509_(x - 2, y - 2, x + w + 2, y + h + 2, -2141312367);
        g.m_280509_(x, y, x + w, y + h, -267120357);
        // A 4 px strip down the left edge of the box.
        g.m_280509_(x, y, x + 4, y + h, -4821761);
        g.m_280137_(f_96547_, d.selling() ? "§d§lLOJA VENDENDO" : "§b§lLOJA COMPRANDO", f_96543_ / 2, y + 13, 0xFFFFFF);
        g.m_280137_(f_96547_, "§f" + d.item(), f_96543_ / 2, y + 34, 0xFFFFFF);
        g.m_280137_(f_96547_, "§7" + d.itemId(), f_96543_ / 2, y + 47, 0xAAAAAA);
        g.m_280056_(f_96547_, "§7Pacote §f×" + d.bundle() + " §8• §a" + d.packagePrice(), x + 18, y + 65, 0xFFFFFF, false);
        g.m_280056_(f_96547_, "§7Unidade §a" + d.unitPrice(), x + 18, y + 78, 0xFFFFFF, false);
        // The stock is omitted when the server sent an empty field.
        if (!d.stock().isEmpty()) g.m_280056_(f_96547_, "§7Estoque §f" + d.stock(), x + 145, y + 78, 0xFFFFFF, false);
        super.m_88315_(g, mx, my, pt);
    }
    @Override public boolean m_7043_() { return false; }
}
