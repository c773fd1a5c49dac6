/*
 * Static entry points for adding an image, given its id, sender and raw bytes, or an item stack
 * from a sender.
 */
package com.alvemex.client;

import net.minecraft.world.item.ItemStack;

/**
 * Forwards each call to AlveMexModernChat unchanged.
 */
public final class RichChatMedia {
    private RichChatMedia() {}

    public static void addImageBytes(String id, String sender, byte[] bytes) {
        AlveMexModernChat.addImage(id, sender, bytes);
    }

    public static void addItem(String sender, ItemStack stack) {
        AlveMexModernChat.addItem(sender, stack);
    }
}
