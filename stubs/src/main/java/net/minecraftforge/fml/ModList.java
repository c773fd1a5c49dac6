// Stand-in for Forge's ModList: the mods the host was started with.
package net.minecraftforge.fml;

public final class ModList {
    private static final ModList INSTANCE = new ModList();
    public static ModList get() { return INSTANCE; }
    public boolean isLoaded(String modId) { return standin.Host.mods.contains(modId); }
}
