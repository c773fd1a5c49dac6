// Stand-in for Minecraft's EditBox: a value with a cursor and the selection's other end (the highlight); typed
// characters and Backspace edit it when focused, replacing or deleting the selection as the game does.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int cursor, highlight, maxLength = 32;
    private Component hint;

    public EditBox(Font font, int x, int y, int w, int h, Component message) { super(x, y, w, h, message); this.font = font; }
    public String m_94155_() { return value; }
    public void m_94144_(String v) { value = v.length() > maxLength ? v.substring(0, maxLength) : v; cursor = highlight = value.length(); }
    public void m_94196_(int pos) { cursor = Math.max(0, Math.min(value.length(), pos)); }
    public void m_94208_(int pos) { highlight = Math.max(0, Math.min(value.length(), pos)); }
    public int m_94207_() { return cursor; }
    public void m_94199_(int max) { maxLength = max; if (value.length() > max) m_94144_(value); }
    public void m_257771_(Component hint) { this.hint = hint; }
    public void m_94164_(String text) {
        int a = Math.min(cursor, highlight), b = Math.max(cursor, highlight);
        String t = text.substring(0, Math.min(text.length(), maxLength - value.length() + b - a));
        value = value.substring(0, a) + t + value.substring(b); cursor = highlight = a + t.length();
    }
    /**
     * Any character is inserted, including § and control characters, which Minecraft's box filters
     * out.
     */
    @Override public boolean m_5534_(char c, int mods) { if (!m_93696_()) return false; m_94164_(String.valueOf(c)); return true; }
    @Override public boolean m_7933_(int key, int scan, int mods) {
        if (!m_93696_()) return false;
        if (key == 259 && cursor != highlight) { m_94164_(""); return true; }
        if (key == 259 && cursor > 0) { value = value.substring(0, cursor - 1) + value.substring(cursor); highlight = --cursor; return true; }
        if (key == 263 || key == 262) { m_94196_(cursor + (key == 263 ? -1 : 1)); if (!Screen.m_96638_()) highlight = cursor; return true; }
        // Delete, Home, End and the Ctrl shortcuts for select-all, copy and paste are not handled
        // here, unlike Minecraft.
        return false;
    }
    /**
     * A click only focuses the box here, while Minecraft also moves the cursor to the clicked
     * character.
     */
    @Override public void m_5716_(double mx, double my) { m_93692_(true); }
    @Override protected void m_168797_(NarrationElementOutput out) {}
    @Override protected void m_87963_(GuiGraphics g, int mx, int my, float pt) {
        g.m_280509_(m_252754_(), m_252907_(), m_252754_() + f_93618_, m_252907_() + f_93619_, 0xFF000000);
        if (value.isEmpty() && hint != null) g.m_280614_(font, hint, m_252754_() + 4, m_252907_() + (f_93619_ - 8) / 2, 0xFF707070, false);
        else g.m_280056_(font, value, m_252754_() + 4, m_252907_() + (f_93619_ - 8) / 2, 0xFFE0E0E0, true);
    }
}
