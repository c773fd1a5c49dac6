/*
 * Lists image files found in up to three screenshot folders as pages of eight buttons, merged by
 * canonical path and sorted newest first. Choosing one passes the file to LocalImageShare.sendFile
 * and, only when that returns true, switches to the chat screen given at construction. The page
 * buttons rebuild the widgets in place, and both the back button and m_7379_ return to parent.
 */
package com.alvemex.client;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public final class ScreenshotPickerScreen extends Screen {
    private final Screen parent;
    private final ChatScreen chat;
    /**
     * Starts empty, so a render before m_7856_ shows the no-images message.
     */
    private File[] files = new File[0];
    private int page;
    private static final int PER_PAGE = 8;

    public ScreenshotPickerScreen(Screen parent, ChatScreen chat) {
        super(Component.m_237113_("Screenshots"));
        this.parent = parent;
        this.chat = chat;
    }

    @Override
    protected void m_7856_() {
        // Keyed by path so a folder reached through the game dir, APPDATA and the home directory
        // is listed once; putIfAbsent keeps the first copy found.
        Map<String, File> found = new LinkedHashMap<>();
        collect(new File(Minecraft.m_91087_().f_91069_, "screenshots"), found);
        String appData = System.getenv("APPDATA");
        // APPDATA may be unset, in which case only the other two folders are searched.
        if (appData != null && !appData.isBlank()) collect(new File(appData, ".minecraft/screenshots"), found);
        collect(new File(System.getProperty("user.home", "."), "AppData/Roaming/.minecraft/screenshots"), found);
        files = found.values().toArray(File[]::new);
        // Sorted by last-modified time, newest first.
        Arrays.sort(files, Comparator.comparingLong(File::lastModified).reversed());
        rebuild();
    }

    private static void collect(File dir, Map<String, File> out) {
        // listFiles returns null for a missing or unreadable folder, which is simply skipped.
        File[] list = dir.listFiles(file -> file.isFile() && isImage(file.getName()));
        if (list == null) return;
        for (File f : list) {
            // Falls back to the absolute path when canonicalisation throws, so the file is still
            // listed.
            try { out.putIfAbsent(f.getCanonicalPath(), f); } catch (Exception ignored) { out.putIfAbsent(f.getAbsolutePath(), f); }
        }
    }

    private static boolean isImage(String name) {
        String n = name.toLowerCase();
        return n.endsWith(".png") || n.endsWith(".jpg") || n.endsWith(".jpeg") || n.endsWith(".webp");
    }

    private void rebuild() {
        m_169413_();
        // page is zero-based: page 2 starts at index 16 and lists files 16 to 23, with rows 23 px
        // apart from y 48.
        int start = page * PER_PAGE; int y = 48;
        for (int i = 0; i < PER_PAGE && start + i < files.length; i++) {
            File f = files[start + i]; String name = f.getName();
            if (this.f_96547_.m_92895_(name) > 240) name = this.f_96547_.m_92834_(name, 232) + "…";
            File selected = f;
            m_142416_(Button.m_253074_(Component.m_237113_(name), button -> {
                // On a false result the picker stays open.
                if (LocalImageShare.sendFile(selected)) f_96541_.m_91152_(chat);
            }).m_252987_(this.f_96543_ / 2 - 130, y + i * 23, 260, 20).m_253136_());
        }
        // The bottom row is placed at the lesser of height - 28 and 240; the last file row ends at
        // 48 + 7 × 23 + 20 = 229, just above 240.
        int bottom = Math.min(this.f_96544_ - 28, 240);
        m_142416_(Button.m_253074_(Component.m_237113_("<"), button -> { if (page > 0) { page--; rebuild(); }
        }).m_252987_(this.f_96543_ / 2 - 130, bottom, 32, 20).m_253136_());
        // Advances only while files remain: with 17 files, page 0 goes to 1 (8 < 17) and 1 goes to
        // 2 (16 < 17), but 2 stops (24 ≥ 17).
        m_142416_(Button.m_253074_(Component.m_237113_(">"), button -> { if ((page + 1) * PER_PAGE < files.length) { page++; rebuild(); }
        }).m_252987_(this.f_96543_ / 2 + 98, bottom, 32, 20).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237113_("Voltar"), button -> f_96541_.m_91152_(parent))
                .m_252987_(this.f_96543_ / 2 - 45, bottom, 90, 20).m_253136_());
    }

    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float pt) {
        m_280273_(g);
        g.m_280137_(f_96547_, "Screenshots do Minecraft", this.f_96543_ / 2, 18, 0xFFFFFFFF);
        g.m_280137_(f_96547_, files.length == 0 ? "Nenhuma captura encontrada nas pastas screenshots" : files.length + " imagens • página " + (page + 1), this.f_96543_ / 2, 31, 0xFFBFBFBF);
        super.m_88315_(g, mx, my, pt);
    }

    /**
     * Closing returns to parent rather than leaving the screen.
     */
    @Override public void m_7379_() { f_96541_.m_91152_(parent); }
    @Override public boolean m_7043_() { return false; }
}
