// Stand-in for Minecraft's Inventory: 36 main slots.
package net.minecraft.world.entity.player;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    private final ItemStack[] items = new ItemStack[36];
    public Inventory() { java.util.Arrays.fill(items, ItemStack.f_41583_); }
    public ItemStack m_8020_(int slot) { return slot >= 0 && slot < items.length ? items[slot] : ItemStack.f_41583_; }
    /**
     * Slot 36 or higher throws here, unlike the game.
     */
    public void m_6836_(int slot, ItemStack stack) { items[slot] = stack; }
}
