package com.alvemex.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraftforge.fml.loading.FMLPaths;

/**
 * The HUD settings every HUD piece reads and the editor writes. They are read from
 * config/alvemex-hud.json on first use and the whole file is written again on each change. The
 * bridge panels come from the server and are never saved.
 */
public final class HudState {
    public enum PanelFormat { DEFAULT, BORDERLESS, SQUARE }

    /** One bridge panel: an optional title (empty for none) and its lines. */
    public record Panel(String title, List<String> lines) {}

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path FILE = FMLPaths.CONFIGDIR.get().resolve("alvemex-hud.json");
    private static final float MIN_SCALE = 0.5F, MAX_SCALE = 2.0F;
    private static final float MIN_CROSSHAIR = 0.65F, MAX_CROSSHAIR = 1.6F;
    private static Data data;
    private static volatile List<Panel> panels = List.of();

    private HudState() {}

    /**
     * Loads at most once; a missing or malformed file leaves the defaults. Values read from the
     * file are held to the same ranges the setters keep.
     */
    private static synchronized Data data() {
        if (data != null) return data;
        Data d = null;
        if (Files.isRegularFile(FILE)) {
            try (Reader r = Files.newBufferedReader(FILE, StandardCharsets.UTF_8)) { d = GSON.fromJson(r, Data.class); } catch (Exception ignored) {}
        }
        if (d == null) d = new Data();
        if (d.format == null) d.format = PanelFormat.DEFAULT;
        d.scale = clamp(d.scale, MIN_SCALE, MAX_SCALE); d.notificationScale = clamp(d.notificationScale, MIN_SCALE, MAX_SCALE); d.infoScale = clamp(d.infoScale, MIN_SCALE, MAX_SCALE);
        d.crosshairScale = clamp(d.crosshairScale, MIN_CROSSHAIR, MAX_CROSSHAIR);
        d.crosshairStyle = Math.floorMod(d.crosshairStyle, 4);
        d.crosshairAlpha = Math.max(0, Math.min(255, d.crosshairAlpha)); d.outlineAlpha = Math.max(0, Math.min(255, d.outlineAlpha));
        d.crosshairRgb &= 0xFFFFFF; d.outlineRgb &= 0xFFFFFF;
        data = d;
        return d;
    }

    /** Rewrites the whole file. Write errors are swallowed, as NotificationCenter does. */
    private static synchronized void save() {
        try {
            Files.createDirectories(FILE.getParent());
            Files.writeString(FILE, GSON.toJson(data()), StandardCharsets.UTF_8);
        } catch (Exception ignored) {}
    }

    private static float clamp(float v, float min, float max) { return Float.isNaN(v) ? 1.0F : Math.max(min, Math.min(max, v)); }

    // Main panel. A negative x means the default place at the right edge; a set position is
    // never negative, so a drag past the left or top edge does not snap the panel to the default.
    public static int x() { return data().x; }
    public static int y() { return data().y; }
    public static float scale() { return data().scale; }
    public static synchronized void setPosition(int x, int y) { data().x = Math.max(0, x); data().y = Math.max(0, y); save(); }
    public static synchronized void setScale(float scale) { data().scale = clamp(scale, MIN_SCALE, MAX_SCALE); save(); }
    public static PanelFormat format() { return data().format; }
    public static synchronized void setFormat(PanelFormat format) { data().format = format == null ? PanelFormat.DEFAULT : format; save(); }

    /** "Definir Default": positions, scales and format of the three boxes go back to their defaults. */
    public static synchronized void resetEditor() {
        Data d = data(), def = new Data();
        d.x = def.x; d.y = def.y; d.scale = def.scale; d.format = def.format;
        d.notificationX = def.notificationX; d.notificationY = def.notificationY; d.notificationScale = def.notificationScale;
        d.infoX = def.infoX; d.infoY = def.infoY; d.infoScale = def.infoScale;
        save();
    }

    public static boolean visible() { return data().visible; }
    public static synchronized void setVisible(boolean visible) { data().visible = visible; save(); }

    public static int textColor() { return 0xFFFFFFFF; }
    public static int panelBackground() { return 0x76000000; }

