// Stand-in for Minecraft's Component: literal text with a style and siblings.
package net.minecraft.network.chat;

import java.util.List;

import net.minecraft.util.FormattedCharSequence;

public interface Component extends FormattedText {
    Style m_7383_();
    List<Component> m_7360_();
    MutableComponent m_6881_();
    FormattedCharSequence m_7532_();

    static MutableComponent m_237113_(String text) { return new MutableComponent(text); }
    static MutableComponent m_237119_() { return new MutableComponent(""); }
}
