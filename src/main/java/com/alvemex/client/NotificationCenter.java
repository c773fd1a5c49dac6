/*
 * Keeps a newest-first list of notices that every method shares. The list is read once, lazily,
 * from a JSON array in the config directory and written back whole after each change. push adds a
 * notice, trims the list to 100, saves and queues a sound on the client, while markRead,
 * markAllRead and clear change read flags or empty the list and save. After each GUI render,
 * render draws up to five toasts for notices whose toastAt lies within the last five seconds,
 * fading and sliding them in and out.
 */
package com.alvemex.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLPaths;

@Mod.EventBusSubscriber(modid = "alvemex", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class NotificationCenter {
    private static final ResourceLocation ICON = new ResourceLocation("alvemex", "textures/gui/notification.png");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path FILE = FMLPaths.CONFIGDIR.get().resolve("alvemex-notifications.json");
    /**
     * Index 0 holds the newest notice because push inserts there, so render's loop meets the most
     * recent toasts first.
     */
    private static final List<Notice> NOTICES = new ArrayList<>();
    private static final long TOAST_LIFE = 5_000;
    /**
     * Guards the single load; it is never reset, so the file is read at most once per run.
     */
    private static boolean loaded;

    private NotificationCenter() {}

    public static synchronized void ensureLoaded() {
        // loaded is set before any I/O, so a missing file, malformed JSON or a root that is not an
        // array leaves whatever was read so far and is never retried.
        if (loaded) return;
        loaded = true;
        if (!Files.isRegularFile(FILE)) return;
        try (Reader r = Files.newBufferedReader(FILE, StandardCharsets.UTF_8)) {
            JsonArray array = JsonParser.parseReader(r).getAsJsonArray();
            for (var e : array) {
                Notice n = GSON.fromJson(e, Notice.class);
                // Entries that deserialize to null or lack a title are dropped.
                if (n != null && n.title != null) NOTICES.add(n);
            }
        } catch (Exception ignored) {}
    }

    private static synchronized void save() {
        try {
            Files.createDirectories(FILE.getParent());
            Files.writeString(FILE, GSON.toJson(NOTICES), StandardCharsets.UTF_8);
        } catch (Exception ignored) {}
    }

    public static synchronized void push(String title, String body) {
        ensureLoaded();
        long now = System.currentTimeMillis();
        // createdAt and toastAt are both set to now, so the toast appears on the next frame; a
        // null title gets a default label and a null body becomes empty.
        NOTICES.add(0, new Notice(UUID.randomUUID().toString(), title == null ? "Notificação" : title, body == null ? "" : body, false, now, now));
        while (NOTICES.size() > 100) NOTICES.remove(NOTICES.size() - 1);
        save();
        Minecraft mc = Minecraft.m_91087_();
        // The sound is queued through mc.execute and any failure in playing it is swallowed.
        if (mc != null) mc.execute(() -> {
            try { mc.m_91106_().m_120367_(SimpleSoundInstance.m_119755_(AlveMexSounds.NOTIFICATION, 1.0F, 1.0F)); } catch (Throwable ignored) {}
        });
    }

    /**
     * Returns an unmodifiable copy so callers can iterate while push runs; the Notice objects
     * themselves are shared, so later read-flag changes show through.
     */
    public static synchronized List<Notice> all() { ensureLoaded(); return List.copyOf(NOTICES); }
    public static synchronized int unread() { ensureLoaded(); int n = 0; for (Notice x : NOTICES) if (!x.read) n++; return n; }

    public static synchronized void markRead(String id) {
        ensureLoaded();
        // Only the first notice with a matching id is marked; the file is saved even when nothing
        // matched.
        for (Notice n : NOTICES) if (Objects.equals(n.id, id)) { n.read = true; break; }
        save();
    }

    public static synchronized void markAllRead() { ensureLoaded(); for (Notice n : NOTICES) n.read = true; save(); }
    public static synchronized void clear() { ensureLoaded(); NOTICES.clear(); save(); }

    @SubscribeEvent
    public static void render(RenderGuiEvent.Post e) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91066_.f_92062_ || mc.f_91080_ instanceof AlveMexTabScreen || !HudState.notificationsVisible()) return;
        ensureLoaded();
        long now = System.currentTimeMillis();
        int shown = 0;
        GuiGraphics g = e.getGuiGraphics();
        int sw = g.m_280182_(), sh = g.m_280206_();
        for (Notice n : all()) {
            long age = now - n.toastAt;
            // A toastAt in the future or older than 5000 ms is skipped without counting toward the
            // five shown.
            if (age < 0 || age > TOAST_LIFE) continue;
            if (shown >= 5) break;
            // Entry eases in over 220 ms with a cubic ease-out, e.g. age 110 gives enter 0.5 and
            // eased 0.875; exit drops from 1 to 0 over the last 300 ms, e.g. age 4850 gives 0.5;
            // vis takes the smaller.
            float enter = Math.min(1f, age / 220f);
            float eased = 1 - (1 - enter) * (1 - enter) * (1 - enter);
            float exit = Math.min(1f, (TOAST_LIFE - age) / 300f);
            float vis = Math.max(0f, Math.min(eased, exit));
            float hudScale = HudState.notificationScale();
            int w = Math.round(154 * hudScale), h = 19;
            // A negative configured Y means the default bottom of sh - 38; each toast sits 23 px
            // above the last, so the first is at bottom - 23.
            int bottom = HudState.notificationY() < 0 ? sh - 38 : HudState.notificationY();
            int targetY = bottom - (shown + 1) * 23;
            int y = targetY + Math.round((1 - eased) * 15);
            // A negative X right-aligns with an 8 px margin; otherwise X is clamped so the box
            // stays at least 2 px inside both edges.
            int x = HudState.notificationX() < 0 ? sw - w - 8 : Math.max(2, Math.min(sw - w - 2, HudState.notificationX()));
            int alpha = (int) (112 * vis);
            int textAlpha = Math.max(4, (int) (255 * vis));
            rounded(g, x, y, w, h, (alpha << 24));
            String title = mc.f_91062_.m_92834_(n.title, w - 31);
            // The tint with alpha vis applies to the icon only and is reset to 1,1,1,1 so later
            // drawing is not left faded.
            g.m_280246_(1, 1, 1, vis);
            g.m_280411_(ICON, x + 3, y + 3, 13, 13, 0.0F, 0.0F, 16, 16, 16, 16);
            g.m_280246_(1, 1, 1, 1);
            g.m_280056_(mc.f_91062_, title, x + 20, y + 6, (textAlpha << 24) | 0xFFFFFF, false);
            shown++;
        }
    }

    /**
     * Three rectangles, one inset 2 px left and right, one inset 2 px top and bottom and one inset
     * 1 px all round, together leave out the corner pixels.
     */
    private static void rounded(GuiGraphics g, int x, int y, int w, int h, int c) {
        g.m_280509_(x + 2, y, x + w - 2, y + h, c); g.m_280509_(x, y + 2, x + w, y + h - 2, c); g.m_280509_(x + 1, y + 1, x + w - 1, y + h - 1, c);
    }

    /**
     * Gson fills the public fields and builds instances through the public no-argument
     * constructor.
     */
    public static final class Notice { public String id, title, body; public boolean read; public long createdAt, toastAt; public Notice() {} Notice(String id, String t, String b, boolean r, long c, long toast) { this.id=id; title=t; body=b; read=r; createdAt=c; toastAt=toast; } }
}
