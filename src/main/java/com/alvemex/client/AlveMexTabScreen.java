/*
 * Draws a paged grid of player cards with ping bars, a status line, a rotating message strip and a
 * notification panel, and handles clicks and keys on them. Each draw picks the largest per-page
 * count whose cards stay at least 112x22 through bestReadableLayout, which tries every column
 * count via layoutFor. It then lays out the current page and records each card's rectangle in
 * cards. The click handler reads those recorded cards and recomputes the page bar, strip and panel
 * geometry with the same formulas as drawing, so both sides must change together. The
 * notifications flag and selectedNotice are shared by drawing and clicks, and while the panel is
 * open, hover on cards, arrows and the strip is off and clicks go to the panel.
 */
package com.alvemex.client;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.PlayerFaceRenderer;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.GameType;
import org.lwjgl.glfw.GLFW;

/** AlveMex TAB: lista paginada de jogadores com ping, clique para perfil e central de notificações. */
public final class AlveMexTabScreen extends Screen {
    private static final ResourceLocation TITLE = new ResourceLocation("alvemex",
            "textures/gui/scoreboard_title.png");
    /**
     * Card size and gap at scale 1; layoutFor only shrinks them, never enlarges.
     */
    private static final int BASE_CARD_W = 190;
    private static final int BASE_CARD_H = 30;
    private static final int BASE_GAP = 5;
    /**
     * Hard cap on cards per page, applied to every layout request.
     */
    private static final int MAX_PLAYERS_PER_PAGE = 50;
    /**
     * Smallest card size accepted as readable; bestReadableLayout lowers the card count until both
     * minimums hold.
     */
    private static final int MIN_READABLE_CARD_W = 112;
    private static final int MIN_READABLE_CARD_H = 22;
    /**
     * Clamped on every draw to the current page count, so a page left empty after players leave
     * snaps back to the last valid page.
     */
    private int currentPage = 0;
    /**
     * Written by drawing and read by the click handler; the default of 1 means no arrows react
     * before the first draw.
     */
    private int pageCount = 1;
    /**
     * Rebuilt on each draw, so hit tests always use the positions of the last drawn frame.
     */
    private final List<Card> cards = new ArrayList<>();
    private boolean notifications;
    /**
     * When non-null, the notice list narrows to half width and a detail pane shows this notice.
     */
    private NotificationCenter.Notice selectedNotice;

    public AlveMexTabScreen() { super(Component.m_237113_("AlveMex TAB")); }

    @Override public boolean m_7043_() { return false; }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Translucent black over the whole screen before anything else is drawn.
        g.m_280509_(0, 0, f_96543_, f_96544_, 0x66000000);

        int logoW = 144;
        int logoH = 60;
        g.m_280411_(TITLE, f_96543_ / 2 - logoW / 2, 8, logoW, logoH,
                0.0F, 0.0F, 256, 107, 256, 107);

        List<PlayerInfo> allPlayers = players();

        // Grid area runs from y 76 to 72 px above the bottom, at least 24 px tall; a 240 px high
        // screen gives bottom 168 and height 92.
        int availableTop = 76;
        int availableBottom = Math.max(availableTop + 24, f_96544_ - 72);
        int availableW = Math.max(80, f_96543_ - 24);
        int availableH = Math.max(24, availableBottom - availableTop);

        // First pass assumes all players fit on one page, with at least one card so an empty list
        // still gets a layout.
        PageLayout layout = bestReadableLayout(Math.min(MAX_PLAYERS_PER_PAGE, Math.max(1, allPlayers.size())), availableW, availableH);
        int perPage = Math.max(1, Math.min(MAX_PLAYERS_PER_PAGE, layout.capacity));
        // With more than one page, the grid ends 2 px above the page bar (availableBottom - 13).
        if (perPage < allPlayers.size()) {
            // Reserves 15 px for the page bar and lays out again, since the smaller area may hold
            // fewer cards.
            availableH = Math.max(24, availableBottom - 15 - availableTop);
            layout = bestReadableLayout(Math.min(MAX_PLAYERS_PER_PAGE, allPlayers.size()), availableW, availableH);
            perPage = Math.max(1, Math.min(MAX_PLAYERS_PER_PAGE, layout.capacity));
        }
        // Ceiling division: 23 players at 10 per page gives 3 pages; no players still gives 1.
        pageCount = Math.max(1, (allPlayers.size() + perPage - 1) / perPage);
        currentPage = Math.max(0, Math.min(currentPage, pageCount - 1));
        int from = Math.min(allPlayers.size(), currentPage * perPage);
        int to = Math.min(allPlayers.size(), from + perPage);
        List<PlayerInfo> players = allPlayers.subList(from, to);

