package com.alvemex.client;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

/** The mod's sound events; assets/alvemex/sounds.json maps each to its file. */
public final class AlveMexSounds {
    private static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "alvemex");
    public static final SoundEvent NOTIFICATION = SoundEvent.m_262824_(new ResourceLocation("alvemex", "notification"));

    static {
        SOUNDS.register("notification", () -> NOTIFICATION);
    }

    private AlveMexSounds() {}

    /** Called once by the @Mod class with the mod event bus. */
    public static void register(IEventBus modBus) { SOUNDS.register(modBus); }
}
