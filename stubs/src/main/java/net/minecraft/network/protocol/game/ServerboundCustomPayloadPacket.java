// Stand-in for Minecraft's ServerboundCustomPayloadPacket: a channel and its bytes.
package net.minecraft.network.protocol.game;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.resources.ResourceLocation;

/**
 * Unlike the game's packet, this one has no write or handle methods.
 */
public class ServerboundCustomPayloadPacket implements Packet<Object> {
    private final ResourceLocation identifier;
    private final FriendlyByteBuf data;
    public ServerboundCustomPayloadPacket(ResourceLocation identifier, FriendlyByteBuf data) { this.identifier = identifier; this.data = data; }
    public ResourceLocation getIdentifier() { return identifier; }
    public FriendlyByteBuf getData() { return data; }
    /** Stand-in: the payload as UTF-8 text. */
    @Override public String toString() { return identifier + " " + data.toString(java.nio.charset.StandardCharsets.UTF_8); }
}