        // Layout is redone for the cards actually on this page, so a short last page can use
        // larger cards.
        int count = Math.max(1, players.size());
        layout = bestReadableLayout(count, availableW, availableH);
        int bestCols = layout.cols;
        int bestRows = (count + bestCols - 1) / bestCols;
        int cardW = layout.cardW;
        int cardH = layout.cardH;
        int gap = layout.gap;

        int totalH = bestRows * cardH + Math.max(0, bestRows - 1) * gap;
        // Centers the grid vertically within the area.
        int startY = availableTop + Math.max(0, (availableH - totalH) / 2);
        // Rounded card sizes can make the grid a few pixels taller than its area; it is lifted to
        // end within it, so above the page bar.
        startY = Math.min(startY, availableTop + availableH - totalH);
        cards.clear();

        for (int i = 0; i < players.size(); i++) {
            int row = i / bestCols;
            // Each row is centered on its own, so a partial last row sits in the middle rather
            // than flush left.
            int itemsThisRow = Math.min(bestCols, players.size() - row * bestCols);
            int rowW = itemsThisRow * cardW + Math.max(0, itemsThisRow - 1) * gap;
            int rowX = (f_96543_ - rowW) / 2;
            int col = i % bestCols;
            int x = rowX + col * (cardW + gap);
            int y = startY + row * (cardH + gap);
            PlayerInfo info = players.get(i);
            boolean hover = !notifications && inside(mouseX, mouseY, x, y, cardW, cardH);
            drawPlayer(g, info, x, y, cardW, cardH, hover);
            // Recorded for cardAt, which both the tooltip and the click handler use.
            cards.add(new Card(info, x, y, cardW, cardH));
        }

        if (pageCount > 1) {
            // The bar is 12 px tall, text width plus 54 wide, with 20x12 arrow hit areas at each
            // end; m_6375_ rebuilds these same numbers.
            int py = availableBottom - 13;
            String page = (currentPage + 1) + " / " + pageCount;
            int pw = this.f_96547_.m_92895_(page) + 54;
            int px = f_96543_ / 2 - pw / 2;
            boolean left = !notifications && currentPage > 0 && inside(mouseX, mouseY, px, py, 20, 12);
            boolean right = !notifications && currentPage < pageCount - 1 && inside(mouseX, mouseY, px + pw - 20, py, 20, 12);
            panel(g, px, py, pw, 12, 0x8A000000);
            g.m_280137_(this.f_96547_, "‹", px + 10, py + 2, left ? 0xFFFFFFFF : 0xFF777777);
            g.m_280137_(this.f_96547_, page, f_96543_ / 2, py + 2, 0xFFD8D3DC);
            g.m_280137_(this.f_96547_, "›", px + pw - 10, py + 2, right ? 0xFFFFFFFF : 0xFF777777);
        }

        int bottom = f_96544_ - 8;
        int notifyW = 72;
        int notifyH = 16;
        int notifyX = f_96543_ / 2 - notifyW / 2;
        int notifyY = bottom - notifyH;

        int overlayH = 18;
        int overlayY = notifyY - overlayH - 4;
        int statusH = 18;
        int statusY = overlayY - statusH - 4;
        int selfPing = localPing();
        String onlineText = allPlayers.size() + " jogador" + (allPlayers.size() == 1 ? "" : "es") + " online   •   " + selfPing + " ms";
        int statusW = Math.max(150, this.f_96547_.m_92895_(onlineText) + 20);
        int statusX = f_96543_ / 2 - statusW / 2;
        panel(g, statusX, statusY, statusW, statusH, 0x8A000000);
        g.m_280137_(this.f_96547_, onlineText, statusX + statusW / 2, statusY + 5, 0xFFE2DEE7);

