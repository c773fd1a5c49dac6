package com.alvemex.client;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * An image the server stored, sent to the players who should see it in chat. A server-to-client
 * payload holds at most 1,048,576 bytes, so the image travels as Parts of PART bytes, numbered 0 to
 * count - 1 under the image's id; the client joins them and shows the image once.
 */
public record ImageBroadcastPacket(String id, String sender, byte[] data) {
    /** Leaves room for a part's id, sender and numbers under the 1,048,576 bytes. */
    public static final int PART = 1_000_000;

    public List<Part> parts() {
        int count = Math.max(1, (data.length + PART - 1) / PART);
        List<Part> parts = new ArrayList<>();
        for (int i = 0; i < count; i++) parts.add(new Part(id, sender, i, count, Arrays.copyOfRange(data, i * PART, Math.min(data.length, (i + 1) * PART))));
        return parts;
    }

    /**
     * Id and sender are capped at 64 characters, the same on both sides.
     */
    public record Part(String id, String sender, int index, int count, byte[] part) {
        public static void encode(Part p, FriendlyByteBuf b) { b.m_130072_(p.id, 64); b.m_130072_(p.sender, 64); b.writeInt(p.index); b.writeInt(p.count); b.m_130087_(p.part); }
        public static Part decode(FriendlyByteBuf b) { return new Part(b.m_130136_(64), b.m_130136_(64), b.readInt(), b.readInt(), b.m_130052_()); }

        public static void handle(Part p, Supplier<NetworkEvent.Context> ctx) {
            NetworkEvent.Context c = ctx.get();
            if (!c.getDirection().getReceptionSide().isServer())
                c.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> receive(p)));
            c.setPacketHandled(true);
        }
    }

    private record Joining(String id, int count, ByteArrayOutputStream bytes) {}
    /** The image being joined, touched only on the client thread. */
    private static Joining joining;

    /**
     * Part 0 starts a new image, dropping any unfinished one. A part that is not the next of the
     * current image drops it. The last part hands the joined bytes on.
     */
    private static void receive(Part p) {
        if (p.index == 0) joining = new Joining(p.id, p.count, new ByteArrayOutputStream());
        Joining j = joining;
        if (j == null) return;
        if (!j.id.equals(p.id) || j.count != p.count || j.bytes.size() != p.index * PART) { joining = null; return; }
        j.bytes.writeBytes(p.part);
        if (p.index == p.count - 1) {
            joining = null;
            RichChatMedia.addImageBytes(p.id, p.sender, j.bytes.toByteArray());
        }
    }
}
