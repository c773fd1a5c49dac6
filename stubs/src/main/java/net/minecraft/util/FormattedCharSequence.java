// Stand-in for Minecraft's FormattedCharSequence: styled code points in visual order.
package net.minecraft.util;

public interface FormattedCharSequence {
    boolean m_13731_(FormattedCharSink sink);
}
