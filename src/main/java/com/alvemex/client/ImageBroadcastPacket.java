package com.alvemex.client;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * An image the server stored, sent to the players who should see it in chat.
 */
public record ImageBroadcastPacket(String id, String sender, byte[] data) {
    /**
     * Id and sender are capped at 64 characters, the same on both sides.
     */
    public static void encode(ImageBroadcastPacket p, FriendlyByteBuf b) { b.m_130072_(p.id, 64); b.m_130072_(p.sender, 64); b.m_130087_(p.data); }
    public static ImageBroadcastPacket decode(FriendlyByteBuf b) { return new ImageBroadcastPacket(b.m_130136_(64), b.m_130136_(64), b.m_130052_()); }

    public static void handle(ImageBroadcastPacket p, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context c = ctx.get();
        if (!c.getDirection().getReceptionSide().isServer())
            c.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> RichChatMedia.addImageBytes(p.id, p.sender, p.data)));
        c.setPacketHandled(true);
    }
}