    /**
     * The colour a scoreboard line is drawn with: white, so parts without a colour of their own
     * read on the dark panel. Parts that carry a colour keep it, as the font draws them.
     */
    public static int tintWhiteIfNeeded(Component text) { return textColor(); }

    /** The panels the server's plugin sent through the bridge; empty until it sends some. */
    public static List<Panel> panels() { return panels; }
    public static void setPanels(List<Panel> next) { panels = next == null ? List.of() : List.copyOf(next); }

    // Notifications. notificationY is the bottom edge of the toast stack; negative means default.
    public static int notificationX() { return data().notificationX; }
    public static int notificationY() { return data().notificationY; }
    public static float notificationScale() { return data().notificationScale; }
    public static synchronized void setNotificationPosition(int x, int bottom) { data().notificationX = Math.max(0, x); data().notificationY = Math.max(0, bottom); save(); }
    public static synchronized void setNotificationScale(float scale) { data().notificationScale = clamp(scale, MIN_SCALE, MAX_SCALE); save(); }
    public static boolean notificationsVisible() { return data().notificationsVisible; }
    public static synchronized void toggleNotifications() { data().notificationsVisible = !data().notificationsVisible; save(); }

    // Info bar.
    public static int infoX() { return data().infoX; }
    public static int infoY() { return data().infoY; }
    public static float infoScale() { return data().infoScale; }
    public static synchronized void setInfoPosition(int x, int y) { data().infoX = Math.max(0, x); data().infoY = Math.max(0, y); save(); }
    public static synchronized void setInfoScale(float scale) { data().infoScale = clamp(scale, MIN_SCALE, MAX_SCALE); save(); }

    // Crosshair. Style 0 is the game's own crosshair; 1 a cross, 2 a dot, 3 a compact cross.
    public static int crosshairStyle() { return data().crosshairStyle; }
    public static synchronized void nextCrosshairStyle() { data().crosshairStyle = (data().crosshairStyle + 1) % 4; save(); }
    public static int crosshairRgb() { return data().crosshairRgb; }
    public static synchronized void setCrosshairRgb(int rgb) { data().crosshairRgb = rgb & 0xFFFFFF; save(); }
    public static int crosshairAlpha() { return data().crosshairAlpha; }
    public static synchronized void setCrosshairAlpha(int alpha) { data().crosshairAlpha = Math.max(0, Math.min(255, alpha)); save(); }
    public static float crosshairScale() { return data().crosshairScale; }
    public static synchronized void setCrosshairScale(float scale) { data().crosshairScale = clamp(scale, MIN_CROSSHAIR, MAX_CROSSHAIR); save(); }

    // Block outline. The default is the game's own: black at 40% opacity.
    public static int outlineRgb() { return data().outlineRgb; }
    public static synchronized void setOutlineRgb(int rgb) { data().outlineRgb = rgb & 0xFFFFFF; save(); }
    public static int outlineAlpha() { return data().outlineAlpha; }
    public static synchronized void setOutlineAlpha(int alpha) { data().outlineAlpha = Math.max(0, Math.min(255, alpha)); save(); }
    public static boolean outlineRainbow() { return data().outlineRainbow; }
    public static synchronized void setOutlineRainbow(boolean rainbow) { data().outlineRainbow = rainbow; save(); }

    /**
     * The saved values. The public fields and no-argument constructor are what Gson uses, and the
     * initial values are the defaults, also for fields a file lacks.
     */
    public static final class Data {
        public int x = -1, y = -1; public float scale = 1.0F; public PanelFormat format = PanelFormat.DEFAULT;
        public boolean visible = true;
        public int notificationX = -1, notificationY = -1; public float notificationScale = 1.0F; public boolean notificationsVisible = true;
        public int infoX = -1, infoY = -1; public float infoScale = 1.0F;
        public int crosshairStyle = 0, crosshairRgb = 0xFFFFFF, crosshairAlpha = 255; public float crosshairScale = 1.0F;
        public int outlineRgb = 0x000000, outlineAlpha = 102; public boolean outlineRainbow = false;
        public Data() {}
    }
}
