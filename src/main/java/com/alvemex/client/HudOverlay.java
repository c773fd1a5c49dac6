/*
 * Draws the mod's scoreboard HUD after the GUI renders and cancels the vanilla scoreboard overlay.
 * renderPanels picks a layout: when VanillaScoreboardCompat gives a snapshot, its lines are split
 * into stacked panels at blank lines; otherwise the panels come from HudState and are laid out
 * side by side. Both layouts draw a logo, the current date and time and then the panels under a
 * pose scaled by HudState.scale(). Both also record the scaled screen rectangle in the lastX,
 * lastY, lastW and lastH statics, which hit and the bound getters expose. Those statics keep
 * whatever the last drawn frame wrote, and are zero before the first one.
 */
package com.alvemex.client;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class HudOverlay {
    private static final ResourceLocation SCOREBOARD_TITLE = new ResourceLocation("alvemex", "textures/gui/scoreboard_title.png");
    /**
     * Day/month/year, a bullet, then 24-hour time.
     */
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("dd/MM/yyyy \u2022 HH:mm");
    /**
     * Set only when a frame is drawn, so hidden frames leave the previous bounds in place.
     */
    private static int lastX, lastY, lastW, lastH;
    private HudOverlay() {}

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void hideVanillaScoreboard(RenderGuiOverlayEvent.Pre event) {
        // Cancels only the scoreboard overlay; every other vanilla overlay still draws.
        if (event.getOverlay() == VanillaGuiOverlay.SCOREBOARD.type()) event.setCanceled(true);
    }

    @SubscribeEvent
    public static void render(RenderGuiEvent.Post event) {
        var mc = Minecraft.m_91087_();
        // Draws nothing while mc.f_91066_.f_92062_ is set, the HUD is hidden, or a container or
        // AlveMexTabScreen is open.
        if (mc.f_91066_.f_92062_ || !HudState.visible() || mc.f_91080_ instanceof AbstractContainerScreen || mc.f_91080_ instanceof AlveMexTabScreen) return;
        // The last two arguments become sw and sh, the screen size used to clamp the panel's
        // position.
        renderPanels(event.getGuiGraphics(), mc.f_91062_, event.getGuiGraphics().m_280182_(), event.getGuiGraphics().m_280206_());
    }

    /**
     * Half-open test: a point exactly at lastX + lastW or lastY + lastH misses.
     */
    static boolean hit(double mx, double my) { return mx >= lastX && mx < lastX + lastW && my >= lastY && my < lastY + lastH; }
    static int boundX() { return lastX; }
    static int boundY() { return lastY; }
    static int boundW() { return lastW; }
    static int boundH() { return lastH; }

    static void renderPanels(GuiGraphics graphics, Font font, int sw, int sh) {
        var board = VanillaScoreboardCompat.snapshot();
        // A snapshot takes precedence; HudState's panels are drawn only when it is null.
        if (board != null) {
            renderVanillaSidebar(graphics, font, sw, sh, board);
            return;
        }
        renderBridgePanels(graphics, font, sw, sh);
    }

    private static void renderVanillaSidebar(GuiGraphics graphics, Font font, int sw, int sh, VanillaScoreboardCompat.Snapshot board) {
        float scale = HudState.scale();
        List<Component> lines = board.lines();
        List<List<Component>> sections = new ArrayList<>();
        List<Component> current = new ArrayList<>();
        for (Component line : lines) {
            // Blank lines only separate sections, so leading, trailing or repeated blanks never
            // create empty sections.
            if (line.getString().isBlank()) {
                if (!current.isEmpty()) { sections.add(List.copyOf(current)); current.clear(); }
                continue;
            }
            current.add(line);
        }
        if (!current.isEmpty()) sections.add(List.copyOf(current));
        // An empty board still gets one empty section, so the title keeps a panel.
        if (sections.isEmpty()) sections.add(List.of());

        // The width starts at 112, grows to the widest title or non-blank line plus 20 px of
        // padding, and is capped at 300.
        int panelW = Math.max(112, font.m_92852_(board.title()) + 20);
        for (Component line : lines) if (!line.getString().isBlank()) panelW = Math.max(panelW, font.m_92852_(line) + 20);
        panelW = Math.min(300, panelW);
        int logoW = 112, logoH = 42;
        int contentW = Math.max(logoW, panelW);
        int panelsH = 0;
        // Each section is 12 px of padding plus 12 px per line, with 4 px between sections, and a
        // title row adds 12 as drawn below. For example, sections of 3 and 2 lines give
        // 48 + 36 + 4 = 88.
        for (List<Component> section : sections) panelsH += 12 + (section.size() * 12);
        if (!board.title().getString().isBlank()) panelsH += 12;
        panelsH += Math.max(0, sections.size() - 1) * 4;
        int baseH = logoH + 3 + font.f_92710_ + 6 + panelsH;
        int scaledW = Math.round(contentW * scale);
        int scaledH = Math.round(baseH * scale);
        // A negative x anchors the HUD to the right edge with an 8 px margin; otherwise x is
        // clamped to 4..sw - scaledW - 4, and 4 wins when the HUD is wider than the screen. For
        // example sw 400, scaledW 150 and x 500 give 246.
        int sx = HudState.x() < 0 ? sw - scaledW - 8 : Math.min(Math.max(4, HudState.x()), Math.max(4, sw - scaledW - 4));
        int sy = Math.min(Math.max(4, HudState.y()), Math.max(4, sh - scaledH - 4));
        // Bounds are stored in scaled screen pixels before drawing, matching what hit tests
        // against.
        lastX = sx; lastY = sy; lastW = scaledW; lastH = scaledH;

        // Push, translate and scale, so everything below is in unscaled units from the HUD's
        // top-left until the matching pop.
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(sx, sy, 0.0F);
        graphics.m_280168_().m_85841_(scale, scale, 1.0F);
        int centerX = contentW / 2;
        // Stretches the whole 256x107 texture into a 112x42 logo centred above the panels.
        graphics.m_280411_(SCOREBOARD_TITLE, centerX - logoW / 2, 0, logoW, logoH, 0.0F, 0.0F, 256, 107, 256, 107);
        int dateY = logoH + 3;
        graphics.m_280137_(font, LocalDateTime.now().format(DATE_TIME), centerX, dateY, HudState.textColor());
        int py = dateY + font.f_92710_ + 6;
        // panelW is never below 112, so contentW equals panelW and x is 0 in this layout.
        int x = Math.max(0, (contentW - panelW) / 2);
        boolean first = true;
        for (List<Component> section : sections) {
            // Only the first section carries the title row, matching the extra 12 px added to
            // panelsH.
            int titleRows = first && !board.title().getString().isBlank() ? 1 : 0;
            // For example a title plus 3 lines gives 12 + 4 * 12 = 60 px.
            int h = 12 + ((titleRows + section.size()) * 12);
            panel(graphics, x, py, panelW, h, HudState.panelBackground());
            int y = py + 7;
            if (titleRows == 1) {
                graphics.m_280614_(font, board.title(), x + 8, y, HudState.tintWhiteIfNeeded(board.title()), false);
                y += 12;
            }
            for (Component line : section) {
                graphics.m_280614_(font, line, x + 8, y, HudState.tintWhiteIfNeeded(line), false);
                y += 12;
            }
            py += h + 4;
            first = false;
        }
        graphics.m_280168_().m_85849_();
    }

    private static void renderBridgePanels(GuiGraphics graphics, Font font, int sw, int sh) {
        float scale = HudState.scale();
        List<HudState.Panel> panels = HudState.panels();
        int gap = 6;
        int[] widths = new int[panels.size()];
        int total = 0, maxPanelH = 0;
        for (int i = 0; i < panels.size(); i++) {
            var p = panels.get(i);
            // Each bridge panel is at least 92 px wide, fits its widest text plus 20 px, and is
            // capped at 220.
            int w = Math.max(92, font.m_92895_(p.title()) + 20);
            for (String line : p.lines()) w = Math.max(w, font.m_92895_(line) + 20);
            widths[i] = Math.min(220, w);
            // Sums widths with a 6 px gap between neighbours: widths 100 and 120 give 226.
            total += widths[i] + (i == 0 ? 0 : gap);
            int tr = p.title().isEmpty() ? 0 : 1;
            // Panels sit in one row, so only the tallest one sets the HUD's height.
            maxPanelH = Math.max(maxPanelH, 12 + (tr + p.lines().size()) * 12);
        }
        int logoW = 112, logoH = 42;
        // When the panels together are narrower than the 112 px logo, they are centred beneath it.
        int contentW = Math.max(logoW, total);
        int baseH = logoH + 3 + font.f_92710_ + 6 + maxPanelH;
        int scaledW = Math.round(contentW * scale);
        int scaledH = Math.round(baseH * scale);
        int sx = HudState.x() < 0 ? sw - scaledW - 8 : Math.min(Math.max(4, HudState.x()), Math.max(4, sw - scaledW - 4));
        int sy = Math.min(Math.max(4, HudState.y()), Math.max(4, sh - scaledH - 4));
        lastX = sx; lastY = sy; lastW = scaledW; lastH = scaledH;

        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(sx, sy, 0.0F);
        graphics.m_280168_().m_85841_(scale, scale, 1.0F);
        int centerX = contentW / 2;
        graphics.m_280411_(SCOREBOARD_TITLE, centerX - logoW / 2, 0, logoW, logoH, 0.0F, 0.0F, 256, 107, 256, 107);
        int dateY = logoH + 3;
        graphics.m_280137_(font, LocalDateTime.now().format(DATE_TIME), centerX, dateY, HudState.textColor());
        int panelY = dateY + font.f_92710_ + 6, x = Math.max(0, (contentW - total) / 2);
        for (int i = 0; i < panels.size(); i++) {
            var p = panels.get(i);
            int w = widths[i];
            int tr = p.title().isEmpty() ? 0 : 1;
            int h = 12 + (tr + p.lines().size()) * 12;
            panel(graphics, x, panelY, w, h, HudState.panelBackground());
            if (!p.title().isEmpty()) graphics.m_280056_(font, p.title(), x + 8, panelY + 7, HudState.textColor(), false);
            // Lines start one 12 px row lower when a title was drawn.
            int ly = panelY + 7 + tr * 12;
            for (String line : p.lines()) { graphics.m_280056_(font, line, x + 8, ly, HudState.textColor(), false); ly += 12; }
            x += w + gap;
        }
        graphics.m_280168_().m_85849_();
    }

    private static void panel(GuiGraphics graphics, int x, int y, int w, int h, int color) {
        // SQUARE fills the whole rectangle; DEFAULT fills a centre block plus two 2 px side strips
        // trimmed 2 px at top and bottom, which leaves notched corners; any other format draws no
        // background.
        switch (HudState.format()) {
            case SQUARE -> graphics.m_280509_(x, y, x + w, y + h, color);
            case DEFAULT -> {
                graphics.m_280509_(x + 2, y, x + w - 2, y + h, color);
                graphics.m_280509_(x, y + 2, x + 2, y + h - 2, color);
                graphics.m_280509_(x + w - 2, y + 2, x + w, y + h - 2, color);
            }
            default -> {}
        }
    }
}
