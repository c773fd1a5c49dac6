package com.alvemex.client;

import net.minecraft.world.item.ItemStack;

/**
 * Sends a shared item to the server, which names the sender and passes it on to every player.
 */
public final class ChatShareProtocol {
    private ChatShareProtocol() {}

    public static void sendItem(ItemStack stack) { AlveMexNetwork.sendToServer(new ItemSharePacket(stack)); }
}
