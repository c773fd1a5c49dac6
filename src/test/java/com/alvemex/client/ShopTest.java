/*
 * Drives the client mod through Host with messages on the alvemex:shops channel and in chat, then
 * checks what the mod sends back, which screen is open and what each frame draws. Before each
 * test, start loads the mod into a fresh folder and joins as Steve. The tests cover the handshake
 * timing, showcase and sign rendering, the shop panel buttons, and the dynamic UI screens opened
 * from chat or from a payload, with their coloured result lines.
 */
package com.alvemex.client;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Frame;
import standin.Host;

class ShopTest {
    /**
     * A new empty folder for each test, so nothing the mod saves carries over from another test.
     */
    @TempDir Path dir;
    /**
     * One element per line: screen id loja1 with its title, a text, input qtd labelled Quantidade
     * that starts at 1, and a button Enviar whose action is buy.
     */
    static final String UI = "SCREEN|loja1|Minha Loja\nTEXT|Escolha\nINPUT|qtd|Quantidade|1\nBUTTON|Enviar|buy";

    /**
     * URL-safe Base64 with padding dropped; for example, the 5 bytes of loja1 become 7 characters
     * with no trailing =.
     */
    static String b64(String s) { return Base64.getUrlEncoder().withoutPadding().encodeToString(s.getBytes(StandardCharsets.UTF_8)); }
    static void shop(String text) { Host.serverPayload("alvemex:shops", text); }
    static String screen() { return Host.screen() == null ? "none" : Host.screen().getClass().getSimpleName(); }

    @BeforeEach void start() { Host.load(dir); Host.join("Steve"); }

    @Test void helloAtTicks5_25_60Only() {
        assertTrue(Host.acceptsServerWithoutMod(new ResourceLocation("alvemex", "shops")));
        List<Integer> at = new ArrayList<>();
        // Records each tick, of the first 150, on which at least one payload went out.
        for (int t = 1; t <= 150; t++) { int n = Host.payloadsSent.size(); Host.tick(); if (Host.payloadsSent.size() > n) at.add(t); }
        assertEquals(List.of(5, 25, 60), at);
        assertEquals(List.of("minecraft:register alvemex:shops", "alvemex:shops HELLO|1"), Host.payloadTexts().subList(0, 2));
        // Six payloads in all over the three sending ticks; the first send is a channel register
        // followed by HELLO|1.
        assertEquals(6, Host.payloadsSent.size());
    }

    @Test void showcasesNearThePlayerRenderInTheirModes() {
        // Four showcases given as id|x|y|z|item|mode. The fourth, at x 100, must not be drawn, and
        // the GLASS one is the only one that draws a block.
        shop("VITRINE|" + b64("1|3|0|0|minecraft:apple|DROP\n2|0|0|3|minecraft:diamond|GLASS\n3|-3|0|0|minecraft:stone|FRAME\n4|100|0|0|minecraft:apple|DROP"));
        Frame f = Host.frame();
        assertEquals(List.of("1 minecraft:apple GROUND", "1 minecraft:diamond GROUND", "1 minecraft:stone FIXED"),
                f.all("levelItem").stream().map(Frame.Op::text).sorted().toList());
        assertEquals(1, f.all("levelBlock").size());
    }

