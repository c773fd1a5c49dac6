package com.alvemex.client;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * A screen built from the server's definition, one element a line, fields split by '|':
 * "SCREEN|id|title" first, then "TEXT|text", "INPUT|key|hint|value" and "BUTTON|label|action".
 */
public final class DynamicUiScreen extends Screen {
    private static final int WIDTH = 200, TEXT_ROW = 12, WIDGET_ROW = 24;
    private final String id;
    private final List<Element> elements;
    /** Kept across init, so a resize keeps what was typed. */
    private final Map<String, EditBox> inputs = new LinkedHashMap<>();
    private String feedback;
    private int feedbackColor;
    private int top;

    private DynamicUiScreen(String id, String title, List<Element> elements) {
        super(Component.m_237113_(title));
        this.id = id;
        this.elements = elements;
    }

    /**
     * Null for null or blank text, or when the first line is not "SCREEN|id|...". Unknown element
     * types and blank lines are skipped; the last field of each element keeps any further '|'.
     */
    public static DynamicUiScreen parse(String dsl) {
        if (dsl == null || dsl.isBlank()) return null;
        String[] lines = dsl.split("\\r?\\n");
        String[] head = lines[0].split("\\|", 3);
        if (head.length < 2 || !head[0].equals("SCREEN")) return null;
        List<Element> elements = new ArrayList<>();
        for (int i = 1; i < lines.length; i++) {
            String kind = lines[i].split("\\|", 2)[0];
            switch (kind) {
                case "TEXT" -> { String[] a = lines[i].split("\\|", 2); elements.add(new Element(kind, field(a, 1), "", "")); }
                case "INPUT" -> { String[] a = lines[i].split("\\|", 4); elements.add(new Element(kind, field(a, 1), field(a, 2), field(a, 3))); }
                case "BUTTON" -> { String[] a = lines[i].split("\\|", 3); elements.add(new Element(kind, field(a, 1), field(a, 2), "")); }
                default -> {}
            }
        }
        return new DynamicUiScreen(head[1], field(head, 2), List.copyOf(elements));
    }

    private static String field(String[] a, int i) { return a.length > i ? a[i] : ""; }

    /** Shown below the elements: green for "OK", red for "ERROR", grey for any other type. */
    public void feedback(String type, String message) {
        this.feedback = message == null ? "" : message;
        this.feedbackColor = "OK".equals(type) ? 0xFF55FF55 : "ERROR".equals(type) ? 0xFFFF5555 : 0xFFAAAAAA;
    }

    @Override
    protected void m_7856_() {
        int height = 0;
        for (Element e : elements) height += e.kind.equals("TEXT") ? TEXT_ROW : WIDGET_ROW;
        // The title sits 16 px above the elements; the block is centred vertically.
        top = Math.max(26, (f_96544_ - height) / 2);
        int x = (f_96543_ - WIDTH) / 2, y = top;
        for (Element e : elements) {
            switch (e.kind) {
                case "TEXT" -> { y += TEXT_ROW; continue; }
                case "INPUT" -> {
                    EditBox old = inputs.get(e.a);
                    EditBox box = new EditBox(f_96547_, x, y, WIDTH, 20, Component.m_237113_(e.b));
                    box.m_94199_(256);
                    box.m_257771_(Component.m_237113_(e.b));
                    box.m_94144_(old != null ? old.m_94155_() : e.c);
                    inputs.put(e.a, box);
                    m_142416_(box);
                }
                case "BUTTON" -> {
                    String action = e.b;
                    m_142416_(Button.m_253074_(Component.m_237113_(e.a), b -> DynamicUiBridge.sendAction(id, action, state()))
                            .m_252987_(x, y, WIDTH, 20).m_253136_());
                }
                default -> {}
            }
            y += WIDGET_ROW;
        }
    }

    /** Each input as key=value, one a line, in the order of the definition. */
    private String state() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, EditBox> e : inputs.entrySet()) {
            if (sb.length() > 0) sb.append('\n');
            sb.append(e.getKey()).append('=').append(e.getValue().m_94155_());
        }
        return sb.toString();
    }

    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float pt) {
        m_280273_(g);
        int cx = f_96543_ / 2, y = top;
        g.m_280653_(f_96547_, f_96539_, cx, top - 16, 0xFFFFFFFF);
        for (Element e : elements) {
            if (e.kind.equals("TEXT")) { g.m_280137_(f_96547_, e.a, cx, y + 2, 0xFFE0E0E0); y += TEXT_ROW; }
            else y += WIDGET_ROW;
        }
        if (feedback != null) g.m_280137_(f_96547_, feedback, cx, y + 4, feedbackColor);
        super.m_88315_(g, mx, my, pt);
    }

    @Override public boolean m_7043_() { return false; }

    /** kind TEXT: a = text; INPUT: a = key, b = hint, c = value; BUTTON: a = label, b = action. */
    private record Element(String kind, String a, String b, String c) {}
}
