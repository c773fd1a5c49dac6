// Stand-in for Forge's ForgeRegistries (sound events).
package net.minecraftforge.registries;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public class ForgeRegistries {
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = new Registry<>();

    /** Stand-in registry: filled when the host posts the registration events. */
    public static final class Registry<V> implements IForgeRegistry<V> {
        final Map<ResourceLocation, V> entries = new HashMap<>();
        @Override public V getValue(ResourceLocation key) { return entries.get(key); }
        @Override public boolean containsKey(ResourceLocation key) { return entries.containsKey(key); }
        public void clear() { entries.clear(); }
    }
}
