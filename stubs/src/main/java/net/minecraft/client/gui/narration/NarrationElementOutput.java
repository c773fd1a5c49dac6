// Stand-in for Minecraft's NarrationElementOutput (narration is not performed).
package net.minecraft.client.gui.narration;

public interface NarrationElementOutput {}
