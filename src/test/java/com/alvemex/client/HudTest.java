/*
 * Exercises the HUD editor and the in-game overlay through Host. start loads a game and sends a
 * Base64-encoded panel payload in a system chat line. The tests then open the editor, drag panels
 * and handles, click its buttons and read positions back from drawn frames. Position is taken from
 * the blit of the panel's logo texture, and format from which fills sit behind the title row. The
 * last tests call HudState's accessors by reflection to check that every value survives a reload
 * and that a malformed config leaves the defaults.
 */
package com.alvemex.client;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Frame;
import standin.Host;

// GUI 640x360. Default places: panel 520,4 112x96; info preview 249,196 142x38; notification preview 478,299 154x19.
// Editor: chat slider 8,256; crosshair slider 8,274 (96 wide); M 333,171; C 353,171; B 373,171 (18x18).
class HudTest {
    static final String HS = "com.alvemex.client.HudState";
    @TempDir Path dir;

    void start() {
        Host.load(dir); Host.join("Steve");
        chat("[[STARFIRA_HUD_V1]]", "Loja|Saldo: 10");
    }
    static void chat(String prefix, String payload) {
        // URL-safe Base64 of the UTF-8 payload, appended to the prefix with no separator.
        Host.systemChat(Component.m_237113_(prefix + Base64.getUrlEncoder().encodeToString(payload.getBytes(StandardCharsets.UTF_8))));
    }
    /**
     * The key opens the editor, which is drawn once before any input reaches it.
     */
    static void editor() { Host.tap(296); assertEquals("HudPositionScreen", Host.screen().getClass().getSimpleName()); Host.frame(); }
    static Frame.Op logo(Frame f) { return f.all("blit").stream().filter(o -> String.valueOf(o.texture()).contains("scoreboard_title")).findFirst().orElse(null); }
    static String at(Frame f) { Frame.Op o = logo(f); return o.x() + "," + o.y() + " " + o.w(); }
    /** x of the fills behind the title row (game HUD and editor), from the title: [-6] DEFAULT, [-8] SQUARE, [] BORDERLESS. */
    static List<Integer> bg(Frame f) { Frame.Op t = f.find("Loja"); return f.all("fill").stream().filter(o -> o.y() == t.y() - 7).map(o -> o.x() - t.x()).distinct().toList(); }
    /**
     * Right-clicks inside the logo to open the menu, then clicks a row below it; rows are 18 px
     * apart, so row 1 is 48 px below the logo's top.
     */
    static void menu(int row) { Frame.Op l = logo(Host.frame()); Host.rightClick(l.x() + 20, l.y() + 20); Host.click(l.x() + 30, l.y() + 30 + row * 18); }
    static void drag(int x1, int y1, int... to) {
        Host.press(x1, y1, 0);
        for (int i = 0; i < to.length; i += 2) Host.drag(to[i], to[i + 1], 0);
        // Releases at the last target pair, so the drag ends where the final move left the
        // pointer.
        Host.release(to[to.length - 2], to[to.length - 1], 0);
    }
    /** The custom crosshair's left arm: "width colour", or null when none is drawn. */
    static String arm(Frame f) {
        // Looks for a fill just left of the crosshair centre, within 300..320 by 170..190.
        return f.all("fill").stream().filter(o -> o.x() > 300 && o.x() < 320 && o.y() > 170 && o.y() < 190).findFirst()
                .map(o -> o.w() + " " + Integer.toHexString(o.color())).orElse(null);
    }

    @Test void editKeyOpensEditorAndDragMovesPanelButNotOntoPreviews() {
        start(); editor();
        assertEquals("520,4 112", at(Host.frame()));
        // Grabbed 40,46 inside the panel at 520,4, so moving to 300,100 puts it at 260,54; the
        // later moves onto the previews are refused and it stays there.
        drag(560, 50, 300, 100, 300, 250, 540, 330); // moved, then onto the info and the notification previews
        assertEquals("260,54 112", at(Host.frame()));
        drag(300, 100, 900, 600); // far past the corner: drawn there it would cover the notification preview
        assertEquals("260,54 112", at(Host.frame()));
    }

