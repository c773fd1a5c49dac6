// Stand-in for Forge's PacketDistributor (ALL, PLAYER and SERVER).
package net.minecraftforge.network;

import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;

public class PacketDistributor<T> {
    public static final PacketDistributor<Void> ALL = new PacketDistributor<>(v -> standin.Host.server().m_6846_().m_11314_());
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(p -> List.of(p.get()));
    public static final PacketDistributor<Void> SERVER = new PacketDistributor<>(v -> null);
    private final Function<Supplier<T>, List<ServerPlayer>> targets;

    private PacketDistributor(Function<Supplier<T>, List<ServerPlayer>> targets) { this.targets = targets; }
    public PacketTarget noArg() { return new PacketTarget(() -> targets.apply(null)); }
    public PacketTarget with(Supplier<T> input) { return new PacketTarget(() -> targets.apply(input)); }

    /** The players a message goes to; null means the server. */
    public static class PacketTarget {
        /**
         * Unlike Forge's PacketTarget, which sends a packet through what it stores, this only
         * yields the players, worked out afresh on each call, so ALL lists whoever is online at
         * that moment.
         */
        private final Supplier<List<ServerPlayer>> players;
        PacketTarget(Supplier<List<ServerPlayer>> players) { this.players = players; }
        public List<ServerPlayer> players() { return players.get(); }
    }
}
