// Stand-in for Minecraft's MutableComponent (literal contents only).
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.UnaryOperator;

import net.minecraft.util.FormattedCharSequence;
import standin.Text;

public class MutableComponent implements Component {
    private final String text;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.f_131099_;

    MutableComponent(String text) { this.text = text; }

    public MutableComponent m_7220_(Component sibling) { siblings.add(sibling); return this; }
    public MutableComponent m_130948_(Style style) { this.style = style; return this; }
    public MutableComponent m_130938_(UnaryOperator<Style> op) { return m_130948_(op.apply(style)); }
    /**
     * Siblings are deep-copied here, unlike the game, which shares them in a new list.
     */
    @Override public MutableComponent m_6881_() { MutableComponent c = new MutableComponent(text); c.style = style; for (Component s : siblings) c.siblings.add(s.m_6881_()); return c; }
    @Override public FormattedCharSequence m_7532_() { return Text.sequence(Text.glyphs(this)); }

    @Override public <T> Optional<T> m_7451_(StyledContentConsumer<T> consumer, Style parent) {
        Style own = style.m_131146_(parent);
        Optional<T> r = consumer.m_7164_(own, text);
        if (r.isPresent()) return r;
        for (Component s : siblings) { r = s.m_7451_(consumer, own); if (r.isPresent()) return r; }
        return Optional.empty();
    }
    @Override public String toString() { return getString(); }
}
