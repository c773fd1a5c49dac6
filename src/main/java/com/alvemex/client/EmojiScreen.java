/*
 * Shows a scrollable grid of emoji glyphs over the chat and, on a left click, either splices the
 * chosen glyph into the chat input or, with Shift held, sends it at once. The constructor captures
 * the chat input's text and cursor through ChatAccess, and both a click and closing rebuild the
 * input from that captured state rather than from the live box. m_7856_ loads the list from
 * EmojiLoader, and the render, click and scroll handlers all read that list without a null check,
 * so they depend on m_7856_ having run first. scrollRows is shared by drawing and hit testing, so
 * both map a cell to the same index.
 */
package com.alvemex.client;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** Emoji picker; clicking inserts the glyph into the chat input. */
public final class EmojiScreen extends Screen {
    private final ChatScreen chat;
    private List<EmojiEntry> emojis;
    /**
     * Whole rows scrolled past; the first shown emoji is at index scrollRows * COLS, and m_6050_
     * keeps this between 0 and the last full page.
     */
    private int scrollRows;
    private final String originalText;
    private final int originalCursor;

    /**
     * CELL is the 24 px pitch of a grid cell (each is drawn 22 px wide, leaving a 2 px gap); one
     * page holds 10 x 6 = 60 glyphs.
     */
    private static final int CELL = 24, COLS = 10, VISIBLE_ROWS = 6;

    public EmojiScreen(ChatScreen chat) {
        super(Component.m_237113_("AlveMex Emojis"));
        this.chat = chat;
        EditBox input = ChatAccess.input(chat);
        // With no input box the captured state is empty text with the cursor at its end, which is
        // 0.
        this.originalText = input != null ? input.m_94155_() : "";
        this.originalCursor = input != null ? input.m_94207_() : originalText.length();
    }

    @Override protected void m_7856_() {
        emojis = EmojiLoader.get();
        int left = left(), bottom = top() + panelHeight();
        // The close button sits 62 px in from the panel's right edge and 20 px above its bottom.
        m_142416_(Button.m_253074_(Component.m_237113_("Fechar"), b -> m_7379_()).m_252987_(left + panelWidth() - 62, bottom - 20, 52, 16).m_253136_());
    }

    private int panelWidth() { return 260; }
    private int panelHeight() { return 226; }
    /**
     * Centres the panel; for example a width of 427 gives a left edge of (427 - 260) / 2 = 83.
     */
    private int left() { return (f_96543_ - panelWidth()) / 2; }
    private int top() { return (f_96544_ - panelHeight()) / 2; }

    @Override public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        int left = left(), top = top(), right = left + panelWidth(), bottom = top + panelHeight();
        graphics.m_280509_(left, top, right, bottom, 0xE6110D18);
        graphics.m_280509_(left + 1, top + 1, right - 1, top + 25, 0xFF2A173B);
        graphics.m_280653_(f_96547_, f_96539_, f_96543_ / 2, top + 9, 0xFFF2E9FF);
        if (emojis.isEmpty()) graphics.m_280137_(f_96547_, "Nenhum emoji interno encontrado.", f_96543_ / 2, top + 70, 0xFFFFAAAA);
        else {
            // For example scrollRows 2 draws indices 20 to 79, cut short at the list size.
            int first = scrollRows * COLS;
            int max = Math.min(emojis.size(), first + VISIBLE_ROWS * COLS);
            for (int i = first; i < max; i++) {
                int local = i - first, col = local % COLS, row = local / COLS;
                int x = left + 10 + col * CELL, y = top + 31 + row * CELL;
                boolean hover = mouseX >= x && mouseX < x + CELL && mouseY >= y && mouseY < y + CELL;
                graphics.m_280509_(x, y, x + CELL - 2, y + CELL - 2, hover ? 0xAA68438A : 0x663B2948);
                String glyph = emojis.get(i).glyph();
                int tw = f_96547_.m_92895_(glyph);
                // Centres the glyph inside the 22 px drawn part of the cell.
                graphics.m_280056_(f_96547_, glyph, x + (CELL - 2 - tw) / 2, y + 7, 0xFFFFFFFF, false);
            }
            graphics.m_280056_(f_96547_, emojis.size() + " emojis", left + 10, bottom - 43, 0xFFBFAFD0, false);
            graphics.m_280056_(f_96547_, "Shift + clique esquerdo: enviar direto", left + 10, bottom - 29, 0xFFFFFFFF, false);
        }
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    @Override public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (button == 0 && !emojis.isEmpty()) {
            int l = left(), t = top(), gx = l + 10, gy = t + 31;
            // The hit box covers all six rows even when the last page is partly filled; the index
            // check below rejects empty cells.
            if (mouseX >= gx && mouseX < gx + COLS * CELL && mouseY >= gy && mouseY < gy + VISIBLE_ROWS * CELL) {
                // For example a click 50 px right of and 30 px below the grid origin gives col 2,
                // row 1, so index scrollRows * 10 + 12.
                int col = (int) ((mouseX - gx) / CELL), row = (int) ((mouseY - gy) / CELL);
                int index = scrollRows * COLS + row * COLS + col;
                if (index >= 0 && index < emojis.size()) {
                    String glyph = emojis.get(index).glyph();
                    if (Screen.m_96638_()) {
                        // Shift-click sends the glyph right away instead of inserting it into the chat input
                        sendEmojiDirectly(glyph);
                    } else {
                        // Clamps the captured cursor into the text's range so the substrings below
                        // cannot go out of bounds.
                        int cursor = Math.max(0, Math.min(originalCursor, originalText.length()));
                        String newText = originalText.substring(0, cursor) + glyph + originalText.substring(cursor);
                        // The chat screen is shown again before its text is replaced; the cursor
                        // lands just past the glyph, at cursor + glyph.length() UTF-16 units.
                        f_96541_.m_91152_(chat);
                        ChatAccess.setText(chat, newText, cursor + glyph.length());
                    }
                    return true;
                }
            }
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    /** Sends the emoji to the global chat (via '/g' when the command is registered, else as a chat message). */
    private void sendEmojiDirectly(String glyph) {
        Minecraft mc = Minecraft.m_91087_();
        // Does nothing when there is no player or no connection.
        if (mc.f_91074_ == null || mc.f_91074_.f_108617_ == null) return;
        // Looks for a root node named "g" in the connection's command dispatcher tree.
        boolean hasGlobal = mc.f_91074_.f_108617_.m_105146_().getRoot().getChild("g") != null;
        if (hasGlobal) mc.f_91074_.f_108617_.m_246623_("g " + glyph);
        else mc.f_91074_.f_108617_.m_246175_(glyph);
    }

    @Override public boolean m_6050_(double mouseX, double mouseY, double delta) {
        // Rounds up to whole rows: 61 emojis give 7 rows, so maxScroll is 1.
        int totalRows = (emojis.size() + COLS - 1) / COLS;
        int maxScroll = Math.max(0, totalRows - VISIBLE_ROWS);
        // Any wheel step moves exactly one row, whatever its size.
        if (delta < 0) scrollRows = Math.min(maxScroll, scrollRows + 1);
        if (delta > 0) scrollRows = Math.max(0, scrollRows - 1);
        return true;
    }

    @Override public boolean m_7043_() { return false; }
    /**
     * Puts the captured text and cursor back, so leaving without a click leaves the input
     * unchanged.
     */
    @Override public void m_7379_() {
        f_96541_.m_91152_(chat);
        ChatAccess.setText(chat, originalText, originalCursor);
    }
}
