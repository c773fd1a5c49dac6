// Stand-in for the keyboard handler: the clipboard is kept, not shared with the system.
package net.minecraft.client;

public class KeyboardHandler {
    private String clipboard = "";
    public void m_90911_(String text) { clipboard = text; }
    public String m_90876_() { return clipboard; }
}
