// Stand-in for Minecraft's ItemStack: an item and a count; air or a count of 0 is empty.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null);
    private final Item item;
    private final int count;

    public ItemStack(ItemLike item) { this(item, 1); }
    public ItemStack(ItemLike item, int count) { this.item = item == null ? null : item.m_5456_(); this.count = count; }
    public boolean m_41619_() { return item == null || item == BuiltInRegistries.f_257033_.m_7745_(null) || count <= 0; }
    public ItemStack m_41777_() { return m_41619_() ? f_41583_ : new ItemStack(item, count); }
    public Item m_41720_() { return m_41619_() ? BuiltInRegistries.f_257033_.m_7745_(null) : item; }
    public int m_41613_() { return m_41619_() ? 0 : count; }
    public Component m_41786_() { return Component.m_237113_(m_41720_().name); }
    /**
     * Gives the full id, as 1 minecraft:apple; the game gives just the path, as 1 apple.
     */
    @Override public String toString() { return m_41613_() + " " + BuiltInRegistries.f_257033_.m_7981_(m_41720_()); }
}
