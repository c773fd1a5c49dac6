// Stand-in helper: turns styled text into styled glyphs and back, for Font and the frame recorder.
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;

public final class Text {
    public record Glyph(int cp, Style style) {}
    private Text() {}

    public static List<Glyph> glyphs(FormattedText t) {
        List<Glyph> out = new ArrayList<>();
        t.m_7451_((style, s) -> { s.codePoints().forEach(cp -> out.add(new Glyph(cp, style))); return Optional.empty(); }, Style.f_131099_);
        return out;
    }
    public static List<Glyph> glyphs(FormattedCharSequence seq) {
        List<Glyph> out = new ArrayList<>();
        seq.m_13731_((i, style, cp) -> out.add(new Glyph(cp, style)));
        return out;
    }
    public static FormattedCharSequence sequence(List<Glyph> glyphs) {
        List<Glyph> copy = List.copyOf(glyphs);
        return sink -> { for (int i = 0; i < copy.size(); i++) if (!sink.m_6411_(i, copy.get(i).style(), copy.get(i).cp())) return false; return true; };
    }
    public static String plain(List<Glyph> glyphs) {
        StringBuilder b = new StringBuilder();
        for (Glyph g : glyphs) b.appendCodePoint(g.cp());
        return b.toString();
    }
    /** Rebuilds a component from glyphs, one literal part per run of the same style. */
    public static Component component(List<Glyph> glyphs) {
        MutableComponent out = Component.m_237119_();
        int i = 0;
        while (i < glyphs.size()) {
            Style s = glyphs.get(i).style(); int j = i;
            while (j < glyphs.size() && glyphs.get(j).style() == s) j++;
            out.m_7220_(Component.m_237113_(plain(glyphs.subList(i, j))).m_130948_(s));
            i = j;
        }
        return out;
    }
    /** Text without § formatting codes. */
    public static String strip(String s) { return s.replaceAll("§.", ""); }
}
