// The example: does the host's part and no more. Loads the mod in the stand-in as Forge would, joins a server with
// three players online, receives a player's chat line and a system line, draws one frame of the HUD, opens the
// TAB screen with the game's player-list key, and prints what each frame drew.
package standin;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.network.chat.Component;

public final class Example {
    public static void main(String[] args) throws Exception {
        Path game = Files.createTempDirectory("alvemex-example");
        Host.load(game);
        Host.join("Steve", "Alex", "Notch");
        Host.playerChat("Steve", Component.m_237113_("<Steve> olá"));
        Host.systemChat(Component.m_237113_("Bem-vindo ao servidor!"));
        Host.tick();
        System.out.println("== Frame 1: HUD (mod loaded, " + String.join(", ", Host.mods) + ")");
        System.out.print(Host.frame());
        Host.key(258);
        System.out.println("== Frame 2: Tab held, open screen: " + (Host.screen() == null ? "none" : Host.screen().getClass().getSimpleName()));
        System.out.print(Host.frame());
        Host.keyRelease(258);
        System.out.println("== Tab released, open screen: " + (Host.screen() == null ? "none" : Host.screen().getClass().getSimpleName()));
    }
}
