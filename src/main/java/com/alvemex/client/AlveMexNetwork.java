package com.alvemex.client;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * The mod's one channel, "alvemex:main" at protocol "1". A server without the mod is accepted, so
 * sharing then simply reaches no one.
 */
public final class AlveMexNetwork {
    private AlveMexNetwork() {}

    private static final String PROTOCOL = "1";
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(new ResourceLocation("alvemex", "main"),
            () -> PROTOCOL, NetworkRegistry.acceptMissingOr(PROTOCOL), NetworkRegistry.acceptMissingOr(PROTOCOL));

    public static void register() {
        CHANNEL.registerMessage(0, ItemSharePacket.class, ItemSharePacket::encode, ItemSharePacket::decode, ItemSharePacket::handle);
        CHANNEL.registerMessage(1, ImageBroadcastPacket.Part.class, ImageBroadcastPacket.Part::encode, ImageBroadcastPacket.Part::decode, ImageBroadcastPacket.Part::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        CHANNEL.registerMessage(2, ImageUploadPacket.class, ImageUploadPacket::encode, ImageUploadPacket::decode, ImageUploadPacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
    }

    /**
     * Client side: false, and nothing sent, when there is no connection.
     */
    static boolean sendToServer(Object packet) {
        if (Minecraft.m_91087_().m_91403_() == null) return false;
        CHANNEL.sendToServer(packet);
        return true;
    }

    public static void broadcast(MinecraftServer server, Object packet) {
        if (server != null) for (Object m : messages(packet)) CHANNEL.send(PacketDistributor.ALL.noArg(), m);
    }

    /** An image goes as its parts, each within a server-to-client payload. */
    private static List<?> messages(Object packet) {
        return packet instanceof ImageBroadcastPacket image ? image.parts() : List.of(packet);
    }

    /**
     * Players who are not online are skipped.
     */
    public static void sendToPlayers(MinecraftServer server, List<UUID> ids, Object packet) {
        if (server == null) return;
        for (UUID id : ids) {
            ServerPlayer p = server.m_6846_().m_11259_(id);
            if (p != null) for (Object m : messages(packet)) CHANNEL.send(PacketDistributor.PLAYER.with(() -> p), m);
        }
    }
}
