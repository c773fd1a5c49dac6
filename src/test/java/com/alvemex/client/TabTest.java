/*
 * Exercises the mod's tab screen, notifications and HUD panels through Host, finding drawn text in
 * the recorded Frame and clicking on it. One test fills a 45-player list to check sorting, paging,
 * tooltips, key pass-through and profiles. The others cover the timed site link, notices kept
 * across a reload of the same folder, and HUD panels giving way to scoreboard sidebars.
 */
package com.alvemex.client;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.GameType;
import net.minecraft.world.scores.Objective;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraft.world.scores.Scoreboard;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Frame;
import standin.Host;

class TabTest {
    @TempDir Path dir;

    static String b64(String s) { return Base64.getUrlEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8)); }
    /**
     * Clicks the horizontal middle of a drawn text, 4 pixels below its top.
     */
    static void click(Frame f, String text) { Frame.Op o = f.find(text); Host.click(o.x() + o.w() / 2, o.y() + 4); }
    static String screen() { return Host.screen() == null ? "none" : Host.screen().getClass().getSimpleName(); }

    @Test void tabShowsFortyFivePlayersSortedPagedAndReleasesOnTab() {
        Host.load(dir);
        Host.join("Steve");
        List<String> shown = new ArrayList<>(List.of("Steve"));
        // Adds 44 players, making 45 with Steve. Each name is p, a letter from i mod 26, then i: i
        // 3 gives pd3 with ping 700 + 3 = 703, and i 7 gives ph7, renamed AAA VIP.
        for (int i = 1; i < 45; i++) {
            var p = Host.addPlayer("p" + (char) ('a' + i % 26) + i);
            if (i < 4) p.m_105313_(700 + i);
            if (i == 5) p.m_105317_(GameType.SPECTATOR);
            if (i == 7) p.m_105323_(Component.m_237113_("AAA VIP"));
            shown.add(i == 7 ? "AAA VIP" : p.m_105312_().getName());
        }
        shown.sort(String.CASE_INSENSITIVE_ORDER);
        Host.key(258);
        assertEquals("AlveMexTabScreen", screen());
        Frame f = Host.frame();
        assertFalse(f.vanilla("player_list"));
        List<String> page1 = f.strings().stream().filter(shown::contains).toList();
        // Page 1 must be a leading slice of the case-insensitive order, and page 2 the rest.
        assertEquals(shown.subList(0, page1.size()), page1);
        assertTrue(f.drew("1 / 2"));
        int barTop = f.find("1 / 2").y() - 2;
        assertTrue(f.all("fill").stream().filter(o -> o.color() == 0xA9000000 && o.y() < barTop).allMatch(o -> o.y() + o.h() <= barTop), f::toString);
        click(f, "‹");
        assertEquals("AlveMexTabScreen", screen());
        click(f, "›");
        f = Host.frame();
        assertTrue(f.drew("2 / 2"));
        assertEquals(shown.subList(page1.size(), 45), f.strings().stream().filter(shown::contains).toList());
        click(f, "‹");
        f = Host.frame();
        Frame.Op vip = f.find("AAA VIP"), slow = f.find("pd3");
        Host.move(slow.x() + 1, slow.y() + 1);
        assertTrue(Host.frame().all("tooltip").get(0).text().contains("Ping: 703 ms"));
        // W (87) must still press forward while the tab screen is open.
        Host.key(87);
        assertTrue(Host.mc().f_91066_.f_92085_.m_90857_());
        Host.keyRelease(258);
        assertEquals("none", screen());
        Host.key(258);
        // Draws a frame, then clicks at the VIP row found on the earlier one. The profile must
        // show the real name ph7.
        Host.frame();
        Host.click(vip.x() + 1, vip.y() + 1);
        assertEquals("PlayerProfileScreen", screen());
        assertTrue(Host.frame().drew("ph7"));
    }

    @Test void siteMessageOpensTheSite() throws Exception {
        Host.load(dir);
        Host.join("Steve");
        while (System.currentTimeMillis() / 4200 % 3 != 1 || System.currentTimeMillis() % 4200 > 3000) Thread.sleep(50);
        Host.key(258);
        click(Host.frame(), "Acesse nosso site");
        // Host records the link instead of opening it.
        assertEquals(List.of("https://www.rede-exemplo.example"), Host.openedUris);
    }

    @Test void noticeIsHiddenToastedSoundedAndKeptInTheCentre() throws Exception {
        Host.load(dir);
        Host.join("Steve");
        // Title and body are separated by |. The marker line must neither reach the game's chat
        // nor be drawn.
        Host.systemChat(Component.m_237113_("[[STARFIRA_NOTIFY_V1]]" + b64("Aviso|Corpo do aviso")));
        assertTrue(Host.vanillaChat.isEmpty());
        Frame f = Host.frame();
        assertTrue(f.drew("Aviso"));
        assertFalse(f.drew("STARFIRA"));
        assertEquals("[alvemex:notification]", Host.playedSounds.toString());
        try (var ogg = Host.modLoader.getResourceAsStream("assets/alvemex/sounds/notification.ogg")) {
            // ISO-8859-1 maps each byte to one char, so the regex can match the raw Ogg and Vorbis
            // headers.
            assertTrue(new String(ogg.readAllBytes(), StandardCharsets.ISO_8859_1).matches("(?s)OggS.*vorbis.*"));
        }
        Host.key(258);
        click(Host.frame(), "Notificações (1)");
        click(Host.frame(), "Aviso");
        f = Host.frame();
        assertTrue(f.drew("Corpo do aviso") && f.drew("0 não lidas"));
        Host.systemChat(Component.m_237113_("[[STARFIRA_NOTIFY_V1]]" + b64("Outro|x")));
        click(Host.frame(), "Marcar lidas");
        // The second notice arrived unread, and Marcar lidas marks it read too.
        assertTrue(Host.frame().drew("0 não lidas"));

        // Loading the same folder again must bring back both notices, still read, so they are
        // saved there.
        Host.load(dir);
        Host.join("Steve");
        Host.key(258);
        click(Host.frame(), "Notificações");
        f = Host.frame();
        assertTrue(f.drew("Aviso") && f.drew("Outro") && f.drew("0 não lidas"));
        click(f, "Limpar");
        assertTrue(Host.frame().drew("Nenhuma notificação."));
    }

    @Test void hudPanelsGiveWayToTheSidebar() {
        Host.load(dir);
        Host.join("Steve");
        Host.systemChat(Component.m_237113_("[[STARFIRA_HUD_V1]]" + b64("Status|Vida 20|Fome 18\nLoja|Saldo 100")));
        // Text after the marker that is not Base64 is ignored and leaves the panels from the
        // previous line in place.
        Host.systemChat(Component.m_237113_("[[STARFIRA_HUD_V1]]%%%"));
        assertTrue(Host.vanillaChat.isEmpty());
        Frame f = Host.frame();
        assertTrue(f.all("blit").stream().anyMatch(o -> o.texture().m_135815_().contains("scoreboard_title")));
        Frame.Op status = f.find("Status"), loja = f.find("Saldo 100");
        assertTrue(f.drew("Fome 18") && loja.x() > status.x() && loja.y() > f.find("Loja").y());
        Scoreboard board = Host.mc().f_91073_.m_6188_();
        Objective side = board.m_83436_("side", Component.m_237113_("Lateral"));
        // Slot 1 is the sidebar. Once it holds an objective, it replaces the HUD panels, and names
        // carry their team prefix and suffix.
        board.m_7136_(1, side);
        PlayerTeam vip = board.m_83492_("vip");
        vip.m_83360_(Component.m_237113_("[VIP] ")); vip.m_83365_(Component.m_237113_(" *"));
        board.m_6546_("Caio", vip);
        board.m_83471_("Caio", side).m_83402_(5);
        f = Host.frame();
        assertTrue(f.drew("Lateral") && !f.drew("Status") && f.drew("[VIP] Caio *"), f::toString);
        Host.call("com.alvemex.client.HudState", "setPosition", 10, 1000); // at the bottom, the title row too stays on screen
        Frame g = Host.frame();
        // Fills on the sidebar title row, 7 pixels above its text, must end by y 356 on the
        // 360-pixel-high GUI.
        assertTrue(g.all("fill").stream().filter(o -> o.y() == g.find("Lateral").y() - 7).allMatch(o -> o.y() + o.h() <= 356), g::toString);
        PlayerTeam red = board.m_83492_("red");
        red.m_83351_(ChatFormatting.RED);
        board.m_6546_("Steve", red);
        // Slot 3 + 12 = 15 is the team sidebar for RED, whose colour id is 12. Steve is on the red
        // team, so this sidebar is shown instead of slot 1.
        board.m_7136_(3 + 12, board.m_83436_("team", Component.m_237113_("Do time")));
        f = Host.frame();
        assertTrue(f.drew("Do time") && !f.drew("Lateral"));
        board.m_7136_(1, null);
        board.m_7136_(15, null);
        // With both slots cleared, an empty HUD line removes the panels.
        Host.systemChat(Component.m_237113_("[[STARFIRA_HUD_V1]]"));
        assertFalse(Host.frame().drew("Status"));
    }
}