        String overlayText = overlayTabText();
        int overlayW = Math.min(f_96543_ - 30, Math.max(250, this.f_96547_.m_92895_(overlayText) + 24));
        int overlayX = f_96543_ / 2 - overlayW / 2;
        // Only the second message is clickable, so hover is shown only while it is displayed.
        boolean siteOverlay = overlayTabIndex() == 1;
        boolean overlayHover = siteOverlay && !notifications && inside(mouseX, mouseY, overlayX, overlayY, overlayW, overlayH);
        panel(g, overlayX, overlayY, overlayW, overlayH, overlayHover ? 0xA925172F : 0x8A000000);
        int overlayColor = overlayTabColor();
        g.m_280137_(this.f_96547_, this.f_96547_.m_92834_(overlayText, overlayW - 16), overlayX + overlayW / 2, overlayY + 5, overlayColor);

        boolean notifyHover = inside(mouseX, mouseY, notifyX, notifyY, notifyW, notifyH);
        panel(g, notifyX, notifyY, notifyW, notifyH, notifyHover ? 0xD94D1B78 : 0xA9000000);
        int unread = NotificationCenter.unread();
        String notifyLabel = unread > 0 ? "Notificações (" + unread + ")" : "Notificações";
        g.m_280137_(this.f_96547_, notifyLabel, notifyX + notifyW / 2, notifyY + 4, 0xFFFFFFFF);

        // Panel is drawn after the rest so it covers the grid and bars.
        if (notifications) drawNotifications(g, mouseX, mouseY);

        // Tooltip is suppressed while the panel is open, matching the disabled card hover.
        Card hovered = notifications ? null : cardAt(mouseX, mouseY);
        if (hovered != null) drawPlayerTooltip(g, hovered.info, mouseX, mouseY);

