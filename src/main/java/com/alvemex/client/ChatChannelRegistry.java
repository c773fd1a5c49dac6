package com.alvemex.client;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.chat.Component;

/** Channel tags seen in plugin-formatted chat lines, kept by their text. */
public final class ChatChannelRegistry {
    private static final Map<String, Component> CHANNELS = new ConcurrentHashMap<>();
    private ChatChannelRegistry() {}

    /**
     * The first tag seen with a given text is kept. An empty tag is not a channel.
     */
    public static void observe(Component channel) {
        String text = channel.getString();
        if (!text.isEmpty()) CHANNELS.putIfAbsent(text, channel);
    }
}
