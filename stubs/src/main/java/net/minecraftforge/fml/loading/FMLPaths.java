// Stand-in for Forge's FMLPaths: the game folder is the one the host was started with.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    GAMEDIR, CONFIGDIR;
    public Path get() {
        Path game = Path.of(System.getProperty("standin.gamedir", "run")).toAbsolutePath();
        return this == GAMEDIR ? game : game.resolve("config");
    }
}
