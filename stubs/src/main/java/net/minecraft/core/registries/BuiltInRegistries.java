// Stand-in for Minecraft's BuiltInRegistries: a handful of items, air for an unknown id.
package net.minecraft.core.registries;

import net.minecraft.core.DefaultedMappedRegistry;
import net.minecraft.core.DefaultedRegistry;
import net.minecraft.world.item.Item;

public class BuiltInRegistries {
    /**
     * Only the item registry exists here; the game's class also holds every other built-in
     * registry, such as blocks and sound events.
     */
    public static final DefaultedRegistry<Item> f_257033_;
    static {
        DefaultedMappedRegistry<Item> items = new DefaultedMappedRegistry<>();
        items.register("minecraft:air", new Item("Air"));
        items.register("minecraft:apple", new Item("Apple"));
        items.register("minecraft:diamond", new Item("Diamond"));
        items.register("minecraft:stone", new Item("Stone"));
        items.register("minecraft:iron_ingot", new Item("Iron Ingot"));
        items.register("minecraft:diamond_sword", new Item("Diamond Sword"));
        items.register("minecraft:bread", new Item("Bread"));
        items.register("minecraft:emerald", new Item("Emerald"));
        f_257033_ = items;
    }
}
