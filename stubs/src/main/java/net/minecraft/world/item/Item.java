// Stand-in for Minecraft's Item: an id and the name the game shows.
package net.minecraft.world.item;

import net.minecraft.world.level.ItemLike;

public class Item implements ItemLike {
    final String name;
    public Item(String name) { this.name = name; }
    @Override public Item m_5456_() { return this; }
    @Override public String toString() { return name; }
}
