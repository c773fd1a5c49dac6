/*
 * Lists stack indexes 0 to 35 as a centred 9 by 4 grid of 20-pixel cells and highlights the cell
 * under the mouse. A left click on a non-empty cell sends that stack through
 * ChatShareProtocol.sendItem and returns to the parent chat screen; closing also returns there.
 */
package com.alvemex.client;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public final class ItemShareScreen extends Screen {
    private final ChatScreen parent;

    public ItemShareScreen(ChatScreen parent) { super(Component.m_237113_("Enviar item")); this.parent = parent; }
    private static final int CELL = 20, COLS = 9;

    /**
     * Centres the grid horizontally: with a width of 320, (320 - 180) / 2 = 70.
     */
    private int left() { return (this.f_96543_ - COLS * CELL) / 2; }
    /**
     * Centres the four rows vertically and lifts them 4 pixels: with a height of 240, (240 - 80) /
     * 2 - 4 = 76.
     */
    private int top()  { return (this.f_96544_ - 4 * CELL) / 2 - 4; }

    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float pt) {
        this.m_280273_(g);
        int l = left(), t = top();
        g.m_280137_(this.f_96547_, "Selecione um item do seu inventário", this.f_96543_ / 2, t - 24, 0xFFFFFFFF);
        for (int i = 0; i < 36; i++) {
            // Indexes run row by row from the top left, so i = 11 is row 1, column 2.
            int row = i / COLS, col = i % COLS;
            int x = l + col * CELL, y = t + row * CELL;
            boolean hover = mx >= x && mx < x + CELL && my >= y && my < y + CELL;
            // The drawn cell is 18 pixels square, which leaves a 2-pixel gap, but the hover and
            // click tests cover the full 20 pixels.
            g.m_280509_(x, y, x + CELL - 2, y + CELL - 2, hover ? 0xAA68438A : 0x8830263A);
            if (this.f_96541_.f_91074_ != null) {
                ItemStack s = this.f_96541_.f_91074_.m_150109_().m_8020_(i);
                if (!s.m_41619_()) {
                    g.m_280480_(s, x + 1, y + 1);
                    g.m_280370_(this.f_96547_, s, x + 1, y + 1);
                    if (hover) g.m_280153_(this.f_96547_, s, mx, my);
                }
            }
        }
        g.m_280137_(this.f_96547_, "Clique no item para enviar • ESC para voltar", this.f_96543_ / 2, t + 4 * CELL + 10, 0xFFBFBFBF);
        super.m_88315_(g, mx, my, pt);
    }

    @Override
    public boolean m_6375_(double mx, double my, int button) {
        if (button == 0 && this.f_96541_.f_91074_ != null) {
            int l = left(), t = top();
            if (mx >= l && mx < l + COLS * CELL && my >= t && my < t + 4 * CELL) {
                // Example with left 70 and top 76: a click at (115, 100) gives column 45 / 20 = 2,
                // row 24 / 20 = 1 and index 11.
                int col = (int) (mx - l) / CELL, row = (int) (my - t) / CELL;
                int idx = row * COLS + col;
                ItemStack s = this.f_96541_.f_91074_.m_150109_().m_8020_(idx);
                if (!s.m_41619_()) {
                    ChatShareProtocol.sendItem(s.m_41777_());
                    this.f_96541_.m_91152_(parent);
                    return true;
                }
            }
        }
        return super.m_6375_(mx, my, button);
    }

    @Override public void m_7379_() { this.f_96541_.m_91152_(parent); }
    @Override public boolean m_7043_() { return false; }
}
