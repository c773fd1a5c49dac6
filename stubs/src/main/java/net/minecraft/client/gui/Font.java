// Stand-in for Minecraft's Font: every character is 6 px wide, a § code and its letter take none, lines are 9 px.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.StringSplitter;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.util.FormattedCharSequence;
import standin.Text;
import standin.Text.Glyph;

public class Font {
    public final int f_92710_ = 9;
    private final StringSplitter splitter = new StringSplitter(this);

    public int m_92895_(String s) { return s == null ? 0 : 6 * Text.strip(s).codePointCount(0, Text.strip(s).length()); }
    public int m_92852_(FormattedText t) { return widthOf(Text.glyphs(t)); }
    public int m_92724_(FormattedCharSequence s) { return widthOf(Text.glyphs(s)); }
    public String m_92834_(String s, int max) {
        int w = 0, i = 0;
        while (i < s.length()) {
            if (s.charAt(i) == '§' && i + 1 < s.length()) { i += 2; continue; }
            if (w + 6 > max) break;
            w += 6; i += Character.charCount(s.codePointAt(i));
        }
        return s.substring(0, i);
    }
    public StringSplitter m_92865_() { return splitter; }

    /** Wraps by words to maxWidth, each part keeping its style. */
    public List<FormattedCharSequence> m_92923_(FormattedText text, int maxWidth) {
        List<FormattedCharSequence> out = new ArrayList<>();
        for (List<Glyph> line : wrap(Text.glyphs(text), maxWidth)) out.add(Text.sequence(line));
        return out;
    }

    /**
     * Style is ignored, so bold text is no wider here, unlike Minecraft's font, which widens bold
     * glyphs.
     */
    public static int widthOf(List<Glyph> glyphs) {
        int w = 0;
        for (int i = 0; i < glyphs.size(); i++) { if (glyphs.get(i).cp() == '§') { i++; continue; } w += 6; }
        return w;
    }

    public static List<List<Glyph>> wrap(List<Glyph> glyphs, int max) {
        List<List<Glyph>> lines = new ArrayList<>();
        List<Glyph> cur = new ArrayList<>();
        for (Glyph g : glyphs) {
            if (g.cp() == '\n') { lines.add(cur); cur = new ArrayList<>(); continue; }
            cur.add(g);
            if (widthOf(cur) > max && cur.size() > 1) {
                int space = -1;
                for (int i = cur.size() - 2; i > 0; i--) if (cur.get(i).cp() == ' ') { space = i; break; }
                if (space > 0) { lines.add(new ArrayList<>(cur.subList(0, space))); cur = new ArrayList<>(cur.subList(space + 1, cur.size())); }
                else { Glyph last = cur.remove(cur.size() - 1); lines.add(cur); cur = new ArrayList<>(List.of(last)); }
            }
        }
        lines.add(cur);
        return lines;
    }
}
