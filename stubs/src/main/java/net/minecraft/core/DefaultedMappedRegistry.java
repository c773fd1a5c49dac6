// Stand-in registry: ids to values, the first registered value is the default.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class DefaultedMappedRegistry<T> implements DefaultedRegistry<T> {
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private T fallback;

    public T register(String id, T value) { if (fallback == null) fallback = value; byId.put(new ResourceLocation(id), value); return value; }
    @Override public T m_7745_(ResourceLocation id) { return id == null ? fallback : byId.getOrDefault(id, fallback); }
    /**
     * An unregistered value gives null here, unlike the game, which gives the default id.
     */
    @Override public ResourceLocation m_7981_(T value) { for (var e : byId.entrySet()) if (e.getValue() == value) return e.getKey(); return null; }
}
