/*
 * Drives the modern chat through Host: each test loads a game in a temporary folder, joins, lets
 * start post an ordinary line and a plugin-formatted one, then clicks, types and checks what a
 * Frame drew. Helpers find drawn text with Frame.find and press two pixels inside it, so input
 * lands on the text wherever the layout puts it. chat() comes before any input aimed at chat
 * lines, since it waits for them to reach their place.
 */
package com.alvemex.client;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import standin.Frame;
import standin.Host;

class ChatTest {
    @TempDir Path dir;

    /** Joins as Alex with Steve online; Steve says "<Steve> oi" and a plugin-formatted line. */
    void start() {
        Host.load(dir);
        Host.join("Alex", "Steve");
        say("<Steve> oi");
        // The hover text carries the fields that the profile test reads back as Rank, Cargo and
        // Saldo.
        Component hover = Component.m_237113_("Rank: Ouro\nCargo: Membro\nSaldo: 10");
        // A tag, a clickable name with that hover, and text holding a formatting code and a
        // private-use character that the copy test expects to be dropped.
        Host.playerChat("Steve", Component.m_237119_().m_7220_(Component.m_237113_("[G] "))
                .m_7220_(Component.m_237113_("Steve").m_130938_(s -> s.m_131138_("Steve").m_131144_(new HoverEvent(HoverEvent.Action.f_130831_, hover))))
                .m_7220_(Component.m_237113_(": boa §etarde\uE123")));
    }
    static void say(String line) { Host.playerChat("Steve", Component.m_237113_(line)); }
    /** Opens the chat and waits out its 180 ms slide-in and the lines' fade-in, so lines are drawn where they are hit. */
    static void chat() { Host.open(new ChatScreen("")); try { Thread.sleep(250); } catch (InterruptedException e) { throw new IllegalStateException(e); } }
    /** A frame with the pointer away from the lines, so nothing is drawn hover-scaled. */
    static Frame frame() { Host.move(630, 5); return Host.frame(); }
    static void click(String part) { Frame.Op o = frame().find(part); Host.click(o.x() + 2, o.y() + 2); }
    /**
     * Right-clicks a line to open its menu, then clicks the row with the given label in a new
     * frame.
     */
    static void menu(String line, String row) { Frame.Op o = frame().find(line); Host.rightClick(o.x() + 2, o.y() + 2); click(row); }
    static String screen() { return Host.screen() == null ? "none" : Host.screen().getClass().getSimpleName(); }
    static EditBox input() throws Exception {
        // The chat input box is a private field of ChatScreen, so it is read by reflection.
        Field f = ChatScreen.class.getDeclaredField("f_95573_"); f.setAccessible(true);
        return (EditBox) f.get(Host.screen());
    }

    @Test void linesAreDrawnByTheModernChatNotByVanilla() {
        start();
        Frame f = frame();
        assertTrue(f.drew("oi") && f.drew("Steve: boa tarde"), f::toString);
        // Nothing reached the game's own chat list, and the frame shows no vanilla chat drawing.
        assertTrue(Host.vanillaChat.isEmpty());
        assertFalse(f.vanilla("chat "));
    }

    @Test void reactThenTakeBack() {
        start(); chat();
        menu("oi", "Reagir");
        click("😀");
        assertTrue(frame().drew("😀 1"));
        // Clicking the reaction count takes the reaction back, so no emoji remains drawn.
        click("😀 1");
        assertFalse(frame().drew("😀"));
    }

    @Test void replyQuotesInTheNextOwnMessage() {
        start(); chat();
        menu("oi", "Responder");
        Host.type("tudo bem");
        Host.key(257);
        assertEquals("tudo bem", Host.chatSent.get(0));
        // The send carried only the typed text; the quote appears once the own message arrives as
        // a chat line.
        Host.playerChat("Alex", Component.m_237113_("<Alex> tudo bem"));
        assertTrue(frame().drew("╭  Steve: oi"));
    }

    @Test void profileShowsThePluginFields() {
        start(); chat();
        menu("boa tarde", "Perfil");
        assertEquals("PlayerProfileScreen", screen());
        Frame f = frame();
        assertTrue(f.drew("Rank: Ouro") && f.drew("Cargo: Membro") && f.drew("Saldo: 10"), f::toString);
        assertFalse(Host.screen().m_7043_());
        Host.key(256);
        assertEquals("none", screen());
    }

    @Test void copyLeavesOutCodesAndPrivateUse() {
        start(); chat();
        menu("boa tarde", "Copiar");
        assertEquals("boa tarde", Host.clipboard());
    }

