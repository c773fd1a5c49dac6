package com.alvemex.client;

import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraftforge.fml.util.ObfuscationReflectionHelper;

/** Reads and fills the chat screen's input box (its protected field f_95573_). */
public final class ChatAccess {
    private ChatAccess() {}

    /**
     * Null when the field cannot be read or holds no box yet.
     */
    public static EditBox input(ChatScreen chat) {
        try { return ObfuscationReflectionHelper.getPrivateValue(ChatScreen.class, chat, "f_95573_"); }
        catch (RuntimeException e) { return null; }
    }

    public static void setText(ChatScreen chat, String text, int cursor) {
        EditBox input = input(chat);
        if (input == null) return;
        input.m_94144_(text);
        input.m_94196_(cursor);
        input.m_94208_(cursor);
    }
}
