/*
 * Replaces the stock chat panel with its own list of text, image and item entries, drawn on the
 * HUD after each frame and driven by Forge client events. Incoming chat is parsed into entries and
 * appended to a bounded history. layout() walks that history from newest to oldest, stacking
 * entries upward from a bottom line shifted by scrollPx. The same layout is rebuilt for drawing,
 * scrolling and click hit-testing, so their positions agree. Static fields for the context menu,
 * the reaction picker and the reply targets are shared across handlers, and opening or closing the
 * chat screen resets the popups and scroll.
 */
package com.alvemex.client;

import com.mojang.blaze3d.platform.NativeImage;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import org.lwjgl.glfw.GLFW;

/** Modern chat UI that replaces the vanilla chat panel. */
@Mod.EventBusSubscriber(modid = "alvemex", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class AlveMexModernChat {
    /**
     * Oldest first: new entries go to the end, and layout walks the list backwards so the newest
     * sits at the bottom.
     */
    private static final List<Entry> HISTORY = new ArrayList<>();
    private static final int MAX_HISTORY = 220;
    /**
     * Pixels between stacked entries; contentHeight and layout both count it once per entry, so
     * the scroll range matches what is drawn.
     */
    private static final int GAP = 3;
    /**
     * Distance from the screen bottom to the panel bottom. It is larger while the chat screen is
     * open, to clear the input row.
     */
    private static final int BOTTOM_OPEN = 43, BOTTOM_CLOSED = 30;
    /**
     * -1 means unset; chatWidth only uses this value once setEditorChatWidth has stored a positive
     * width.
     */
    private static int editorChatWidth = -1;
    /**
     * Pixels scrolled up from the newest entry; 0 shows the newest at the bottom. layout adds it
     * to the bottom line, pushing newer entries down and out of the band.
     */
    private static int scrollPx;
    /**
     * Millisecond timestamps from System.currentTimeMillis that start the 180 ms open slide and
     * the send pulse.
     */
    private static long openAt, closeAt, sendPulseAt;
    private static boolean lastSendCommand, hidden;
    /**
     * Non-null while the right-click menu is shown; menu clicks are handled before any other left
     * click.
     */
    private static ContextMenu menu;
    private static Entry reactionTarget;
    /**
     * -1 means no fixed anchor; the picker then follows the target entry's current placed position
     * through menuAnchor.
     */
    private static int reactionAnchorX = -1;
    private static int reactionAnchorY = -1;
    /**
     * replyTarget is picked from the menu. The Enter handler moves it to replyForNextOwn, and
     * received() attaches that to the next message from the local player.
     */
    private static TextEntry replyTarget, replyForNextOwn;

    /**
     * The item hovered during this frame's entry rendering. draw() resets it first and draws the
     * tooltip after the entry loop, on top of the panel.
     */
    private static ItemStack pendingItemTooltip = ItemStack.f_41583_;
    private static int pendingTooltipX, pendingTooltipY;

    private AlveMexModernChat() {}

    /**
     * Clears both popups on every toggle, so a stale menu or picker cannot reappear when the panel
     * is shown again.
     */
    public static void toggleHidden() { hidden = !hidden; menu = null; reactionTarget = null; reactionAnchorX = reactionAnchorY = -1; }
    public static boolean isHidden() { return hidden; }
    public static int currentChatWidth() { return chatWidth(); }
    /**
     * Keeps the width within 150..320; for example 400 becomes 320 and 100 becomes 150.
     */
    public static void setEditorChatWidth(int px) { editorChatWidth = Math.max(150, Math.min(320, px)); }
    /**
     * Uses the open-screen geometry even when the chat screen is closed.
     */
    public static int currentChatTop() { return layout(true).top; }
    /**
     * Entry creation runs through the game's executor. An image whose sender matches the local
     * player's name, ignoring case, is loaded at once; others load on their first click. A null
     * sender becomes "", which draws no head.
     */
    public static void addImage(String id, String sender, byte[] bytes) { Minecraft.m_91087_().execute(() -> { ImageEntry image = new ImageEntry(id, sender == null ? "" : sender, bytes); Minecraft mc = Minecraft.m_91087_(); if (mc.f_91074_ != null && sender != null && sender.equalsIgnoreCase(mc.f_91074_.m_36316_().getName())) image.load(); add(image); }); }

    /**
     * Null or empty stacks are dropped before anything is queued.
     */
    public static void addItem(String sender, ItemStack stack) { if (stack == null || stack.m_41619_()) return; Minecraft.m_91087_().execute(() -> add(new ItemEntry(sender == null ? "" : sender, stack.m_41777_()))); }
    /**
     * Only the newest 220 entries are kept, and the oldest are removed first, an image's loaded
     * texture with it. While the chat screen is open, a new entry snaps the view back to the
     * bottom.
     */
    private static void add(Entry e) { HISTORY.add(e); while (HISTORY.size() > MAX_HISTORY) if (HISTORY.remove(0) instanceof ImageEntry old && old.texture != null) Minecraft.m_91087_().m_91097_().m_118513_(old.texture); if (Minecraft.m_91087_().f_91080_ instanceof ChatScreen) scrollPx = 0; }

    /**
     * Runs last so other handlers see the message first. Apart from overlay system messages, which
     * are left alone, every message is cancelled here, so it reaches only this panel.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void received(ClientChatReceivedEvent e) {
        if (e instanceof ClientChatReceivedEvent.System s && s.isOverlay()) return;
        String raw = e.getMessage().getString();
        // The plain string goes to the bridge first; an accepted message is consumed and never
        // stored.
        if (HudPluginBridge.acceptMessage(raw)) {
            e.setCanceled(true);
            return;
        }
        TextEntry incoming = TextEntry.from(e.getMessage());
        Minecraft mc = Minecraft.m_91087_();
        // A reply only attaches to a message whose parsed sender is the local player. Other
        // messages arriving in between leave replyForNextOwn armed.
        if (replyForNextOwn != null && mc.f_91074_ != null && incoming.player.equalsIgnoreCase(mc.f_91074_.m_36316_().getName())) {
            incoming.replyTo = replyForNextOwn;
            replyForNextOwn = null;
        }
        add(incoming);
        e.setCanceled(true);
    }

    /**
     * Cancels the vanilla chat overlay so only this panel draws chat.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void hideVanilla(RenderGuiOverlayEvent.Pre e) { if (e.getOverlay() == VanillaGuiOverlay.CHAT_PANEL.type()) e.setCanceled(true); }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void render(RenderGuiEvent.Post e) {
        Minecraft mc = Minecraft.m_91087_();
        // Skips drawing when the f_92062_ option is set, when there is nothing to show, or when
        // the panel is toggled hidden.
        if (mc.f_91066_.f_92062_ || HISTORY.isEmpty() || hidden) return;

        draw(e.getGuiGraphics());
    }

    /**
     * Each chat open restarts the slide-in, returns to the newest entry and drops any open popup.
     */
    @SubscribeEvent public static void opening(ScreenEvent.Opening e) { if (e.getNewScreen() instanceof ChatScreen) { openAt=System.currentTimeMillis(); scrollPx=0; menu=null; reactionTarget=null; } }
    /**
     * Emoji, item and image buttons, 14x12 each with a 2 px gap, at the right end just above the
     * chat input.
     */
    @SubscribeEvent public static void chatButtons(ScreenEvent.Init.Post e) { if (!(e.getScreen() instanceof ChatScreen chat)) return; Minecraft mc = Minecraft.m_91087_(); int x = chat.f_96543_ - 50, y = chat.f_96544_ - 28;
        // x is width - 50, so the three buttons span x..x+46 with 2 px gaps and end 4 px from the
        // right edge; y sits 28 px above the bottom.
        e.addListener(Button.m_253074_(Component.m_237113_("☺"), b -> mc.m_91152_(new EmojiScreen(chat))).m_252987_(x, y, 14, 12).m_253136_());
        e.addListener(Button.m_253074_(Component.m_237113_("◆"), b -> mc.m_91152_(new ItemShareScreen(chat))).m_252987_(x + 16, y, 14, 12).m_253136_());
        e.addListener(Button.m_253074_(Component.m_237113_("▣"), b -> mc.m_91152_(new ScreenshotPickerScreen(chat, chat))).m_252987_(x + 32, y, 14, 12).m_253136_()); }
    @SubscribeEvent public static void closing(ScreenEvent.Closing e) { if (e.getScreen() instanceof ChatScreen) { closeAt=System.currentTimeMillis(); scrollPx=0; menu=null; reactionTarget=null; } }
    /**
     * max is how far the view can scroll before the oldest entry leaves the top; 400 px of content
     * in a 180 px view gives 220. Each scroll unit moves 30 px, rounded. The event is cancelled so
     * vanilla chat does not also scroll.
     */
    @SubscribeEvent(priority=EventPriority.HIGHEST) public static void scroll(ScreenEvent.MouseScrolled.Pre e) { if (!(e.getScreen() instanceof ChatScreen) || hidden) return; int max = Math.max(0, contentHeight(chatWidth()) - visibleHeight(true)); scrollPx = Mth.m_14045_(scrollPx + (int)Math.round(e.getScrollDelta()*30), 0, max); e.setCanceled(true); }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void click(ScreenEvent.MouseButtonPressed.Pre e) {
        if (!(e.getScreen() instanceof ChatScreen) || hidden) return;
        int mx = (int) e.getMouseX(), my = (int) e.getMouseY();
        if (e.getButton() == 0) {
            if (menu != null) { handleMenuClick(mx, my); e.setCanceled(true); return; }
            if (reactionTarget != null) { handleReactionClick(mx, my); e.setCanceled(true); return; }
            var l = layout(true);
            for (var p : l.placed) {
                // Entries are tested newest first, and the first entry that handles the click ends
                // the search.
                if (p.entry.handleReactionPillClick(mx, my, p.x, p.y, p.h, localPlayerKey())) { e.setCanceled(true); return; }
                if (p.entry.contentClick(mx, my, p.x, p.y, p.w, p.h)) { e.setCanceled(true); return; }
            }
            menu = null; reactionTarget = null; return;
        }
        if (e.getButton() != 1) return;
        // A right click while any popup is open only closes it.
        if (menu != null || reactionTarget != null) { menu = null; reactionTarget = null; reactionAnchorY = reactionAnchorX = -1; e.setCanceled(true); return; }
        var l = layout(true);
        for (var p : l.placed) {
            // Only text entries with a sender get a menu; system lines, images and items are
            // ignored.
            if (mx >= p.x && mx < p.x+p.w && my >= p.y && my < p.y+p.h && p.entry instanceof TextEntry t && !t.sender().isEmpty()) {
                int screenW = Minecraft.m_91087_().m_91268_().m_85445_();
                int screenH = Minecraft.m_91087_().m_91268_().m_85446_();
                // The bounds are 2 px more than the 90x80 menu size, so the menu stays fully on
                // screen.
                int menuX = Mth.m_14045_(mx, 2, Math.max(2, screenW - 92));
                int menuY = Mth.m_14045_(my, 2, Math.max(2, screenH - 82));
                menu = new ContextMenu(p.entry, menuX, menuY);
                reactionTarget = null;
                reactionAnchorX = reactionAnchorY = -1;
                e.setCanceled(true);
                return;
            }
        }
        // A right click on empty space closes popups and lets the screen handle it.
        menu = null; reactionTarget = null;
    }

    /**
     * Rows are 16 px tall in the order drawn by drawMenu; a click 37 px below the top gives row 2,
     * the profile. A click outside the menu only closes it.
     */
    private static boolean handleMenuClick(int mx, int my) {
        ContextMenu m = menu; if (m == null) return false;
        int w = 90, h = 16 * 5;
        if (mx < m.x || mx >= m.x + w || my < m.y || my >= m.y + h) { menu = null; return false; }
        if (!(m.target instanceof TextEntry t)) { menu = null; return false; }
        int row = (my - m.y) / 16;
        // The menu origin becomes the picker anchor, so the picker opens 22 px above where the
        // menu was.
        if (row == 0) { reactionTarget = m.target; reactionAnchorX = m.x; reactionAnchorY = m.y; menu = null; return true; }
        if (row == 1) { replyTarget = t; menu = null; return true; }
        if (row == 2) { Minecraft.m_91087_().m_91152_(new PlayerProfileScreen(t.player, t.profileRank, t.profileCargo, t.profileSaldo, sessionMillis(t.player))); menu = null; return true; }
        // The copied text has private-use glyphs and § codes removed by copyableMessage.
        if (row == 3) { Minecraft.m_91087_().f_91068_.m_90911_(t.copyableMessage()); menu = null; return true; }
        if (row == 4) { mention(t.player); menu = null; return true; }
        menu = null; return true;
    }

    /**
     * Adds a separating space only when needed and a trailing space after the name; "hi" becomes
     * "hi Steve ". Nothing happens if the chat input cannot be reached.
     */
    private static void mention(String player) { Minecraft mc=Minecraft.m_91087_(); if(mc.f_91080_ instanceof ChatScreen s){ EditBox input = ChatAccess.input(s); if (input == null) return; String v=input.m_94155_(); if(!v.isEmpty()&&!v.endsWith(" ")) v+=" "; input.m_94144_(v+player+" "); input.m_94196_(input.m_94155_().length()); input.m_93692_(true); } }
    /**
     * Lower-cased name mapped to the time its first TextEntry was built; putIfAbsent keeps the
     * earliest time.
     */
    private static final Map<String,Long> FIRST_SEEN = new ConcurrentHashMap<>();
    /**
     * An unseen player defaults to now and gets 0; Math.max keeps clock steps from giving negative
     * times.
     */
    private static long sessionMillis(String player){ return Math.max(0, System.currentTimeMillis()-FIRST_SEEN.getOrDefault(player.toLowerCase(), System.currentTimeMillis())); }
    public static long sessionMillisFor(String player) { return sessionMillis(player); }

    /**
     * The picker is a strip of up to 6 emojis, 22 px each and 20 px tall, placed 22 px above the
     * anchor and at least 24 px wide. A click 50 px right of its left edge picks index 2. Any
     * click outside closes it.
     */
    private static boolean handleReactionClick(int mx, int my) {
        if (reactionTarget == null) return false;
        List<EmojiEntry> emojis = EmojiLoader.get();
        int count = Math.min(6, emojis.size());
        int x = reactionAnchorX, y = reactionAnchorY - 22;
        int w = Math.max(24, count * 22);
        // Without a fixed anchor the picker follows the entry. If the entry has scrolled out of
        // the layout band, the picker closes.
        if (reactionAnchorX < 0) {
            ContextMenu anchor = menuAnchor(reactionTarget);
            if (anchor == null) { reactionTarget = null; return false; }
            x = anchor.x; y = anchor.y - 22;
        }
        if (mx < x || mx >= x + w || my < y || my >= y + 20) { reactionTarget = null; reactionAnchorY = reactionAnchorX = -1; return false; }
        // Clicks in the strip's right padding select the last emoji.
        int idx = Math.min(count - 1, Math.max(0, (mx - x) / 22));
        if (idx >= 0 && idx < count) reactionTarget.react(emojis.get(idx).glyph(), localPlayerKey());
        reactionTarget = null; reactionAnchorY = reactionAnchorX = -1;
        return true;
    }

    /**
     * Searches the open layout, so it returns null when the entry lies outside the visible band.
     */
    private static ContextMenu menuAnchor(Entry target) {
        for (var p : layout(true).placed) if (p.entry == target) return new ContextMenu(target, p.x, p.y);
        return null;
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void sent(ScreenEvent.KeyPressed.Pre e) {
        if (!(e.getScreen() instanceof ChatScreen chat)) return;
        if (e.getKeyCode() != GLFW.GLFW_KEY_ENTER) return;
        EditBox input = ChatAccess.input(chat);
        if (input == null) return;
        if (input.m_94155_().isBlank()) return;
        // A command colours the send pulse differently and never arms a pending reply.
        lastSendCommand = input.m_94155_().startsWith("/");
        if (!lastSendCommand && replyTarget != null) { replyForNextOwn = replyTarget; replyTarget = null; }
        sendPulseAt = System.currentTimeMillis();
    }

    /**
     * An option value of 1.0 gives 320 px and 0.5 gives 180 px. Small values fall to the 150 px
     * minimum, since 0 would give only 40.
     */
    private static int chatWidth() { if (editorChatWidth > 0) return editorChatWidth; Minecraft mc=Minecraft.m_91087_(); return Math.max(150, (int)Math.floor(mc.f_91066_.m_232113_().m_231551_() * 280 + 40)); }
    /**
     * Open and closed views read different options; 1.0 gives 180 px and 0.2 gives 52 px, with a
     * floor of 50.
     */
    private static int visibleHeight(boolean open) { Minecraft mc=Minecraft.m_91087_(); double v = open ? mc.f_91066_.m_232117_().m_231551_() : mc.f_91066_.m_232116_().m_231551_(); return Math.max(50, (int)Math.floor(v * 160 + 20)); }

    /**
     * Depends on width because text wraps; each entry adds its height plus one GAP.
     */
    private static int contentHeight(int width) { int t=0; for(Entry e:HISTORY) t+=e.height(width)+GAP; return t; }
    /**
     * Entries stack upward from the bottom line, each entry's top placed at the cursor. When
     * closed, entries older than 10 s are skipped. With a 240 px screen open and scrollPx 0,
     * bottom is 197, and a 25 px newest entry lands at y 172.
     */
    private static Layout layout(boolean forceOpen) {
        Minecraft mc=Minecraft.m_91087_(); boolean open=forceOpen||mc.f_91080_ instanceof ChatScreen; int width=chatWidth(), viewH=visibleHeight(open), left=4;
        int bottom=mc.m_91268_().m_85446_()-(open?BOTTOM_OPEN:BOTTOM_CLOSED), cursor=bottom+scrollPx;
        var out=new ArrayList<Placed>(); long now=System.currentTimeMillis();
        // An entry is kept if it reaches into the band from 6 px above the top to 6 px below the
        // bottom. Entries outside still move the cursor, so scrolling shifts everything evenly.
        for(int i=HISTORY.size()-1;i>=0;i--){ Entry e=HISTORY.get(i); if(!open && now-e.createdAt>10_000) continue; int h=e.height(width); cursor-=h; if(cursor+h>=bottom-viewH-6 && cursor<=bottom+6) out.add(new Placed(e,left,cursor,width,h)); cursor-=GAP; }
        return new Layout(out,left,bottom-viewH,width,viewH);
    }

    /**
     * Uses the same geometry as the click handlers, so hover highlights are suppressed exactly
     * where a popup would take the click.
     */
    private static boolean pointerOverPopup(int mx, int my) {
        if (menu != null && mx >= menu.x && mx < menu.x + 90 && my >= menu.y && my < menu.y + 80) return true;
        if (reactionTarget != null) {
            ContextMenu a = menuAnchor(reactionTarget);
            if (a != null || reactionAnchorX >= 0) {
                List<EmojiEntry> es = EmojiLoader.get();
                int n = Math.min(6, es.size());
                int x = reactionAnchorX >= 0 ? reactionAnchorX : a.x;
                int y = (reactionAnchorY >= 0 ? reactionAnchorY : a.y) - 22;
                int w = Math.max(24, n * 22);
                if (mx >= x && mx < x + w && my >= y && my < y + 20) return true;
            }
        }
        return false;
    }

    /**
     * Frame order: slide offset, open backdrop, clipped entries, item tooltip, menu, picker, then
     * the send pulse, all inside one pose push and pop.
     */
    private static void draw(GuiGraphics g) {
        Minecraft mc=Minecraft.m_91087_(); boolean open=mc.f_91080_ instanceof ChatScreen; pendingItemTooltip=ItemStack.f_41583_; var l=layout(false); long now=System.currentTimeMillis();
        // Open progress over 180 ms; a closed panel draws at full progress.
        float oa = open ? Mth.m_14036_((now-openAt)/180f,0,1) : 1f;
        g.m_280168_().m_85836_();
        // (1 - easeOut) * 10 starts the panel 10 px low and settles at 0.
        if (open) g.m_280168_().m_252880_(0, (1 - easeOut(oa)) * 10, 0);
        if (open) g.m_280509_(l.left-4,l.top-4,l.left+l.width+6,l.top+l.height+4,0x7608080C);
        // Entries are drawn between this call and m_280618_, with bounds 2 px beyond the panel top
        // and bottom.
        g.m_280588_(l.left-4,l.top-2,l.left+l.width+6,l.top+l.height+2);
        // Each entry runs its own 180 ms animation, sliding in from 8 px left; at a = 0 it is
        // offset by -8. A closed panel draws a backdrop behind each entry instead of the whole
        // panel.
        for(var p:l.placed){ float a=Mth.m_14036_((now-p.entry.createdAt)/180f,0,1); int drawX=p.x+(int)((1-easeOut(a))*-8); if(!open) g.m_280509_(drawX-2,p.y-1,p.x+p.w+2,p.y+p.h+1,0x68000000); p.entry.render(g,drawX,p.y,p.w,p.h,a); }
        g.m_280618_();
        // Raised to z 950 so the tooltip covers the entries, then cleared so it shows only while
        // hovered.
        if (open && !pendingItemTooltip.m_41619_()) { g.m_280168_().m_85836_(); g.m_280168_().m_252880_(0, 0, 950); g.m_280153_(mc.f_91062_, pendingItemTooltip, pendingTooltipX, pendingTooltipY); g.m_280168_().m_85849_(); pendingItemTooltip=ItemStack.f_41583_; }
        if (open && menu != null) drawMenu(g, menu);
        if (open && reactionTarget != null) drawReactionPicker(g, reactionTarget);
        // A bar 34 px wide shrinks and fades over 180 ms; at 90 ms t is 0.5, width 17 and alpha
        // 55.
        long pulse=now-sendPulseAt; if(open && pulse>=0&&pulse<180){ float t=1f-pulse/180f; int a=(int)(110*t); int c=lastSendCommand?0xC77DFF:0xFFFFFF; g.m_280509_(4, mc.m_91268_().m_85446_()-15, 4+(int)(34*t), mc.m_91268_().m_85446_()-13,(a<<24)|c);}
        g.m_280168_().m_85849_();
    }

    /**
     * The pointer position is the raw cursor divided by the m_85449_ value. Labels must stay in
     * the row order handleMenuClick maps: react, reply, profile, copy, mention.
     */
    private static void drawMenu(GuiGraphics g, ContextMenu m) { Minecraft mc=Minecraft.m_91087_(); String[] rows={"Reagir","Responder","Perfil","Copiar","Mencionar"}; double gs=mc.m_91268_().m_85449_(); int mx=(int)(mc.f_91067_.m_91589_()/gs), my=(int)(mc.f_91067_.m_91594_()/gs); g.m_280168_().m_85836_(); g.m_280168_().m_252880_(0,0,900); g.m_280509_(m.x,m.y,m.x+90,m.y+80,0xF5121217); for(int i=0;i<rows.length;i++){ int ry=m.y+i*16; boolean hover=mx>=m.x&&mx<m.x+90&&my>=ry&&my<ry+16; if(hover){ g.m_280509_(m.x+1,ry+1,m.x+89,ry+15,0xFF4D1B78); g.m_280509_(m.x+1,ry+14,m.x+89,ry+15,0xFFC77DFF); } g.m_280056_(mc.f_91062_, rows[i], m.x+5,ry+4,hover?0xFFFFFFFF:0xFFE6E0EA,false);} g.m_280168_().m_85849_(); }

    /**
     * Chooses its anchor the same way handleReactionClick does, and draws glyphs every 22 px at z
     * 700.
     */
    private static void drawReactionPicker(GuiGraphics g, Entry target) {
        ContextMenu a = menuAnchor(target);
        if (a == null && reactionAnchorX < 0) return;
        List<EmojiEntry> es = EmojiLoader.get();
        int n = Math.min(6, es.size());
        int x = reactionAnchorX >= 0 ? reactionAnchorX : a.x, y = (reactionAnchorY >= 0 ? reactionAnchorY : a.y) - 22;
        g.m_280168_().m_85836_(); g.m_280168_().m_252880_(0,0,700); g.m_280509_(x,y,x+Math.max(24,n*22),y+20,0xF5121217);
        for(int i=0;i<n;i++){ String s=es.get(i).glyph(); g.m_280056_(Minecraft.m_91087_().f_91062_, s, x+i*22+6,y+6,0xFFFFFFFF,false);} g.m_280168_().m_85849_();
    }

    /**
     * Cubic ease-out; t = 0.5 gives 0.875, so motion slows near the end.
     */
    private static float easeOut(float t){ return 1 - (1-t)*(1-t)*(1-t); }

    /**
     * Finds the skin by case-insensitive name in the player list and draws nothing if absent. It
     * draws two 8x8 regions of the 64x64 texture, at (8,8) and (40,8), the second over the first.
     */
    private static void drawHead(GuiGraphics g,String name,int x,int y,int size){ Minecraft mc=Minecraft.m_91087_(); ResourceLocation skin=null; if(mc.m_91403_()!=null) for(PlayerInfo info:mc.m_91403_().m_105142_()) if(info.m_105312_().getName().equalsIgnoreCase(name)){skin=info.m_105337_();break;} if(skin==null)return; g.m_280411_(skin,x,y,size,size,8,8,8,8,64,64); g.m_280411_(skin,x,y,size,size,40,8,8,8,64,64); }

    /**
     * createdAt drives the slide-in and the 10 s closed visibility. react keeps the reaction
     * counts and voter sets in sync.
     */
    private abstract static class Entry {
        final long createdAt=System.currentTimeMillis();
        final Map<String,Integer> reactions=new LinkedHashMap<>();
        final Map<String,Set<String>> reactionUsers=new LinkedHashMap<>();
        abstract int baseHeight(int width);
        abstract void renderBody(GuiGraphics g,int x,int y,int width,int height,float a);
        String sender(){return "";}
        /**
         * A 13 px pill row is added under the body whenever at least one reaction exists.
         */
        int reactionHeight(){return reactions.isEmpty()?0:13;}
        int height(int width){return baseHeight(width)+reactionHeight();}
        /**
         * Toggles the player's vote: a second call by the same key removes it. Counts always equal
         * the voter set size, and an emoji with no voters is dropped, so the pill row can
         * collapse.
         */
        void react(String emoji,String playerKey){ Set<String> users=reactionUsers.computeIfAbsent(emoji,k->new HashSet<>()); if(!users.add(playerKey)) users.remove(playerKey); if(users.isEmpty()){ reactionUsers.remove(emoji); reactions.remove(emoji);} else reactions.put(emoji,users.size()); }
        /**
         * Rebuilds the same pills renderContents draws: highest count first, at most 4, each text
         * width plus 8 px with 3 px gaps, starting 24 px right of the entry.
         */
        boolean handleReactionPillClick(int mx,int my,int x,int y,int height,String playerKey){ if(reactions.isEmpty()) return false; int rx=x+24, ry=y+height-11; List<Map.Entry<String,Integer>> shown=new ArrayList<>(reactions.entrySet()); shown.sort(Map.Entry.<String,Integer>comparingByValue().reversed()); int limit=Math.min(4,shown.size()); for(int i=0;i<limit;i++){ var en=shown.get(i); String rs=en.getKey()+" "+en.getValue(); int rw=Minecraft.m_91087_().f_91062_.m_92895_(rs)+8; if(mx>=rx&&mx<rx+rw&&my>=ry-2&&my<ry+10){ react(en.getKey(),playerKey); return true;} rx+=rw+3; } return false; }
        boolean contentClick(int mx,int my,int x,int y,int w,int h){ return false; }

        /**
         * Only text with a sender gets the hover effect: three layered rectangles and a 1.025
         * scale about the centre, lifted to z 40. The pointer over a popup cancels it.
         */
        final void render(GuiGraphics g,int x,int y,int width,int height,float anim){
            Minecraft mc=Minecraft.m_91087_();
            boolean playerText = this instanceof TextEntry && !sender().isEmpty();
            boolean hovered=false;
            if(playerText&&mc.f_91080_ instanceof ChatScreen){ double gs=mc.m_91268_().m_85449_(); int mx=(int)(mc.f_91067_.m_91589_()/gs), my=(int)(mc.f_91067_.m_91594_()/gs); hovered=!pointerOverPopup(mx,my)&&mx>=x-2&&mx<x+width+2&&my>=y-2&&my<y+height+2; }
            if(hovered){
                g.m_280509_(x-4,y-3,x+width+4,y+height+3,0x283F176A);
                g.m_280509_(x-2,y-2,x+width+2,y+height+2,0x554D1B78);
                g.m_280509_(x-1,y-1,x+width+1,y+height+1,0x40330E55);
                float scale=1.025f; float cx=x+width*.5f, cy=y+height*.5f; g.m_280168_().m_85836_(); g.m_280168_().m_252880_(cx,cy,40); g.m_280168_().m_85841_(scale,scale,1); g.m_280168_().m_252880_(-cx,-cy,0); renderContents(g,x,y,width,height,anim); g.m_280168_().m_85849_();
            } else renderContents(g,x,y,width,height,anim);
        }

        /**
         * The body gets the height minus the pill row. More than 4 reactions adds "..." after the
         * fourth pill.
         */
        private void renderContents(GuiGraphics g,int x,int y,int width,int height,float anim){ renderBody(g,x,y,width,height-reactionHeight(),anim); if(!reactions.isEmpty()){ int rx=x+24, ry=y+height-11; List<Map.Entry<String,Integer>> shown=new ArrayList<>(reactions.entrySet()); shown.sort(Map.Entry.<String,Integer>comparingByValue().reversed()); int limit=Math.min(4,shown.size()); for(int i=0;i<limit;i++){ var en=shown.get(i); String rs=en.getKey()+" "+en.getValue(); int rw=Minecraft.m_91087_().f_91062_.m_92895_(rs)+8; g.m_280509_(rx,ry-2,rx+rw,ry+10,0x99322945); g.m_280056_(Minecraft.m_91087_().f_91062_,rs,rx+4,ry,0xFFE9D8FF,false); rx+=rw+3; } if(shown.size()>4) g.m_280056_(Minecraft.m_91087_().f_91062_,"...",rx+2,ry,0xFFB9B9C2,false); } }
    }

    /**
     * An empty player marks a system line, which is drawn full width with no head or name.
     */
    private static final class TextEntry extends Entry {
        final String player; final Component body; final Component channel; final Component hiddenPluginTags; final boolean pluginFormatted; final String plainMessage;
        final String profileRank, profileCargo, profileSaldo, profileClan; TextEntry replyTo;
        TextEntry(String player, Component body){ this(player, body, false); }
        /**
         * Plugin layout: the first word is the channel, and the text before the player's identity
         * is kept as tags. The body is rebuilt as identity, then ": ", then the text after the
         * first colon following the name.
         */
        TextEntry(String player, Component componentBody, boolean pluginFormatted){
            this.player=player;
            this.pluginFormatted=pluginFormatted;
            if(pluginFormatted && !player.isEmpty()){
                String raw=componentBody.getString();
                int after=raw.indexOf(' ');
                // The colon search starts at the player's name, so colons in the channel or tags
                // before it are ignored.
                int colon=raw.indexOf(':', Math.max(0, raw.indexOf(player)));
                channel=after>0?styledRange(componentBody,0,after):Component.m_237119_();
                ChatChannelRegistry.observe(channel);
                hiddenPluginTags=hiddenPluginTagsComponent(componentBody,player,Math.max(0,after+1));
                Component identity=stripTrailingSeparator(identityComponent(componentBody,player));
                // Spaces and extra colons are skipped; for "G Steve: hi" the channel is "G", the
                // colon is at 7 and the message starts at 9, giving "hi".
                int bodyStart=colon>=0?colon+1:raw.length();
                while(bodyStart<raw.length()&&(raw.charAt(bodyStart)==' '||raw.charAt(bodyStart)==':')) bodyStart++;
                Component msg=bodyStart<raw.length()?styledRange(componentBody,bodyStart,raw.length()):Component.m_237119_();
                MutableComponent full=Component.m_237119_(); full.m_7220_(identity); full.m_7220_(Component.m_237113_(": ")); full.m_7220_(msg); body=full;
                plainMessage=bodyStart<raw.length()?raw.substring(bodyStart):"";
                String h=profileHover(componentBody,player);
                // Rank, Cargo and Saldo come from the longest hover text on the player's name
                // segments; Clan comes from the first bracketed text after the first space.
                profileRank=field(h,"Rank"); profileCargo=field(h,"Cargo"); profileSaldo=field(h,"Saldo"); profileClan=extractClan(raw,after);
            } else { channel=Component.m_237119_(); hiddenPluginTags=Component.m_237119_(); body=componentBody; plainMessage=componentBody.getString(); profileRank="N/A"; profileCargo="N/A"; profileSaldo="N/A"; profileClan="N/A"; }
            // Records first sight for non-empty senders only, lower-cased to match sessionMillis.
            if(!player.isEmpty()) FIRST_SEEN.putIfAbsent(player.toLowerCase(), System.currentTimeMillis());
        }
        /**
         * "<Name> text" is taken only if '>' falls at index 2..39. For "<Steve> hi" the player is
         * "Steve" and the body starts right after '>'.
         */
        static TextEntry from(Component c){
            String raw=c.getString();
            if(raw.startsWith("<")){
                int end=raw.indexOf('>');
                if(end>1 && end<40){
                    String player=raw.substring(1,end);
                    return new TextEntry(player, styledRange(c,end+1,raw.length()), false);
                }
            }

            // Otherwise a style insertion naming an online player marks a plugin-formatted line.
            // Failing that, the line has no sender.
            String richSender=findOnlinePlayerInsertion(c);
            if(!richSender.isEmpty()) return new TextEntry(richSender, c.m_6881_(), true);

            return new TextEntry("", c.m_6881_(), false);
        }


        /**
         * Compares the first word of each insertion with online names, ignoring case, and returns
         * the name as listed. A non-empty Optional from the visitor stops the walk early.
         */
        private static String findOnlinePlayerInsertion(Component source){
            Minecraft mc=Minecraft.m_91087_();
            if(mc.m_91403_()==null) return "";
            String[] found={""};
            source.m_7451_((style,text)->{
                if(!found[0].isEmpty()) return Optional.of(found[0]);
                String insertion=style.m_131189_();
                if(insertion==null||insertion.isBlank()) return Optional.empty();
                String candidate=insertion.trim(); int space=candidate.indexOf(' '); if(space>0) candidate=candidate.substring(0,space);
                for(PlayerInfo info:mc.m_91403_().m_105142_()) if(info.m_105312_().getName().equalsIgnoreCase(candidate)){ found[0]=info.m_105312_().getName(); return Optional.of(found[0]); }
                return Optional.empty();
            }, Style.f_131099_);
            return found[0];
        }

        /**
         * pos tracks the character offset across styled segments and copies each overlapping slice
         * with its style. For segments "ab" and "cde", the range 1..3 yields "b" and "c", each
         * keeping its own style.
         */
        private static Component styledRange(Component source,int from,int to){
            MutableComponent out=Component.m_237119_(); int[] pos={0};
            source.m_7451_((style,text)->{
                int start=pos[0], end=start+text.length();
                int a=Math.max(start,from), b=Math.min(end,to);
                if(a<b) out.m_7220_(Component.m_237113_(text.substring(a-start,b-start)).m_130948_(style));
                pos[0]=end; return Optional.empty();
            },Style.f_131099_); return out;
        }
        /**
         * Keeps the segments whose insertion starts with the name, or whose hover has "Cargo:"
         * without "Rank:". Falls back to the plain name when none match.
         */
        private static Component identityComponent(Component source,String player){
            MutableComponent out=Component.m_237119_();
            source.m_7451_((style,text)->{ String h=hoverText(style); String ins=style.m_131189_(); boolean nick=ins!=null&&ins.trim().startsWith(player); boolean cargo=h.contains("Cargo:")&&!h.contains("Rank:"); if(nick||cargo) out.m_7220_(Component.m_237113_(text).m_130948_(style)); return Optional.empty(); },Style.f_131099_);
            if(out.getString().isEmpty()) out.m_7220_(Component.m_237113_(player));
            return out;
        }

        /**
         * Removes trailing whitespace and colons in any mix; "Steve : " becomes "Steve". An
         * unchanged input is returned as is.
         */
        private static Component stripTrailingSeparator(Component source){
            String raw=source.getString(); int end=raw.length();
            while(end>0&&Character.isWhitespace(raw.charAt(end-1))) end--;
            while(end>0&&raw.charAt(end-1)==':'){ end--; while(end>0&&Character.isWhitespace(raw.charAt(end-1))) end--; }
            return end<raw.length()?styledRange(source,0,end):source;
        }

        /**
         * Collects the segments from `from` up to the first identity segment, i.e. the tags
         * between the channel and the name. renderBody shows them only while hovered.
         */
        private static Component hiddenPluginTagsComponent(Component source,String player,int from){
            MutableComponent out=Component.m_237119_();
            int[] pos={0};
            boolean[] identity={false};
            source.m_7451_((style,text)->{
                int start=pos[0], end=start+text.length(); pos[0]=end;
                if(identity[0] || end<=from) return Optional.empty();
                String h=hoverText(style); String ins=style.m_131189_();
                boolean nick=ins!=null&&ins.trim().startsWith(player);
                boolean cargo=h.contains("Cargo:")&&!h.contains("Rank:");
                if(nick||cargo){ identity[0]=true; return Optional.empty(); }
                int a=Math.max(start,from); if(a<end) out.m_7220_(Component.m_237113_(text.substring(a-start)).m_130948_(style));
                return Optional.empty();
            },Style.f_131099_);
            return out;
        }

        /**
         * Takes the first [...] after the first space and removes private-use glyphs; "G [Alpha]
         * Steve" gives "Alpha". Missing or empty results give "N/A".
         */
        private static String extractClan(String raw,int firstSpace){
            if(raw==null||firstSpace<0) return "N/A";
            String s=raw.substring(Math.min(raw.length(),firstSpace+1));
            int a=s.indexOf('['); int b=a<0?-1:s.indexOf(']',a+1);
            if(a<0||b<=a) return "N/A";
            String v=s.substring(a+1,b).replaceAll("[\uE000-\uF8FF]","").trim(); return v.isEmpty()?"N/A":v;
        }
        /**
         * Keeps the longest hover text among the segments whose insertion starts with the name.
         */
        private static String profileHover(Component source,String player){ String[] best={""}; source.m_7451_((style,text)->{ String ins=style.m_131189_(); if(ins!=null&&ins.trim().startsWith(player)){ String h=hoverText(style); if(h.length()>best[0].length()) best[0]=h; } return Optional.empty(); },Style.f_131099_); return best[0]; }
        /**
         * Any failure reading the hover yields "", so the profile fields fall back to "N/A".
         */
        private static String hoverText(Style style){ try { HoverEvent h=style.m_131186_(); if(h==null) return ""; Component c=h.m_130823_(HoverEvent.Action.f_130831_); return c==null?"":c.getString(); } catch (Throwable ignored){ return ""; } }
        /**
         * Checks each line with private-use glyphs removed and returns the trimmed text after
         * "Label:"; "Rank: Gold" gives "Gold".
         */
        private static String field(String hover,String label){ if(hover==null) return "N/A"; for(String line:hover.split("\\R")){ String plain=line.replaceAll("[\\uE000-\\uF8FF]","").trim(); int i=plain.indexOf(label+":"); if(i>=0){ String v=plain.substring(i+label.length()+1).trim(); return v.isEmpty()?"N/A":v; } } return "N/A"; }
        @Override String sender(){return player;}
        String copyableMessage(){ return plainMessage.replaceAll("[\\uE000-\\uF8FF]","").replaceAll("§[0-9A-FK-ORa-fk-or]","").trim(); }
        /**
         * Text width is width-4 for system lines, or width-27-channelW for players, never below
         * 40, at 9 px per line. Plugin rows are at least 20 px and vanilla rows at least 25; two
         * vanilla lines give 29. A quoted reply adds 13.
         */
        @Override int baseHeight(int width){ int channelW=pluginFormatted ? Minecraft.m_91087_().f_91062_.m_92852_(channel)+5 : 0; int textW= player.isEmpty()?(width-4):(width-27-channelW); int lines=Math.max(1,Minecraft.m_91087_().f_91062_.m_92923_(body,Math.max(40,textW)).size()); if(player.isEmpty()) return lines*9; return pluginFormatted ? Math.max(20,lines*9)+(replyTo==null?0:13) : Math.max(25,11+lines*9)+(replyTo==null?0:13); }
        /**
         * Alpha never drops below 4, keeping the text visible from the animation's first frame.
         */
        @Override void renderBody(GuiGraphics g,int x,int y,int width,int height,float anim){ Minecraft mc=Minecraft.m_91087_(); int alpha=Mth.m_14045_((int)(255*anim),4,255); if(player.isEmpty()){ int yy=y; for(FormattedCharSequence line:mc.f_91062_.m_92923_(body,width-4)){ g.m_280649_(mc.f_91062_,line,x,yy,(alpha<<24)|0xFFFFFF,true); yy+=9;} return;} int channelW=0; if(pluginFormatted && !channel.getString().isEmpty()){ g.m_280614_(mc.f_91062_, channel, x, y+5,(alpha<<24)|0xFFFFFF,true); channelW=mc.f_91062_.m_92852_(channel)+5; }
            double gs0=mc.m_91268_().m_85449_(); int hoverMx=(int)(mc.f_91067_.m_91589_()/gs0), hoverMy=(int)(mc.f_91067_.m_91594_()/gs0);
            boolean messageHover=mc.f_91080_ instanceof ChatScreen && !pointerOverPopup(hoverMx,hoverMy) && hoverMx>=x-2&&hoverMx<x+width+2&&hoverMy>=y-2&&hoverMy<y+height+2;
            int revealedW=0;
            // Revealed tags push the head and body right by their width, and contentClick uses the
            // same shift.
            if(pluginFormatted&&messageHover&&!hiddenPluginTags.getString().isBlank()){ g.m_280614_(mc.f_91062_,hiddenPluginTags,x+channelW,y+5,(alpha<<24)|0xFFFFFF,true); revealedW=mc.f_91062_.m_92852_(hiddenPluginTags); }
            // The reply quote is cut to 41 chars plus "..." once it exceeds 44. The profile
            // tooltip shows over the 18 px head, or over a body character whose insertion starts
            // with the player's name.
            int hx=x+channelW+revealedW; drawHead(g,player,hx,y+1,18); int tx=hx+24; int yy= pluginFormatted ? y : y+12; if(!pluginFormatted) g.m_280056_(mc.f_91062_,player,tx,y+1,(alpha<<24)|0xFFFFFF,true); if(replyTo!=null){ String quote="╭  "+replyTo.sender()+": "+replyTo.copyableMessage(); if(quote.length()>44) quote=quote.substring(0,41)+"..."; g.m_280056_(mc.f_91062_,quote,tx,yy,(alpha<<24)|0xA9A9B2,false); yy+=13; } int tw=Math.max(40,width-(tx-x)-3); for(FormattedCharSequence line:mc.f_91062_.m_92923_(body,tw)){ g.m_280649_(mc.f_91062_,line,tx,yy,(alpha<<24)|0xE6E6EA,true); yy+=9; } if(mc.f_91080_ instanceof ChatScreen){ double gs=mc.m_91268_().m_85449_(); int mx=(int)(mc.f_91067_.m_91589_()/gs), my=(int)(mc.f_91067_.m_91594_()/gs); boolean profileHover=mx>=hx&&mx<hx+18&&my>=y+1&&my<y+19; if(!profileHover&&mx>=tx&&mx<tx+tw&&my>=(yy-Math.max(1,mc.f_91062_.m_92923_(body,tw).size())*9)&&my<yy){ int bodyTop=pluginFormatted?y+(replyTo==null?0:13):y+12+(replyTo==null?0:13); int line=(my-bodyTop)/9; var hoverLines=mc.f_91062_.m_92923_(body,tw); if(line>=0&&line<hoverLines.size()){ Style st=mc.f_91062_.m_92865_().m_92338_(hoverLines.get(line),mx-tx); String ins=st==null?null:st.m_131189_(); profileHover=ins!=null&&ins.trim().startsWith(player);} } if(profileHover){ List<Component> tip=new ArrayList<>(); tip.add(Component.m_237113_(player)); tip.add(Component.m_237113_("Rank: "+profileRank)); tip.add(Component.m_237113_("Clan: "+profileClan)); tip.add(Component.m_237113_("Cargo: "+profileCargo)); g.m_280666_(mc.f_91062_, tip, mx,my); } } }
        /**
         * A channel segment with a click event is handed to the screen. Body clicks rebuild
         * renderBody's geometry to find the styled character under the pointer.
         */
        @Override boolean contentClick(int mx,int my,int x,int y,int w,int h){ Minecraft mc=Minecraft.m_91087_(); if(!(mc.f_91080_ instanceof ChatScreen screen)) return false;
            int channelW=pluginFormatted ? mc.f_91062_.m_92852_(channel)+5 : 0;
            if(pluginFormatted && !channel.getString().isEmpty() && mx>=x&&mx<x+mc.f_91062_.m_92852_(channel)&&my>=y&&my<y+12){ Style st=mc.f_91062_.m_92865_().m_92338_(channel.m_7532_(), mx-x); if(st!=null&&st.m_131182_()!=null) return screen.m_5561_(st); }
            // A click on the body puts the pointer on the line, where renderBody draws the hidden
            // tags and shifts the body right by their width.
            if(pluginFormatted&&!hiddenPluginTags.getString().isBlank()) channelW+=mc.f_91062_.m_92852_(hiddenPluginTags);
            int tx=player.isEmpty()?x:x+channelW+24;
            int ty=player.isEmpty()?y:(pluginFormatted?y+(replyTo==null?0:13):y+12+(replyTo==null?0:13));
            int tw=player.isEmpty()?w-4:Math.max(40,w-(tx-x)-3);
            // Clicks left of, right of or above the text area fall through; below the last line is
            // caught by the index check.
            if(mx<tx||mx>=tx+tw||my<ty) return false;
            int lineIndex=(my-ty)/9;
            List<FormattedCharSequence> lines=mc.f_91062_.m_92923_(body,tw);
            if(lineIndex<0||lineIndex>=lines.size()) return false;
            Style style=mc.f_91062_.m_92865_().m_92338_(lines.get(lineIndex),mx-tx);
            if(style==null||style.m_131182_()==null) return false;
            return screen.m_5561_(style);
        }
    }

    /**
     * The texture is registered under "alvemex_chat_" + id and released when history trimming
     * removes the entry.
     */
    private static final class ImageEntry extends Entry { final String id,player; final byte[] bytes; ResourceLocation texture; boolean loaded;
        ImageEntry(String id,String player,byte[] bytes){this.id=id;this.player=player;this.bytes=bytes;}
        @Override String sender(){return player;}
        @Override int baseHeight(int width){return 22;}
        /**
         * Loads once. A failure leaves loaded false, so the next click tries again.
         */
        private void load(){ if(loaded)return; try{ var img=NativeImage.m_85058_(new ByteArrayInputStream(bytes)); texture=Minecraft.m_91087_().m_91097_().m_118490_("alvemex_chat_"+id,new DynamicTexture(img)); loaded=true;}catch(Throwable ignored){} }
        @Override void renderBody(GuiGraphics g,int x,int y,int width,int height,float anim){ Minecraft mc=Minecraft.m_91087_(); if(!player.isEmpty())drawHead(g,player,x,y+1,18); int ix=x+(player.isEmpty()?0:24); g.m_280509_(ix,y+1,ix+18,y+19,0xCC35105E); g.m_280137_(mc.f_91062_,"▣",ix+9,y+6,0xFFFFFFFF); if(!player.isEmpty()) g.m_280056_(mc.f_91062_,player+" enviou uma imagem",ix+23,y+6,0xFFE6E6EA,false); }
        /**
         * Only the 18 px icon square reacts: the first click loads the image, and later clicks
         * open the viewer.
         */
        @Override boolean contentClick(int mx,int my,int x,int y,int width,int height){ int ix=x+(player.isEmpty()?0:24); if(mx<ix||mx>=ix+18||my<y+1||my>=y+19) return false; if(!loaded) load(); else Minecraft.m_91087_().m_91152_(new ImageViewerScreen(bytes)); return true; }
    }

    private static final class ItemEntry extends Entry { final String player; final ItemStack stack; ItemEntry(String player,ItemStack stack){this.player=player;this.stack=stack;}
        @Override String sender(){return player;}
        /**
         * 42 px with a head-and-name row above the item, 30 px without.
         */
        @Override int baseHeight(int width){return player.isEmpty()?30:42;}
        /**
         * The item is drawn at 1.65 scale (16 px becomes about 26), so the hover box is 27 px
         * square. A hover sets the pending tooltip that draw() shows.
         */
        @Override void renderBody(GuiGraphics g,int x,int y,int width,int height,float anim){ Minecraft mc=Minecraft.m_91087_(); int iy=y; if(!player.isEmpty()){drawHead(g,player,x,y+1,18); g.m_280056_(mc.f_91062_,player,x+24,y+5,0xFFFFFFFF,true); iy=y+21;} float s=1.65f; g.m_280168_().m_85836_(); g.m_280168_().m_252880_(x+24,iy,0); g.m_280168_().m_85841_(s,s,1); g.m_280480_(stack,0,0); g.m_280168_().m_85849_(); double gs=mc.m_91268_().m_85449_(); int mx=(int)(mc.f_91067_.m_91589_()/gs), my=(int)(mc.f_91067_.m_91594_()/gs); if(mc.f_91080_ instanceof ChatScreen && mx>=x+24&&mx<x+51&&my>=iy&&my<iy+27){ pendingItemTooltip=stack; pendingTooltipX=mx; pendingTooltipY=my; } }
    }

    /**
     * Reactions are keyed by the player's UUID string, or "local" when no player exists.
     */
    private static String localPlayerKey(){ Minecraft mc=Minecraft.m_91087_(); return mc.f_91074_==null?"local":mc.f_91074_.m_20148_().toString(); }
    /**
     * Also serves as the picker anchor when built from menuAnchor.
     */
    private record ContextMenu(Entry target,int x,int y) {}
    /**
     * An entry's top-left position and size in GUI pixels, from one layout pass.
     */
    private record Placed(Entry entry,int x,int y,int w,int h) {}
    /**
     * top and height describe the visible band, not the content.
     */
    private record Layout(List<Placed> placed,int left,int top,int width,int height) {}
}
