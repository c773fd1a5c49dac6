// Stand-in for Forge's NetworkRegistry: named channels with their version checks.
package net.minecraftforge.network;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.event.EventNetworkChannel;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkRegistry {
    public static final String ABSENT = "ABSENT \uD83E\uDD14";
    public static final String ACCEPTVANILLA = "ALLOWVANILLA \uD83D\uDC93\uD83D\uDC93\uD83D\uDC93";
    /** Stand-in: the channels made since the host started, by name. */
    public static final Map<ResourceLocation, Object> CHANNELS = new HashMap<>();
    public static final Map<ResourceLocation, Predicate<String>> CLIENT_ACCEPTS = new HashMap<>();

    /**
     * The version supplier and server check are ignored, and a reused name replaces the old
     * channel, where Forge throws and compares versions at the handshake.
     */
    public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> version, Predicate<String> clientAccepted, Predicate<String> serverAccepted) {
        SimpleChannel c = new SimpleChannel(name); CHANNELS.put(name, c); CLIENT_ACCEPTS.put(name, clientAccepted); return c;
    }
    public static EventNetworkChannel newEventChannel(ResourceLocation name, Supplier<String> version, Predicate<String> clientAccepted, Predicate<String> serverAccepted) {
        EventNetworkChannel c = new EventNetworkChannel(name); CHANNELS.put(name, c); CLIENT_ACCEPTS.put(name, clientAccepted); return c;
    }
    public static Predicate<String> acceptMissingOr(String version) { return s -> ACCEPTVANILLA.equals(s) || ABSENT.equals(s) || version.equals(s); }
}
