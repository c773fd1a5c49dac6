// Stand-in for Minecraft's SoundManager: a sound is played (recorded by the host, not heard) only when a
// sounds.json of its namespace defines it and the SoundEvent is registered, as the game needs both.
package net.minecraft.client.sounds;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import com.google.gson.JsonParser;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class SoundManager {
    public void m_120367_(SoundInstance sound) {
        ResourceLocation id = sound.m_7904_();
        URL url = Thread.currentThread().getContextClassLoader().getResource("assets/" + id.m_135827_() + "/sounds.json");
        if (url == null || !ForgeRegistries.SOUND_EVENTS.containsKey(id)) return;
        try (var r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            if (JsonParser.parseReader(r).getAsJsonObject().has(id.m_135815_())) standin.Host.playedSounds.add(id);
        } catch (Exception ignored) {}
    }
}
