// Stand-in for Minecraft's Component: literal text with a style and siblings.
package net.minecraft.network.chat;

import net.minecraft.util.FormattedCharSequence;

public interface Component extends FormattedText {
    MutableComponent m_6881_();
    FormattedCharSequence m_7532_();

    static MutableComponent m_237113_(String text) { return new MutableComponent(text); }
    static MutableComponent m_237119_() { return new MutableComponent(""); }
}
