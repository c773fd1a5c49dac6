package com.alvemex.client;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Base64;

import net.minecraft.client.Minecraft;

/** Reads the server plugin's HUD panels and notices, which arrive as hidden chat lines. */
public final class HudPluginBridge {
    private static final String HUD_PREFIX = "[[STARFIRA_HUD_V1]]";
    private static final String NOTIFY_PREFIX = "[[STARFIRA_NOTIFY_V1]]";
    private HudPluginBridge() {}

    /**
     * Returns true for a plugin line, which the chat then hides, even when its payload can't be
     * read; any other text gives false.
     */
    public static boolean acceptMessage(String raw) {
        if (raw == null) return false;
        if (raw.startsWith(HUD_PREFIX)) { acceptHud(raw.substring(HUD_PREFIX.length())); return true; }
        if (raw.startsWith(NOTIFY_PREFIX)) { acceptNotify(raw.substring(NOTIFY_PREFIX.length())); return true; }
        return false;
    }

    // One panel a line: "title|line|line...". A blank payload clears the panels; a payload that
    // can't be decoded is dropped whole and the old panels stay.
    private static void acceptHud(String encoded) {
        try {
            String raw = new String(Base64.getUrlDecoder().decode(encoded), StandardCharsets.UTF_8);
            List<HudState.Panel> panels = new ArrayList<>();
            if (!raw.isBlank()) for (String line : raw.split("\\n")) {
                if (line.isEmpty()) continue;
                String[] a = line.split("\\|", -1);
                panels.add(new HudState.Panel(a[0], List.copyOf(Arrays.asList(a).subList(1, a.length))));
            }
            List<HudState.Panel> next = List.copyOf(panels);
            Minecraft.m_91087_().execute(() -> HudState.setPanels(next));
        } catch (Throwable ignored) {}
    }

    // "title|body"; a missing body becomes "".
    private static void acceptNotify(String encoded) {
        try {
            String raw = new String(Base64.getUrlDecoder().decode(encoded), StandardCharsets.UTF_8);
            String[] a = raw.split("\\|", 2);
            NotificationCenter.push(a[0], a.length > 1 ? a[1] : "");
        } catch (Throwable ignored) {}
    }
}
