/*
 * Holds the JEI page scale in one static value, clamped to 0.45..1 and read from a JSON file the
 * first time get, set or save runs. Those three are synchronized and each calls load first, so the
 * file's value is in place before they act. set changes only memory; save writes the current value
 * back.
 */
package com.alvemex.client;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.loading.FMLPaths;

/** The JEI page scale, 0.45..1, kept in config/alvemex-jei.json. */
public final class JeiPageScaleState {
    private static final Path FILE = FMLPaths.CONFIGDIR.get().resolve("alvemex-jei.json");
    private static float scale = 1.0F;
    /**
     * Set before the read is tried, so a file that fails to parse is not read again on later
     * calls.
     */
    private static boolean loaded;

    private JeiPageScaleState() {}

    public static boolean installed() { return ModList.get().isLoaded("jei"); }

    public static synchronized float get() { load(); return scale; }

    public static synchronized void set(float value) { load(); scale = clamp(value); }

    /** Write errors are ignored; the value in memory stays. */
    public static synchronized void save() {
        load();
        JsonObject o = new JsonObject();
        o.addProperty("pageScale", scale);
        try {
            Files.createDirectories(FILE.getParent());
            Files.writeString(FILE, o.toString(), StandardCharsets.UTF_8);
        } catch (Exception ignored) {}
    }

    // Read once, on first use; a missing or unreadable file leaves the default 1.
    private static void load() {
        if (loaded) return;
        loaded = true;
        if (!Files.isRegularFile(FILE)) return;
        try (Reader r = Files.newBufferedReader(FILE, StandardCharsets.UTF_8)) {
            scale = clamp(JsonParser.parseReader(r).getAsJsonObject().get("pageScale").getAsFloat());
        } catch (Exception ignored) {}
    }

    /**
     * NaN from the file becomes 1; for example 0.2 becomes 0.45 and 3 becomes 1.
     */
    private static float clamp(float v) { return Float.isNaN(v) ? 1.0F : Math.max(0.45F, Math.min(1.0F, v)); }
}
