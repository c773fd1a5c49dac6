// Stand-in for Minecraft's StringSplitter, with the stand-in Font's widths.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;
import standin.Text;
import standin.Text.Glyph;

public class StringSplitter {
    /**
     * The font is ignored: each visible character counts 6 px, while Minecraft asks a width
     * provider for each glyph.
     */
    public StringSplitter(Font font) {}

    /** The style of the character under x, or null past the end. */
    public Style m_92338_(FormattedCharSequence seq, int x) {
        List<Glyph> gs = Text.glyphs(seq);
        int w = 0;
        for (int i = 0; i < gs.size(); i++) {
            if (gs.get(i).cp() == '§') { i++; continue; }
            if (x < w + 6) return x < 0 ? null : gs.get(i).style();
            w += 6;
        }
        return null;
    }

    public List<FormattedText> m_92432_(String text, int maxWidth, Style style) {
        List<FormattedText> out = new ArrayList<>();
        for (List<Glyph> line : Font.wrap(Text.glyphs(net.minecraft.network.chat.Component.m_237113_(text).m_130948_(style)), maxWidth)) out.add(Text.component(line));
        return out;
    }
}
