// Stand-in for Minecraft's FormattedText: styled text that can be visited part by part.
package net.minecraft.network.chat;

import java.util.Optional;

public interface FormattedText {
    <T> Optional<T> m_7451_(StyledContentConsumer<T> consumer, Style style);

    default String getString() {
        StringBuilder b = new StringBuilder();
        m_7451_((style, text) -> { b.append(text); return Optional.empty(); }, Style.f_131099_);
        return b.toString();
    }

    interface StyledContentConsumer<T> { Optional<T> m_7164_(Style style, String text); }
}
