/*
 * Starts the mod through Host and checks three things: its own chat, HUD and tab screen replace
 * the game's; its two channels accept servers without the mod; and the refmap entry for
 * ScreenMixin names a method that Screen really has.
 */
package com.alvemex.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Frame;
import standin.Host;

class StartTest {
    @TempDir Path game;

    @Test
    void theModsChatHudAndTabScreenReplaceTheGamesOnce() {
        Host.load(game);
        Host.join("Steve", "Alex", "Notch");
        // The mod's HUD must draw both player and system chat, while the game's chat stays empty
        // and undrawn.
        Host.playerChat("Steve", Component.m_237113_("<Steve> olá"));
        Host.systemChat(Component.m_237113_("Bem-vindo ao servidor!"));
        Frame hud = Host.frame();
        assertTrue(hud.drew("olá") && hud.drew("Bem-vindo ao servidor!"), hud::toString);
        assertTrue(Host.vanillaChat.isEmpty());
        assertFalse(hud.vanilla("chat"));
        assertTrue(hud.all("blit").stream().anyMatch(o -> o.texture().m_135815_().equals("textures/gui/scoreboard_title.png")));

        // Key 258 is Tab. Holding it shows every joined player, and releasing it closes the
        // screen.
        Host.key(258);
        Frame tab = Host.frame();
        for (String name : List.of("Steve", "Alex", "Notch")) assertTrue(tab.drew(name), name);
        assertFalse(tab.vanilla("player_list"));
        Host.keyRelease(258);
        assertNull(Host.screen());
        // The server's control lines reach DynamicUiBridge, which the @Mod class joins, and are hidden.
        Host.systemChat(Component.m_237113_("[[ALVEMEX_OTHER]]"));
        assertTrue(Host.vanillaChat.isEmpty());
    }

    @Test
    void theChannelsAcceptAServerWithoutTheModAndTheRefmapPointsAtTheGamesMethod() throws Exception {
        Host.load(game);
        assertTrue(Host.acceptsServerWithoutMod(new ResourceLocation("alvemex:main")));
        assertTrue(Host.acceptsServerWithoutMod(new ResourceLocation("alvemex:shops")));
        // Reads the refmap bundled with the mod and checks the onFilesDrop target both by its
        // descriptor and by reflection on Screen, so a renamed or retyped method fails here.
        try (var r = new InputStreamReader(Host.modLoader.getResourceAsStream("alvemex.refmap.json"), StandardCharsets.UTF_8)) {
            String target = JsonParser.parseReader(r).getAsJsonObject().getAsJsonObject("mappings")
                    .getAsJsonObject("com/alvemex/client/mixin/ScreenMixin").get("onFilesDrop").getAsString();
            assertEquals("Lnet/minecraft/client/gui/screens/Screen;m_7400_(Ljava/util/List;)V", target);
            assertEquals(void.class, Screen.class.getMethod("m_7400_", List.class).getReturnType());
        }
    }
}
