// Stand-in for Minecraft's InventoryScreen (the player's own container).
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class InventoryScreen extends AbstractContainerScreen<AbstractContainerMenu> {
    /**
     * The menu here is null, not the player's inventory menu.
     */
    public InventoryScreen(Player player) { super(null, player.m_150109_(), Component.m_237113_("Crafting")); }
    @Override protected void m_7286_(GuiGraphics g, float pt, int mx, int my) { g.m_280509_(f_97735_, f_97736_, f_97735_ + f_97726_, f_97736_ + f_97727_, 0xFFC6C6C6); }
}