        super.m_88315_(g, mouseX, mouseY, partialTick);
    }

    /**
     * Tries counts from min(50, requested) downward and returns the first whose cards meet both
     * minimums, with capacity set to that count; if 40 cards would be 100 px wide but 30 are 120
     * px, capacity becomes 30. If even one card is too small, the one-card layout is returned with
     * its size raised to at least 72x18 and capacity 1.
     */
    private PageLayout bestReadableLayout(int requested, int availableW, int availableH) {
        int max = Math.max(1, Math.min(MAX_PLAYERS_PER_PAGE, requested));
        for (int amount = max; amount >= 1; amount--) {
            PageLayout candidate = layoutFor(amount, availableW, availableH);
            if (candidate.cardW >= MIN_READABLE_CARD_W && candidate.cardH >= MIN_READABLE_CARD_H) {
                return candidate; // A maior quantidade que ainda cabe com cartões legíveis é a escolhida.
            }
        }
        PageLayout one = layoutFor(1, availableW, availableH);
        return new PageLayout(one.cols, Math.max(72, one.cardW), Math.max(18, one.cardH), one.gap, 1);
    }

    /**
     * For each column count from 1 to count, rows is the ceiling of count over cols, and scale is
     * the smaller of the width and height fits, capped at 1. The largest scale wins, with near
     * ties going to the wider card. For 4 cards in 400x100: one column scales to 0.74, two columns
     * to 1.0 (capped), three to 0.69, four to 0.52, so two columns of 190x30 cards with gap 5 are
     * chosen. Callers always pass a count of at least 1, so the first iteration replaces the
     * starting values, since any scale beats -1.
     */
    private PageLayout layoutFor(int count, int availableW, int availableH) {
        int bestCols = 1;
        int bestCardW = 72;
        int bestCardH = 18;
        int bestGap = 2;
        float bestScale = -1.0F;
        for (int cols = 1; cols <= count; cols++) {
            int rows = (count + cols - 1) / cols;
            float sx = availableW / (float) (cols * BASE_CARD_W + Math.max(0, cols - 1) * BASE_GAP);
            float sy = availableH / (float) (rows * BASE_CARD_H + Math.max(0, rows - 1) * BASE_GAP);
            float scale = Math.min(1.0F, Math.min(sx, sy));
            int cw = Math.max(1, Math.round(BASE_CARD_W * scale));
            int ch = Math.max(1, Math.round(BASE_CARD_H * scale));
            if (scale > bestScale || (Math.abs(scale - bestScale) < 0.0001F && cw > bestCardW)) {
                bestScale = scale;
                bestCols = cols;
                bestCardW = cw;
                bestCardH = ch;
                // Gap never drops below 2 px, however small the scale.
                bestGap = Math.max(2, Math.round(BASE_GAP * scale));
            }
        }
        return new PageLayout(bestCols, bestCardW, bestCardH, bestGap, count);
    }

    /**
     * Copies the collection from the connection returned by m_91403_ and sorts the copy by shown
     * name, ignoring case; returns an empty list when there is no connection.
     */
    private List<PlayerInfo> players() {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.m_91403_() == null) return List.of();
        List<PlayerInfo> out = new ArrayList<>(mc.m_91403_().m_105142_());
        out.sort(Comparator.comparing(a -> display(a).getString(), String.CASE_INSENSITIVE_ORDER));
        return out;
    }

    /**
     * Looks up the local player's entry by the id from m_20148_; gives 0 when the player,
     * connection or entry is missing, and clamps negative latency to 0.
     */
    private int localPing() {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.m_91403_() == null) return 0;
        PlayerInfo self = mc.m_91403_().m_104949_(mc.f_91074_.m_20148_());
        return self == null ? 0 : Math.max(0, self.m_105330_());
    }

    /** Mensagens rotativas acima do botão de notificações; a segunda abre o site ao ser clicada. */
    private static final String[] OVERLAY_TAB_TEXTS = {
            "Ajude a comunidade, faça doações para manter o servidor online!",
            "Acesse nosso site www.rede-exemplo.example",
            "Bem-vindo à Rede AlveMex!"
    };

    /**
     * Moves to the next message every 4200 ms and wraps around; drawing and clicks both call this
     * to decide whether the link message is showing.
     */
    private int overlayTabIndex() {
        return (int) ((System.currentTimeMillis() / 4200L) % OVERLAY_TAB_TEXTS.length);
    }

    private String overlayTabText() {
        return OVERLAY_TAB_TEXTS[overlayTabIndex()];
    }

    private int overlayTabColor() {
        // Uses the same 4200 ms phase as overlayTabIndex, so the text fades in over the first 260
        // ms and out over the last 260 ms; at 130 ms, a is 0.5 and alpha is 127. Alpha never drops
        // below 35.
        long inPhase = System.currentTimeMillis() % 4200L;
        float a = inPhase < 260L ? inPhase / 260.0F : inPhase > 3940L ? (4200L - inPhase) / 260.0F : 1.0F;
        int alpha = Math.max(35, Math.min(255, (int) (255.0F * a)));
        return (alpha << 24) | 0x00E2DEE7;
    }

    private void drawPlayer(GuiGraphics g, PlayerInfo info, int x, int y, int w, int h, boolean hover) {
        panel(g, x, y, w, h, hover ? 0xC925172F : 0xA9000000);
        if (hover) {
            g.m_280509_(x, y, x + 2, y + h, 0xFFC77DFF);
            g.m_280509_(x + 2, y + h - 1, x + w, y + h, 0xFF7E43C8);
        }

        // Face size is card height minus 8, kept within 10 to 20, so a 30 px card gets a 20 px
        // face; it is centered vertically, at least 3 px from the left edge.
        int face = Math.max(10, Math.min(20, h - 8));
        int faceX = x + Math.max(3, (h - face) / 2);
        int faceY = y + (h - face) / 2;
        PlayerFaceRenderer.m_280029_(g, info.m_105337_(), faceX, faceY, face, true, false);

        Component name = display(info);
        int nameColor = info.m_105325_() == GameType.SPECTATOR ? 0xFF9A9A9A : 0xFFFFFFFF;
        int textX = faceX + face + 5;
        int ping = Math.max(0, info.m_105330_());
        // Reserves 48 px on the right for bars plus ms text on tall cards, otherwise 22 px for
        // bars only.
        int pingArea = h >= 24 ? 48 : 22;
        // Name is trimmed by m_92834_ to the width left after face and ping area, at least 8 px.
        int maxName = Math.max(8, w - (textX - x) - pingArea - 5);
        String shown = this.f_96547_.m_92834_(name.getString(), maxName);
        // 9 = altura de linha da fonte
        int textY = y + Math.max(3, (h - 9) / 2);
        g.m_280056_(this.f_96547_, shown, textX, textY, nameColor, false);

        // Cards at least 24 tall and 115 wide show bars and ms text, placed below the name but no
        // lower than 11 px above the card bottom; cards at least 82 wide show only bars; narrower
        // cards show no ping.
        if (h >= 24 && w >= 115) {
            drawPing(g, x + w - 23, y + (h - 10) / 2, ping);
            String p = ping + "ms";
            g.m_280056_(this.f_96547_, p, x + w - 27 - this.f_96547_.m_92895_(p),
                    Math.min(y + h - 9 - 2, textY + 10), pingColor(ping), false);
        } else if (w >= 82) {
            drawPing(g, x + w - 18, y + (h - 10) / 2, ping);
        }
    }

    /**
     * Uses the listed display name, falls back to the profile name, and uses "Jogador" when there
     * is no profile.
     */
    private static Component display(PlayerInfo info) {
        Component d = info.m_105342_();
        if (d != null) return d;
        GameProfile p = info.m_105312_();
        return Component.m_237113_(p == null ? "Jogador" : p.getName());
    }

    /**
     * Five bars, 2 px wide on a 3 px step, heights 2 to 10, all ending at y+10; for example 200 ms
     * lights 4 bars in yellow, and unlit bars are dim grey.
     */
    private void drawPing(GuiGraphics g, int x, int y, int ping) {
        int bars = ping < 0 ? 0 : ping < 150 ? 5 : ping < 300 ? 4 : ping < 600 ? 3 : ping < 1000 ? 2 : 1;
        int c = pingColor(ping);
        for (int i = 0; i < 5; i++) {
            int h = 2 + i * 2;
            g.m_280509_(x + i * 3, y + 10 - h, x + i * 3 + 2, y + 10, i < bars ? c : 0x554F4F4F);
        }
    }

    /**
     * Color bands match the bar thresholds at 150, 300 and 600 ms; everything from 600 ms up is
     * red.
     */
    private int pingColor(int p) { return p < 150 ? 0xFF55FF55 : p < 300 ? 0xFFFFFF55 : p < 600 ? 0xFFFFAA00 : 0xFFFF5555; }

    /**
     * Three lines: name, ping clamped to 0, and the click hint, drawn at the mouse position.
     */
    private void drawPlayerTooltip(GuiGraphics g, PlayerInfo info, int mx, int my) {
        List<Component> tip = new ArrayList<>();
        tip.add(display(info).m_6881_());
        tip.add(Component.m_237113_("Ping: " + Math.max(0, info.m_105330_()) + " ms")
                .m_130938_(s -> s.m_178520_(0xBDB6C5)));
        tip.add(Component.m_237113_("Clique para selecionar").m_130938_(s -> s.m_178520_(0xC77DFF)));
        g.m_280666_(this.f_96547_, tip, mx, my);
    }

    /**
     * Panel is at most 310x190, centered horizontally, with its top at least 70; button and row
     * positions here must match the notification branch of m_6375_.
     */
    private void drawNotifications(GuiGraphics g, int mouseX, int mouseY) {
        int w = Math.min(310, f_96543_ - 28);
        int h = Math.min(190, f_96544_ - 74);
        int x = (f_96543_ - w) / 2;
        int y = Math.max(70, (f_96544_ - h) / 2);
        panel(g, x, y, w, h, 0xE5111117);
        g.m_280056_(this.f_96547_, "Central de notificações", x + 9, y + 9, 0xFFFFFFFF, false);
        List<NotificationCenter.Notice> list = NotificationCenter.all();
        int unread = NotificationCenter.unread();
        g.m_280056_(this.f_96547_, unread + " não lida" + (unread == 1 ? "" : "s"), x + 9, y + 22, 0xFFAAA4B0, false);

        int bw = 72;
        int bh = 15;
        int clearW = 42;
        button(g, x + w - bw - clearW - 15, y + 7, bw, bh, "Marcar lidas", inside(mouseX, mouseY, x + w - bw - clearW - 15, y + 7, bw, bh));
        button(g, x + w - clearW - 8, y + 7, clearW, bh, "Limpar", inside(mouseX, mouseY, x + w - clearW - 8, y + 7, clearW, bh));

        int listY = y + 42;
        // Rows use the full width when nothing is selected, otherwise half the inner width (at
        // least 105), and the detail pane fills the rest.
        int listW = selectedNotice == null ? w - 18 : Math.max(105, (w - 27) / 2);
        int rowH = 24;
        // Only rows that fit are shown: a 190 px panel holds (190-50)/24 = 5 rows, and later
        // notices are not reachable.
        int maxRows = Math.max(1, (h - 50) / rowH);
        if (list.isEmpty()) g.m_280056_(this.f_96547_, "Nenhuma notificação.", x + 9, listY + 4, 0xFFAAA4B0, false);
        for (int i = 0; i < Math.min(maxRows, list.size()); i++) {
            NotificationCenter.Notice n = list.get(i);
            int ry = listY + i * rowH;
            boolean hov = inside(mouseX, mouseY, x + 8, ry, listW, rowH - 3);
            g.m_280509_(x + 8, ry, x + 8 + listW, ry + rowH - 3, hov ? 0xAA25172F : 0x72000000);
            // A 2 px stripe on the left marks unread notices.
            if (!n.read) g.m_280509_(x + 8, ry, x + 10, ry + rowH - 3, 0xFFC77DFF);
            String t = this.f_96547_.m_92834_(n.title, listW - 15);
            g.m_280056_(this.f_96547_, t, x + 14, ry + 6, n.read ? 0xFFB7B2BB : 0xFFFFFFFF, false);
        }
        if (selectedNotice != null) {
            int dx = x + 17 + listW;
            int dw = w - listW - 25;
            g.m_280509_(dx, listY, dx + dw, y + h - 8, 0x72000000);
            g.m_280056_(this.f_96547_, this.f_96547_.m_92834_(selectedNotice.title, dw - 12), dx + 6, listY + 6, 0xFFFFFFFF, false);
            // Body is wrapped by m_92432_ to the pane width, drawn on a 10 px line step, and stops
            // before a line would pass 12 px above the panel bottom.
            List<String> lines = this.f_96547_.m_92865_().m_92432_(selectedNotice.body, dw - 12, Style.f_131099_)
                    .stream().map(text -> text.getString()).toList();
            int yy = listY + 21;
            for (String line : lines) {
                if (yy + 9 > y + h - 12) break;
                g.m_280056_(this.f_96547_, line, dx + 6, yy, 0xFFD4D0D8, false);
                yy += 10;
            }
        }
    }

    private void button(GuiGraphics g, int x, int y, int w, int h, String text, boolean hover) {
        panel(g, x, y, w, h, hover ? 0xC925172F : 0xA9000000);
        g.m_280137_(this.f_96547_, text, x + w / 2, y + 4, 0xFFFFFFFF);
    }

    /**
     * Three rectangles that leave each 2x2 corner empty, giving the box clipped corners.
     */
    private static void panel(GuiGraphics g, int x, int y, int w, int h, int color) {
        g.m_280509_(x + 2, y, x + w - 2, y + h, color);
        g.m_280509_(x, y + 2, x + 2, y + h - 2, color);
        g.m_280509_(x + w - 2, y + 2, x + w, y + h - 2, color);
    }

    /**
     * Right and bottom edges are excluded, so adjacent boxes never share a pixel.
     */
    private static boolean inside(double mx, double my, int x, int y, int w, int h) {
        return mx >= x && mx < x + w && my >= y && my < y + h;
    }

    /**
     * Returns the first recorded card under the point, or null before the first draw.
     */
    private Card cardAt(double mx, double my) {
        for (Card c : cards) if (inside(mx, my, c.x, c.y, c.w, c.h)) return c;
        return null;
    }

    /**
     * Click order: page arrows, link strip, notification toggle, open panel, then player cards;
     * only unmatched clicks with the panel closed reach super.
     */
    @Override
    public boolean m_6375_(double mx, double my, int button) {
        if (button == 0 && !notifications && pageCount > 1) {
            // Page bar geometry is recomputed with the drawing formulas, using pageCount from the
            // last draw.
            int availableTop = 76;
            int availableBottom = Math.max(availableTop + 24, f_96544_ - 72);
            String page = (currentPage + 1) + " / " + pageCount;
            int pw = this.f_96547_.m_92895_(page) + 54;
            int px = f_96543_ / 2 - pw / 2;
            int py = availableBottom - 13;
            if (currentPage > 0 && inside(mx, my, px, py, 20, 12)) { currentPage--; return true; }
            if (currentPage < pageCount - 1 && inside(mx, my, px + pw - 20, py, 20, 12)) { currentPage++; return true; }
        }
        int bottom = f_96544_ - 8;
        int notifyW = 72;
        int notifyH = 16;
        int notifyX = f_96543_ / 2 - notifyW / 2;
        int notifyY = bottom - notifyH;
        int overlayH = 18;
        int overlayY = notifyY - overlayH - 4;
        String overlayText = overlayTabText();
        int overlayW = Math.min(f_96543_ - 30, Math.max(250, this.f_96547_.m_92895_(overlayText) + 24));
        int overlayX = f_96543_ / 2 - overlayW / 2;
        if (button == 0 && !notifications && overlayTabIndex() == 1 && inside(mx, my, overlayX, overlayY, overlayW, overlayH)) {
            // Opens the site address through the handler returned by m_137581_.
            Util.m_137581_().m_137646_("https://www.rede-exemplo.example");
            return true;
        }
        if (button == 0 && inside(mx, my, notifyX, notifyY, notifyW, notifyH)) {
            notifications = !notifications;
            // Toggling the panel in either direction clears the selected notice.
            selectedNotice = null;
            return true;
        }
        if (notifications) {
            // While the panel is open, clicks with other buttons are consumed without effect.
            if (button != 0) return true;
            int w = Math.min(310, f_96543_ - 28);
            int h = Math.min(190, f_96544_ - 74);
            int x = (f_96543_ - w) / 2;
            int y = Math.max(70, (f_96544_ - h) / 2);
            int bw = 72;
            int bh = 15;
            int clearW = 42;
            if (inside(mx, my, x + w - bw - clearW - 15, y + 7, bw, bh)) {
                NotificationCenter.markAllRead();
                return true;
            }
            if (inside(mx, my, x + w - clearW - 8, y + 7, clearW, bh)) {
                NotificationCenter.clear();
                selectedNotice = null;
                return true;
            }
            List<NotificationCenter.Notice> list = NotificationCenter.all();
            int listY = y + 42;
            int listW = selectedNotice == null ? w - 18 : Math.max(105, (w - 27) / 2);
            int rowH = 24;
            int maxRows = Math.max(1, (h - 50) / rowH);
            for (int i = 0; i < Math.min(maxRows, list.size()); i++) {
                if (inside(mx, my, x + 8, listY + i * rowH, listW, rowH - 3)) {
                    // Selecting a notice marks it read; the narrower list width appears on the
                    // next draw.
                    selectedNotice = list.get(i);
                    NotificationCenter.markRead(selectedNotice.id);
                    return true;
                }
            }
            // Any other click while the panel is open is consumed, so cards behind it cannot be
            // clicked.
            return true;
        }
        Card c = cardAt(mx, my);
        if (button == 0 && c != null) {
            // Opens the profile screen with the profile name, three empty strings and the session
            // time looked up by that name.
            String name = c.info.m_105312_().getName();
            Minecraft.m_91087_().m_91152_(new PlayerProfileScreen(name, "", "", "",
                    AlveMexModernChat.sessionMillisFor(name)));
            return true;
        }
        return super.m_6375_(mx, my, button);
    }

    @Override
    public boolean m_7933_(int key, int scan, int mods) {
        // Presses that match a mapped key set its down state and are consumed before the base
        // handling.
        if (setMovementKey(key, scan, true)) return true;
        return super.m_7933_(key, scan, mods);
    }

    @Override
    public boolean m_7920_(int key, int scan, int mods) {
        // Releasing Tab calls m_7379_ and consumes the event.
        if (key == GLFW.GLFW_KEY_TAB) { this.m_7379_(); return true; }
        if (setMovementKey(key, scan, false)) return true;
        return super.m_7920_(key, scan, mods);
    }

    /**
     * Checks seven key mappings in order; the first match gets the new down state and the event is
     * reported as handled.
     */
    private boolean setMovementKey(int key, int scan, boolean down) {
        Minecraft mc = Minecraft.m_91087_();
        Options o = mc.f_91066_;
        if (o.f_92085_.m_90832_(key, scan)) { o.f_92085_.m_7249_(down); return true; }
        if (o.f_92087_.m_90832_(key, scan)) { o.f_92087_.m_7249_(down); return true; }
        if (o.f_92086_.m_90832_(key, scan)) { o.f_92086_.m_7249_(down); return true; }
        if (o.f_92088_.m_90832_(key, scan)) { o.f_92088_.m_7249_(down); return true; }
        if (o.f_92089_.m_90832_(key, scan)) { o.f_92089_.m_7249_(down); return true; }
        if (o.f_92091_.m_90832_(key, scan)) { o.f_92091_.m_7249_(down); return true; }
        if (o.f_92090_.m_90832_(key, scan)) { o.f_92090_.m_7249_(down); return true; }
        return false;
    }

    /**
     * Drawn rectangle of one player's card, used for hit tests until the next draw.
     */
    private record Card(PlayerInfo info, int x, int y, int w, int h) {}
    /**
     * capacity is the card count the layout was computed for, used as the per-page count.
     */
    private record PageLayout(int cols, int cardW, int cardH, int gap, int capacity) {}
}
