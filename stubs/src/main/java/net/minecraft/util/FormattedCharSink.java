// Stand-in for Minecraft's FormattedCharSink.
package net.minecraft.util;

import net.minecraft.network.chat.Style;

public interface FormattedCharSink {
    boolean m_6411_(int index, Style style, int codePoint);
}
