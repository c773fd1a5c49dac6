// Stand-in for Minecraft's Style: colour, insertion, hover and click events; unset parts come from the parent.
package net.minecraft.network.chat;

public class Style {
    public static final Style f_131099_ = new Style(null, null, null, null);
    private final Integer color;
    private final String insertion;
    private final HoverEvent hover;
    private final ClickEvent click;

    private Style(Integer color, String insertion, HoverEvent hover, ClickEvent click) {
        this.color = color; this.insertion = insertion; this.hover = hover; this.click = click;
    }

    public String m_131189_() { return insertion; }
    public HoverEvent m_131186_() { return hover; }
    public ClickEvent m_131182_() { return click; }
    public Style m_178520_(int rgb) { return new Style(rgb, insertion, hover, click); }
    public Style m_131138_(String i) { return new Style(color, i, hover, click); }
    public Style m_131144_(HoverEvent h) { return new Style(color, insertion, h, click); }
    public Style m_131142_(ClickEvent c) { return new Style(color, insertion, hover, c); }
    public Style m_131146_(Style parent) {
        if (this == f_131099_) return parent;
        if (parent == f_131099_) return this;
        return new Style(color != null ? color : parent.color, insertion != null ? insertion : parent.insertion,
                hover != null ? hover : parent.hover, click != null ? click : parent.click);
    }
}
