// Stand-in for Forge's NetworkEvent: the Context handed to handlers, and the custom payload event.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Event;

public class NetworkEvent extends Event {
    private final FriendlyByteBuf payload;
    private final Supplier<Context> source;
    protected NetworkEvent(FriendlyByteBuf payload, Supplier<Context> source) { this.payload = payload; this.source = source; }
    public FriendlyByteBuf getPayload() { return payload; }
    public Supplier<Context> getSource() { return source; }

    /** Fired on the client for a payload the server sent. */
    public static class ServerCustomPayloadEvent extends NetworkEvent { public ServerCustomPayloadEvent(FriendlyByteBuf p, Supplier<Context> s) { super(p, s); } }

    public static class Context {
        private final NetworkDirection direction; private final ServerPlayer sender;
        public Context(NetworkDirection direction, ServerPlayer sender) { this.direction = direction; this.sender = sender; }
        public NetworkDirection getDirection() { return direction; }
        public ServerPlayer getSender() { return sender; }
        /** Server work runs at once (the host's server has no thread of its own); client work goes to the game's thread. */
        public CompletableFuture<Void> enqueueWork(Runnable r) {
            if (direction.getReceptionSide().isServer()) r.run(); else Minecraft.m_91087_().execute(r);
            return CompletableFuture.completedFuture(null);
        }
        public void setPacketHandled(boolean handled) {}
    }
}
