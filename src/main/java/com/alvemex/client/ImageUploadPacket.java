package com.alvemex.client;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * One part of an image upload. A client-to-server payload holds at most 32767 bytes, so the
 * image travels in parts of PART bytes, numbered 0 to count - 1 under one upload number.
 */
public record ImageUploadPacket(int upload, int index, int count, byte[] part) {
    public static final int PART = 30_000;
    /** Enough parts for the 4 MiB that ServerImageStore takes. */
    private static final int MAX_PARTS = (4_194_304 + PART - 1) / PART;

    public static void encode(ImageUploadPacket p, FriendlyByteBuf b) { b.writeInt(p.upload); b.writeInt(p.index); b.writeInt(p.count); b.m_130087_(p.part); }
    public static ImageUploadPacket decode(FriendlyByteBuf b) { return new ImageUploadPacket(b.readInt(), b.readInt(), b.readInt(), b.m_130052_()); }

    public static void handle(ImageUploadPacket p, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context c = ctx.get();
        ServerPlayer sender = c.getSender();
        if (c.getDirection().getReceptionSide().isServer() && sender != null) c.enqueueWork(() -> receive(sender, p));
        c.setPacketHandled(true);
    }

    private record Joining(int upload, int count, ByteArrayOutputStream bytes) {}
    /** One upload being joined per player, touched only on the server thread. */
    private static final Map<UUID, Joining> JOINING = new HashMap<>();

    /**
     * Part 0 starts a new upload for the player, dropping any unfinished one. A part that is not
     * the next of the current upload drops it; every part but the last is PART bytes, so the bytes
     * joined so far tell which part comes next. The last part hands the joined bytes on.
     */
    private static void receive(ServerPlayer sender, ImageUploadPacket p) {
        UUID id = sender.m_20148_();
        if (p.index == 0) {
            JOINING.remove(id);
            if (p.count < 1 || p.count > MAX_PARTS) return;
            JOINING.put(id, new Joining(p.upload, p.count, new ByteArrayOutputStream()));
        }
        Joining j = JOINING.get(id);
        if (j == null) return;
        if (j.upload != p.upload || j.count != p.count || j.bytes.size() != p.index * PART) { JOINING.remove(id); return; }
        j.bytes.writeBytes(p.part);
        if (p.index == p.count - 1) {
            JOINING.remove(id);
            ServerImageStore.accept(sender, j.bytes.toByteArray());
        }
    }
}
