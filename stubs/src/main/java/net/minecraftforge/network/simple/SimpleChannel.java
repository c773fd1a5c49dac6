// Stand-in for Forge's SimpleChannel between the client and the host's integrated server: each message is
// really encoded, sent as bytes (a client-to-server payload over 32767 bytes is refused, and sending a
// server-to-client one over 1048576 bytes throws, as the game does), decoded and handed to its handler with a Context of the receiving side.
package net.minecraftforge.network.simple;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import standin.Host;

public class SimpleChannel {
    private record Message<M>(Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {}
    private final ResourceLocation name;
    private final List<Message<?>> messages = new ArrayList<>();

    public SimpleChannel(ResourceLocation name) { this.name = name; }

    public <M> IndexedMessageCodec.MessageHandler<M> registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        while (messages.size() <= index) messages.add(null);
        messages.set(index, new Message<>(type, encoder, decoder, handler));
        return new IndexedMessageCodec.MessageHandler<>();
    }
    public <M> IndexedMessageCodec.MessageHandler<M> registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler, Optional<NetworkDirection> direction) {
        // The direction is dropped, so a message is handled whichever way it travels, unlike
        // Forge, which refuses one received in another direction.
        return registerMessage(index, type, encoder, decoder, handler);
    }

    public <M> void sendToServer(M message) {
        FriendlyByteBuf bytes = encode(message);
        if (bytes.readableBytes() > 32767) { Host.refusedPayloads.add(name + " " + bytes.readableBytes() + " bytes"); return; }
        deliver(bytes, new NetworkEvent.Context(NetworkDirection.PLAY_TO_SERVER, Host.serverPlayer(Minecraft.m_91087_().f_91074_.m_20148_())));
    }

    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        List<ServerPlayer> players = target.players();
        if (players == null) { sendToServer(message); return; }
        if (encode(message).readableBytes() > 1048576) throw new IllegalArgumentException("Payload may not be larger than 1048576 bytes");
        for (ServerPlayer p : players) {
            FriendlyByteBuf bytes = encode(message);
            // Only the local player really receives the message; for any other player the name is
            // just recorded in Host.sentToOthers, whereas Forge sends it over that player's
            // connection.
            if (Minecraft.m_91087_().f_91074_ != null && p.m_20148_().equals(Minecraft.m_91087_().f_91074_.m_20148_()))
                Minecraft.m_91087_().runTask(() -> deliver(bytes, new NetworkEvent.Context(NetworkDirection.PLAY_TO_CLIENT, null)));
            else Host.sentToOthers.add(p.m_6302_() + " " + message.getClass().getSimpleName());
        }
    }

    @SuppressWarnings("unchecked")
    private <M> FriendlyByteBuf encode(M message) {
        for (int i = 0; i < messages.size(); i++) {
            Message<M> m = (Message<M>) messages.get(i);
            if (m != null && m.type == message.getClass()) {
                FriendlyByteBuf b = new FriendlyByteBuf(Unpooled.buffer());
                b.writeByte(i); m.encoder.accept(message, b); return b;
            }
        }
        throw new IllegalArgumentException("Invalid message " + message.getClass().getName());
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(FriendlyByteBuf bytes, NetworkEvent.Context ctx) {
        Message<M> m = (Message<M>) messages.get(bytes.readUnsignedByte());
        M decoded = m.decoder.apply(bytes);
        m.handler.accept(decoded, () -> ctx);
    }
}
