package com.alvemex.client;

/** One emoji of the catalog: the glyph put in chat and its texture id. */
public record EmojiEntry(String glyph, String texture) {}
