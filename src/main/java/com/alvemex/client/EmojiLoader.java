/*
 * Reads the emoji catalog resource as JSON and caches its glyph and texture pairs. get reuses the
 * cache and calls load only while the cache is empty.
 */
package com.alvemex.client;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;

public final class EmojiLoader {
    private static final ResourceLocation CATALOG = new ResourceLocation("alvemex", "emoji_catalog.json");
    /**
     * Always an immutable list, never null.
     */
    private static List<EmojiEntry> cache = List.of();
    private EmojiLoader() {}

    public static List<EmojiEntry> load() {
        List<EmojiEntry> result = new ArrayList<>();
        try {
            Optional<Resource> resource = Minecraft.m_91087_().m_91098_().m_213713_(CATALOG);
            // A missing resource leaves the result empty without error.
            if (resource.isPresent()) try (var reader = new InputStreamReader(resource.get().m_215507_(), StandardCharsets.UTF_8)) {
                JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
                JsonArray array = root.getAsJsonArray("emojis");
                if (array != null) for (JsonElement el : array) {
                    JsonObject emoji = el.getAsJsonObject();
                    // An element without glyph or texture throws, but the entries read before it
                    // are still cached.
                    result.add(new EmojiEntry(emoji.get("glyph").getAsString(), emoji.get("texture").getAsString()));
                }
            }
        } catch (Exception ignored) {}
        cache = List.copyOf(result);
        return cache;
    }

    /**
     * An empty cache, from a missing or empty catalog, makes every call read the resource again.
     */
    public static List<EmojiEntry> get() { return cache.isEmpty() ? load() : cache; }
}