    @Test void dragPastLeftEdgeStopsAtEdgeInsteadOfDefaultPlace() {
        start(); editor();
        drag(560, 50, 10, 50);
        // The grab offset would put x at 10 - 40 = -30; it is held at 4, while y is 50 - 46 = 4.
        assertEquals("4,4 112", at(Host.frame()));
    }

    @Test void cornerHandleScalesPanelInGame() {
        start(); editor();
        // The handle sits 6 px inside the panel's bottom-right corner at 632,100; the growth must
        // carry into the game once the editor closes.
        drag(626, 94, 660, 124);
        Host.open(null);
        assertEquals(149, logo(Host.frame()).w());
    }

    @Test void resizeStopsShortOfTheOtherBoxes() {
        start(); editor();
        drag(560, 50, 300, 100); Host.frame(); // the panel to 260,54, above the info preview
        drag(366, 144, 380, 160, 400, 260); // grown, then so far that it would cover the info preview
        Host.frame();
        // 196 is the info preview's top edge, so the panel's bottom may not pass it.
        assertTrue((int) Host.call("com.alvemex.client.HudOverlay", "boundY") + (int) Host.call("com.alvemex.client.HudOverlay", "boundH") <= 196);
        // Drags the info preview down by 94 px, from 249,196 to 249,290.
        drag(300, 210, 300, 304); // the info preview to 249,290, left of the notification preview
        drag(628, 312, 640, 330, 630, 500); // the notification grown, then so far that it would reach the info preview
        // The notification is anchored 8 px from the right: at scale 1, 640 - 154 - 8 = 478, its
        // default x; its left edge must stay at or right of the info preview's right edge, 249 +
        // 142 = 391.
        assertTrue(640 - Math.round(154 * (float) Host.call(HS, "notificationScale")) - 8 >= 391);
    }

    @Test void mudarFormatoCyclesBackgroundAndDefinirDefaultRestores() {
        start(); editor();
        // Fills 6 px left of the title mark the default format; the cycle runs default,
        // borderless, square, then back to default.
        assertEquals(List.of(-6), bg(Host.frame()));
        drag(560, 50, 300, 100);
        menu(1); assertEquals(List.of(), bg(Host.frame()));
        menu(1); assertEquals(List.of(-8), bg(Host.frame()));
        menu(1); assertEquals(List.of(-6), bg(Host.frame()));
        menu(1); drag(366, 144, 400, 172);
        assertNotEquals(112, logo(Host.frame()).w());
        // Row 0 restores place, size and format together after the panel was moved, resized and
        // set borderless.
        menu(0);
        Frame f = Host.frame();
        assertEquals("520,4 112", at(f)); assertEquals(List.of(-6), bg(f));
    }

    @Test void chatSliderSetsModernChatWidth() {
        start(); editor();
        Host.click(12, 262); assertEquals(150, Host.call("com.alvemex.client.AlveMexModernChat", "currentChatWidth"));
        Host.click(100, 262); assertEquals(320, Host.call("com.alvemex.client.AlveMexModernChat", "currentChatWidth"));
    }

    @Test void crosshairControlsChangeTheGameCrosshair() {
        start();
        Frame f = Host.frame(); assertTrue(f.vanilla("crosshair")); assertNull(arm(f));
        // Clicks the middle of M (333 + 9, 171 + 9), near the right end of the crosshair slider,
        // the middle of C and then 244,132, giving the arm asserted below.
        editor(); Host.click(342, 180); Host.click(100, 280); Host.click(362, 180); Host.click(244, 132); Host.open(null);
        f = Host.frame(); assertFalse(f.vanilla("crosshair")); assertEquals("8 ff00ffff", arm(f));
        editor(); Host.click(362, 180); Host.clickWidget("Ocultar mira"); Host.open(null);
        f = Host.frame(); assertFalse(f.vanilla("crosshair")); assertNull(arm(f));
        // Three more M clicks bring the style back round to the game's own crosshair.
        editor(); for (int i = 0; i < 3; i++) Host.click(342, 180);
        Host.open(null);
        assertTrue(Host.frame().vanilla("crosshair"));
    }

