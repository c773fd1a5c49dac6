// Stand-in for Minecraft's SimpleSoundInstance.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public class SimpleSoundInstance implements SoundInstance {
    private final ResourceLocation location;
    public SimpleSoundInstance(ResourceLocation location) { this.location = location; }
    /**
     * Pitch and volume are ignored; the game keeps both.
     */
    public static SimpleSoundInstance m_119755_(SoundEvent event, float pitch, float volume) { return new SimpleSoundInstance(event.m_11660_()); }
    @Override public ResourceLocation m_7904_() { return location; }
}
