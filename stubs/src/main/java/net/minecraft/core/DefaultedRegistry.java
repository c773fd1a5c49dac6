// Stand-in for Minecraft's DefaultedRegistry: an unknown id gives the default value.
package net.minecraft.core;

public interface DefaultedRegistry<T> extends Registry<T> {}
