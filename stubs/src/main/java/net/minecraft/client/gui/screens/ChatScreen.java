// Stand-in for Minecraft's ChatScreen: an input box; Enter sends its text as chat or as a command and closes.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.network.chat.Component;

public class ChatScreen extends Screen {
    protected EditBox f_95573_;
    private final String initial;

    public ChatScreen(String initial) { super(Component.m_237113_("Chat screen")); this.initial = initial; }

    @Override protected void m_7856_() {
        f_95573_ = new EditBox(f_96547_, 4, f_96544_ - 12, f_96543_ - 4, 12, Component.m_237113_("chat"));
        f_95573_.m_94199_(256);
        f_95573_.m_94144_(initial);
        m_7787_(f_95573_);
        m_7522_(f_95573_);
    }

    @Override public boolean m_7933_(int key, int scan, int mods) {
        if (super.m_7933_(key, scan, mods)) return true;
        if (key == 257 || key == 335) { m_241797_(f_95573_.m_94155_(), true); f_96541_.m_91152_(null); return true; }
        return false;
    }

    /**
     * addToHistory is ignored here, while Minecraft adds the message to the chat history.
     */
    public boolean m_241797_(String text, boolean addToHistory) {
        text = text.trim();
        if (text.isEmpty()) return true;
        if (text.startsWith("/")) f_96541_.f_91074_.f_108617_.m_246623_(text.substring(1));
        else f_96541_.f_91074_.f_108617_.m_246175_(text);
        return true;
    }

    @Override public void m_88315_(GuiGraphics g, int mx, int my, float pt) { f_95573_.m_88315_(g, mx, my, pt); super.m_88315_(g, mx, my, pt); }
    @Override public boolean m_7043_() { return false; }
}
