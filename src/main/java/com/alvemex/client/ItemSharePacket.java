/*
 * Carries an item stack and a sender name between client and server. The server ignores the name a
 * client sends, puts in the name taken from the sending player and broadcasts the result; a client
 * hands the received name and stack to RichChatMedia.
 */
package com.alvemex.client;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public record ItemSharePacket(String sender, ItemStack stack) {
    public ItemSharePacket(ItemStack stack) { this("", stack); }

    public static void encode(ItemSharePacket p, FriendlyByteBuf b) { b.m_130072_(p.sender, 64); b.m_130055_(p.stack); }
    /**
     * Reads the sender (capped at 64) and then the stack, in the same order encode writes them.
     */
    public static ItemSharePacket decode(FriendlyByteBuf b) { return new ItemSharePacket(b.m_130136_(64), b.m_130267_()); }

    public static void handle(ItemSharePacket p, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context c = ctx.get();
        if (c.getDirection().getReceptionSide().isServer()) {
            if (c.getSender() != null) c.enqueueWork(() -> AlveMexNetwork.broadcast(c.getSender().m_20194_(), new ItemSharePacket(c.getSender().m_36316_().getName(), p.stack.m_41777_())));
        } else c.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> RichChatMedia.addItem(p.sender, p.stack.m_41777_())));
        c.setPacketHandled(true);
    }
}
