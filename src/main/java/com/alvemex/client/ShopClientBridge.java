/*
 * Client side of the alvemex:shops custom payload channel, which carries pipe-separated UTF-8
 * text. beginHello clears the showcase and info bar data and starts a tick counter; clientTick
 * then sends hello at ticks 5, 25 and 60 and stops counting after 65. accept routes incoming text
 * by prefix to the showcase renderer, the info bar, a dynamic UI screen or its feedback, or else
 * to shop messages that update looked or open ShopPanelScreen. action sends the player's shop
 * choices back.
 */
package com.alvemex.client;

import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.game.ServerboundCustomPayloadPacket;
import net.minecraft.resources.ResourceLocation;

public final class ShopClientBridge {
    public static final ResourceLocation CHANNEL = new ResourceLocation("alvemex", "shops");
    /**
     * Written inside mc.execute tasks and read through looked(); volatile makes the latest value
     * visible to readers on any thread.
     */
    private static volatile ShopData looked;
    /**
     * -1 means idle; beginHello sets 0 to start the sequence.
     */
    private static int helloTicks = -1;
    private ShopClientBridge() {}
    public static ShopData looked() { return looked; }
    public static void beginHello() { ClientShopShowcaseRenderer.acceptEncoded(""); ClientInfoBar.acceptEncoded(""); helloTicks = 0; }
    /**
     * Three hellos are sent, at ticks 5, 25 and 60; at tick 66 the counter returns to -1.
     */
    public static void clientTick() { if (helloTicks < 0) return; helloTicks++; if (helloTicks == 5 || helloTicks == 25 || helloTicks == 60) hello(); if (helloTicks > 65) helloTicks = -1; }

    public static void hello() {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.m_91403_() == null) return;
        // Declara o canal ao servidor antes do HELLO.
        FriendlyByteBuf reg = new FriendlyByteBuf(Unpooled.buffer());
        reg.writeBytes(CHANNEL.toString().getBytes(StandardCharsets.UTF_8));
        mc.m_91403_().m_104955_(new ServerboundCustomPayloadPacket(new ResourceLocation("minecraft", "register"), reg));
        sendRaw("HELLO|1");
    }
    /**
     * ShopPanelScreen passes ONE, PACK or ALL as the action, giving messages such as ACT|42|PACK.
     */
    public static void action(long id, String action) { sendRaw("ACT|" + id + "|" + action); }

    private static void sendRaw(String s) {
        // Nothing is sent while mc.m_91403_() returns null.
        Minecraft mc = Minecraft.m_91087_(); if (mc.m_91403_() == null) return;
        FriendlyByteBuf b = new FriendlyByteBuf(Unpooled.buffer()); b.writeBytes(s.getBytes(StandardCharsets.UTF_8));
        mc.m_91403_().m_104955_(new ServerboundCustomPayloadPacket(CHANNEL, b));
    }

    public static void accept(FriendlyByteBuf src) {
        try {
            String s = src.toString(StandardCharsets.UTF_8);
            if (s.startsWith("VITRINE|")) { ClientShopShowcaseRenderer.acceptEncoded(s.substring(8)); return; }
            if (s.startsWith("INFO|")) { ClientInfoBar.acceptEncoded(s.substring(5)); return; }
            // The screen definition is URL-safe Base64 and is parsed on the client thread; a null
            // parse result or a decode error is ignored.
            if (s.startsWith("UI|")) { try { String def = new String(Base64.getUrlDecoder().decode(s.substring(3)), StandardCharsets.UTF_8); Minecraft.m_91087_().execute(() -> { DynamicUiScreen ui = DynamicUiScreen.parse(def); if (ui != null) Minecraft.m_91087_().m_91152_(ui); }); } catch (Throwable ignored) {} return; }
            // The result is split at its first pipe into a status and a message; split always
            // yields at least one element, the message is empty when there is no pipe, and the
            // result is delivered only if a DynamicUiScreen is open.
            if (s.startsWith("UIRESULT|")) { try { String result = new String(Base64.getUrlDecoder().decode(s.substring(9)), StandardCharsets.UTF_8); String[] r = result.split("\\|", 2); Minecraft.m_91087_().execute(() -> { Screen current = Minecraft.m_91087_().f_91080_; if (current instanceof DynamicUiScreen ui) ui.feedback(r.length > 0 ? r[0] : "ERROR", r.length > 1 ? r[1] : ""); }); } catch (Throwable ignored) {} return; }
            // A limit of 10 keeps any extra pipes inside the last field.
            String[] p = s.split("\\|", 10); if (p.length == 0) return;
            Minecraft.m_91087_().execute(() -> {
                if (p[0].equals("HIDE")) { looked = null; return; }
                // SHOW needs 9 fields, id through seller, and carries no stock, so stock is set to
                // an empty string.
                if (p[0].equals("SHOW") && p.length >= 9) looked = new ShopData(Long.parseLong(p[1]), p[2], p[3], p[4], p[5], p[6], Integer.parseInt(p[7]), "", p[8]);
                // OPEN needs all 10 fields, with stock at index 8 and seller at index 9.
                if (p[0].equals("OPEN") && p.length >= 10) { ShopData d = new ShopData(Long.parseLong(p[1]), p[2], p[3], p[4], p[5], p[6], Integer.parseInt(p[7]), p[8], p[9]); Minecraft.m_91087_().m_91152_(new ShopPanelScreen(d)); }
            });
        } catch (Throwable ignored) {}
    }
    /**
     * selling is true only for type VENDA, in any letter case; every other type is shown as a
     * buying shop.
     */
    public record ShopData(long id, String type, String item, String itemId, String packagePrice, String unitPrice, int bundle, String stock, String seller) { public boolean selling(){return "VENDA".equalsIgnoreCase(type);} }
}