    @Test void infoBarShowsItsLinesOnTheSign() {
        // An info bar for the block at 5 64 5, which the lines below place and aim at. A known
        // item placeholder must draw its name Apple, and an unknown one its raw id.
        shop("INFO|" + b64("1|5|64|5|5|63|5|Loja do Zé|{item:minecraft:apple}|{item:mod:nada}"));
        Host.mc().f_91073_.m_7731_(new BlockPos(5, 64, 5), Blocks.f_50095_.m_49966_(), 3);
        Host.mc().f_91077_ = new BlockHitResult(new BlockPos(5, 64, 5));
        Frame f = Host.frame();
        assertTrue(f.drew("Apple") && f.drew("mod:nada"), f.toString());
        assertEquals(1, f.strings().stream().filter(s -> s.contains("Loja do Zé")).count());
        Set<Long> panel = new HashSet<>(); // the translucent panel: each pixel filled once, so it is evenly dark
        // Each pixel is packed as x in the high 32 bits and y in the low ones. A 2 by 1 fill at
        // (3, 4) adds (3, 4) and (4, 4); a pixel added twice fails.
        for (Frame.Op o : f.all("fill")) if (o.color() == 0xA0000000)
            for (int i = 0; i < o.w() * o.h(); i++) assertTrue(panel.add((long) (o.x() + i % o.w()) << 32 | (o.y() + i / o.w())), f::toString);
    }

    @Test void shopPanelButtonsSendTheirActions() {
        for (String b : List.of("Comprar 1", "Pacote", "Comprar tudo")) {
            // The panel is reopened before every click, so each button is pressed on a freshly
            // opened panel for shop 7.
            shop("OPEN|7|VENDA|Maçã|minecraft:apple|$10|$1|16|32|Zé");
            assertEquals("ShopPanelScreen", screen());
            Host.clickWidget(b);
        }
        // The three buttons map, in order, to ONE, PACK and ALL.
        assertEquals(List.of("alvemex:shops ACT|7|ONE", "alvemex:shops ACT|7|PACK", "alvemex:shops ACT|7|ALL"), Host.payloadTexts());
        shop("SHOW|7|VENDA|Maçã|minecraft:apple|$10|$1|16|Zé");
        // SHOW stores a looked-at shop, and HIDE with an empty body clears it again.
        assertNotNull(Host.call("com.alvemex.client.ShopClientBridge", "looked"));
        shop("HIDE|");
        assertNull(Host.call("com.alvemex.client.ShopClientBridge", "looked"));
    }

    @Test void chatUiSendsItsInputsAndShowsTheResult() {
        Host.systemChat(Component.m_237113_("[[STARFIRA_UI_V1]]" + b64(UI)));
        assertEquals("DynamicUiScreen", screen());
        // The UI must not pause the game.
        assertFalse(Host.screen().m_7043_());
        assertTrue(Host.frame().drew("Minha Loja"));
        Host.clickWidget("Quantidade");
        Host.type("5");
        Host.clickWidget("Enviar");
        // Each part is Base64 encoded. qtd=15 because the field starts at 1 and the typed 5 goes
        // after it.
        assertEquals(List.of("starloja uiaction " + b64("loja1") + " " + b64("buy") + " " + b64("qtd=15")), Host.commandsSent);
        // A result marker sent by another player is hidden from chat but must not reach the UI;
        // only the system line below does.
        Host.playerChat("Eve", Component.m_237113_("[[ALVEMEX_UI_RESULT_V1]]" + b64("OK|falso")));
        assertTrue(Host.vanillaChat.isEmpty());
        assertFalse(Host.frame().drew("falso"));
        Host.systemChat(Component.m_237113_("[[ALVEMEX_UI_RESULT_V1]]" + b64("OK|Comprado")));
        assertEquals(0xFF55FF55, Host.frame().find("Comprado").color());
        // Key 256 is Escape, which closes the UI.
        Host.key(256);
        assertEquals("none", screen());
    }

    @Test void payloadUiOpensAndShowsTheResult() {
        // A spec without a SCREEN line opens nothing.
        shop("UI|" + b64("TEXT|sem tela"));
        assertEquals("none", screen());
        shop("UI|" + b64(UI));
        assertEquals("DynamicUiScreen", screen());
        shop("UIRESULT|" + b64("ERROR|Sem saldo"));
        assertEquals(0xFFFF5555, Host.frame().find("Sem saldo").color());
        shop("UIRESULT|" + b64("WAIT|Aguarde"));
        assertEquals(0xFFAAAAAA, Host.frame().find("Aguarde").color());
    }
}