    @Test void mentionFillsTheInput() throws Exception {
        start(); chat();
        menu("oi", "Mencionar");
        assertEquals("Steve ", input().m_94155_());
    }

    @Test void rightClickWithTheMenuOpenOnlyClosesIt() {
        start(); chat();
        Frame.Op o = frame().find("oi");
        Host.rightClick(o.x() + 2, o.y() + 2);
        assertTrue(frame().drew("Mencionar"));
        // A second right-click on the same line closes the open menu instead of opening it again.
        Host.rightClick(o.x() + 2, o.y() + 2);
        assertFalse(frame().drew("Mencionar"));
    }

    @Test void wheelBringsOlderLinesIntoView() {
        start();
        for (int i = 0; i < 12; i++) say("<Steve> linha " + i);
        chat();
        assertFalse(frame().drew("linha 0"));
        Host.scroll(100, 200, 20);
        assertTrue(frame().drew("linha 0"));
    }

    @Test void linkOnATaggedPluginLineIsClickedWhereDrawn() {
        start();
        Host.playerChat("Steve", Component.m_237119_().m_7220_(Component.m_237113_("[L] [VIP] "))
                .m_7220_(Component.m_237113_("Steve").m_130938_(s -> s.m_131138_("Steve"))).m_7220_(Component.m_237113_(": veja "))
                .m_7220_(Component.m_237113_("aqui").m_130938_(s -> s.m_131142_(new ClickEvent(ClickEvent.Action.OPEN_URL, "https://exemplo.example")))));
        chat();
        Frame.Op o = frame().find("veja aqui");
        Host.move(o.x() + 2, o.y() + 2);
        // Measured again from a hovered frame, so the link is found where that frame draws it.
        Frame hovered = Host.frame();
        assertTrue(hovered.drew("[VIP]"), hovered::toString);
        o = hovered.find("veja aqui");
        // Assumes 6 px per character: with text "veja aqui", index 5 puts the click at o.x() + 36,
        // inside the link word.
        Host.click(o.x() + 6 * o.text().indexOf("aqui") + 6, o.y() + 3);
        assertEquals(java.util.List.of("https://exemplo.example"), Host.openedUris);
    }

    @Test void chatButtonsOpenTheirScreens() {
        start(); chat();
        String[][] buttons = { { "☺", "EmojiScreen" }, { "◆", "ItemShareScreen" }, { "▣", "ScreenshotPickerScreen" } };
        for (String[] b : buttons) {
            Host.clickWidget(b[0]);
            assertEquals(b[1], screen());
            Host.key(256);
            assertEquals("ChatScreen", screen());
        }
    }

    @Test void emojiGoesAtTheCursorAndEscapeKeepsTheInput() throws Exception {
        start(); chat();
        // Five left presses move the cursor from the end of "boa noite" to index 4, just before
        // "noite".
        Host.type("boa noite"); for (int i = 0; i < 5; i++) Host.key(263);
        Host.clickWidget("☺");
        click("😀");
        assertEquals("ChatScreen", screen());
        Host.type("x");
        assertEquals("boa 😀xnoite", input().m_94155_());
        Host.clickWidget("☺");
        // Escape from the emoji screen returns to the chat with text and cursor kept, so y follows
        // x.
        Host.key(256);
        Host.type("y");
        assertEquals("boa 😀xynoite", input().m_94155_());
    }

    @Test void hideChatKeyHidesAndShows() {
        start();
        Host.tap(295);
        assertFalse(frame().drew("oi"));
        Host.tap(295);
        assertTrue(frame().drew("oi"));
    }

    @Test void imageViewerFitsTheImageKeepingItsProportions() throws Exception {
        start();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_ARGB), "png", png);
        Host.call("com.alvemex.client.AlveMexModernChat", "addImage", "1", "Alex", png.toByteArray());
        chat();
        Frame.Op o = frame().find("enviou uma imagem");
        // Clicks 14 px left of the line's text, where a click opens the viewer, as the next
        // assertion checks.
        Host.click(o.x() - 14, o.y() + 2);
        assertEquals("ImageViewerScreen", screen());
        Frame.Op blit = frame().all("blit").stream().filter(b -> b.texture().toString().contains("alvemex_viewer")).findFirst().orElseThrow();
        // A 40x20 image on the 640x360 GUI: scale = min(620/40, 340/20) = 15.5, giving 620x310.
        assertEquals(620, blit.w());
        assertEquals(310, blit.h());
    }
}
