// Stand-in for Minecraft's FriendlyByteBuf. The real one wraps the given buffer; this one starts with a
// copy of its readable bytes (a heap buffer of netty's), which is what every caller here needs.
package net.minecraft.network;

import java.nio.charset.StandardCharsets;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.UnpooledByteBufAllocator;
import io.netty.buffer.UnpooledHeapByteBuf;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class FriendlyByteBuf extends UnpooledHeapByteBuf {
    public FriendlyByteBuf(ByteBuf source) {
        super(UnpooledByteBufAllocator.DEFAULT, Math.max(256, source.readableBytes()), Integer.MAX_VALUE);
        writeBytes(source, source.readerIndex(), source.readableBytes());
    }

    public FriendlyByteBuf m_130130_(int v) { while ((v & -128) != 0) { writeByte(v & 127 | 128); v >>>= 7; } writeByte(v); return this; }
    public int m_130242_() {
        int v = 0, n = 0; byte b;
        do { b = readByte(); v |= (b & 127) << n++ * 7; if (n > 5) throw new RuntimeException("VarInt too big"); } while ((b & 128) == 128);
        return v;
    }
    public FriendlyByteBuf m_130072_(String s, int max) {
        // Throws IllegalArgumentException, not the game's EncoderException, and skips the game's
        // check of at most three UTF-8 bytes per character.
        if (s.length() > max) throw new IllegalArgumentException("String too big (was " + s.length() + " characters, max " + max + ")");
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        m_130130_(b.length); writeBytes(b); return this;
    }
    public FriendlyByteBuf m_130070_(String s) { return m_130072_(s, 32767); }
    public String m_130136_(int max) {
        int len = m_130242_();
        // The game throws DecoderException here and also rejects a negative length.
        if (len > max * 3) throw new IllegalStateException("The received encoded string buffer length is longer than maximum allowed (" + len + " > " + max * 3 + ")");
        String s = toString(readerIndex(), len, StandardCharsets.UTF_8);
        readerIndex(readerIndex() + len);
        if (s.length() > max) throw new IllegalStateException("The received string length is longer than maximum allowed (" + s.length() + " > " + max + ")");
        return s;
    }
    public String m_130277_() { return m_130136_(32767); }
    public FriendlyByteBuf m_130087_(byte[] b) { m_130130_(b.length); writeBytes(b); return this; }
    public byte[] m_130052_() { return m_130101_(readableBytes()); }
    public byte[] m_130101_(int max) {
        int len = m_130242_();
        if (len > max) throw new IllegalStateException("ByteArray with size " + len + " is bigger than allowed " + max);
        byte[] b = new byte[len]; readBytes(b); return b;
    }
    public FriendlyByteBuf m_130055_(ItemStack stack) {
        if (stack.m_41619_()) { writeBoolean(false); return this; }
        // Writes the item's text id and no tag; the game writes its numeric id, then NBT.
        writeBoolean(true); m_130070_(BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()).toString()); writeByte(stack.m_41613_()); return this;
    }
    public ItemStack m_130267_() {
        if (!readBoolean()) return ItemStack.f_41583_;
        return new ItemStack(BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(m_130277_())), readByte());
    }
}