    @Test void outlineColourAndRainbow() throws Exception {
        start(); Host.mc().f_91073_.m_7731_(new BlockPos(1, 64, 2), Blocks.f_50087_.m_49966_(), 3);
        Host.mc().f_91077_ = new BlockHitResult(new BlockPos(1, 64, 2));
        editor(); Host.click(382, 180); Host.click(396, 132); Host.click(396, 186);
        Frame f = Host.frame();
        assertFalse(f.vanilla("block_outline")); assertEquals(0xFFFF0000, f.all("lineBox").get(0).color());
        AABB box = (AABB) f.all("lineBox").get(0).ref();
        // The outline box drawn for the placed block is 0.875 along each axis.
        assertEquals(List.of(0.875, 0.875, 0.875), List.of(box.f_82291_ - box.f_82288_, box.f_82292_ - box.f_82289_, box.f_82293_ - box.f_82290_));
        Host.clickWidget("Rainbow: OFF");
        // Two frames 80 ms apart must draw different colours once rainbow is on.
        int a = Host.frame().all("lineBox").get(0).color(); Thread.sleep(80);
        assertNotEquals(a, Host.frame().all("lineBox").get(0).color());
    }

    @Test void notificationToggleTurnsToastsOffAndOn() {
        start(); chat("[[STARFIRA_NOTIFY_V1]]", "Aviso novo|x");
        assertTrue(Host.frame().drew("Aviso novo"));
        editor(); AbstractWidget toggle = Host.widget("Notificações");
        // The toggle must start at least 15 px inside the 640 px right edge.
        assertTrue(toggle.m_252754_() + 15 < 640, "toggle at x " + toggle.m_252754_());
        Host.clickWidget("Notificações"); Host.open(null);
        assertFalse(Host.frame().drew("Aviso novo"));
        editor(); Host.clickWidget("Notificações"); Host.open(null);
        assertTrue(Host.frame().drew("Aviso novo"));
    }

    @Test void ocultarHudHidesThePanel() {
        start(); assertNotNull(logo(Host.frame()));
        Host.tap(297); assertNull(logo(Host.frame()));
        Host.tap(297); assertNotNull(logo(Host.frame()));
    }

    static final String[] GET = {"x", "y", "scale", "format", "visible", "notificationX", "notificationY", "notificationScale", "notificationsVisible",
            "infoX", "infoY", "infoScale", "crosshairStyle", "crosshairRgb", "crosshairAlpha", "crosshairScale", "outlineRgb", "outlineAlpha", "outlineRainbow"};
    static List<String> state() { return Arrays.stream(GET).map(g -> String.valueOf(Host.call(HS, g))).toList(); }
    static void set(String m, Object... a) { Host.call(HS, m, a); }

    @Test void everyValueSurvivesReload() {
        Host.load(dir);
        List<String> before = state();
        set("setPosition", 30, 40); set("setScale", 1.5f); set("setFormat", Host.modClass(HS + "$PanelFormat").getEnumConstants()[2]);
        set("setVisible", false); set("setNotificationPosition", 50, 60); set("setNotificationScale", 1.2f); set("toggleNotifications");
        set("setInfoPosition", 70, 80); set("setInfoScale", 0.8f); set("nextCrosshairStyle"); set("setCrosshairRgb", 0x123456);
        set("setCrosshairAlpha", 99); set("setCrosshairScale", 1.3f); set("setOutlineRgb", 0x654321); set("setOutlineAlpha", 77); set("setOutlineRainbow", true);
        List<String> after = state();
        Host.load(dir);
        assertEquals(after, state());
        // Each value must differ from its default, so the equality after reload cannot pass just
        // because defaults were read back.
        for (int i = 0; i < GET.length; i++) assertNotEquals(before.get(i), after.get(i), GET[i]);
    }

    @Test void unreadableConfigLeavesDefaults() throws Exception {
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config/alvemex-hud.json"), "{ nope");
        start();
        assertEquals("520,4 112", at(Host.frame()));
    }
}
