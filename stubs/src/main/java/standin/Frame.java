// Stand-in recorder: what one frame drew, as GuiGraphics and the renderers were asked to draw it.
package standin;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

public final class Frame {
    /** kind: string, fill, blit, item, tooltip, vanilla (what the game itself drew), levelItem, levelBlock ... */
    public record Op(String kind, String text, int x, int y, int w, int h, int color, ResourceLocation texture, Object ref) {
        @Override public String toString() {
            return kind + (text.isEmpty() ? "" : " \"" + text + "\"") + " @" + x + "," + y + (w != 0 || h != 0 ? " " + w + "x" + h : "")
                    + (color != 0 ? String.format(" #%08X", color) : "") + (texture != null ? " " + texture : "");
        }
    }

    static Frame current;
    public final List<Op> ops = new ArrayList<>();

    public static void record(String kind, String text, int x, int y, int w, int h, int color, ResourceLocation texture, Object ref) {
        if (current != null) current.ops.add(new Op(kind, text == null ? "" : text, x, y, w, h, color, texture, ref));
    }
    public List<Op> all(String kind) { return ops.stream().filter(o -> o.kind.equals(kind)).toList(); }
    /** Strings the mod drew (through GuiGraphics), § codes removed. */
    public List<String> strings() { return all("string").stream().map(o -> Text.strip(o.text)).toList(); }
    public boolean drew(String part) { return find(part) != null; }
    public Op find(String part) { for (Op o : all("string")) if (Text.strip(o.text).contains(part)) return o; return null; }
    public boolean vanilla(String what) { return all("vanilla").stream().anyMatch(o -> o.text.contains(what)); }
    @Override public String toString() { StringBuilder b = new StringBuilder(); for (Op o : ops) b.append("  ").append(o).append('\n'); return b.toString(); }
}
