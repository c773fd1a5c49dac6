// Stand-in for Minecraft's KeyMapping: a named key, held state and pending clicks.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

public class KeyMapping {
    public static final List<KeyMapping> ALL = new ArrayList<>();
    private final String name;
    private final int key;
    private boolean down;
    private int clickCount;

    public KeyMapping(String name, int key, String category) { this.name = name; this.key = key; ALL.add(this); }
    public boolean m_90832_(int key, int scan) { return key != -1 && key == this.key; }
    public void m_7249_(boolean down) { this.down = down; }
    public boolean m_90857_() { return down; }
    public boolean m_90859_() { if (clickCount == 0) return false; clickCount--; return true; }
    /** Stand-in: a press of this mapping's key. */
    public void press() { clickCount++; down = true; }
    public static void m_90847_() { for (KeyMapping k : ALL) { k.clickCount = 0; k.down = false; } }
    @Override public String toString() { return name; }
}
