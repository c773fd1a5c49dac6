// Stand-in for Minecraft's TextureManager: keeps registered dynamic textures by name until released.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class TextureManager {
    public final Map<ResourceLocation, DynamicTexture> dynamic = new HashMap<>();
    private final Map<String, Integer> counters = new HashMap<>();

    public ResourceLocation m_118490_(String name, DynamicTexture texture) {
        int n = counters.merge(name, 1, Integer::sum);
        ResourceLocation id = new ResourceLocation("dynamic/" + name + "_" + n);
        dynamic.put(id, texture);
        return id;
    }
    /**
     * Only forgets the entry; the game also frees the texture's GPU id.
     */
    public void m_118513_(ResourceLocation id) { dynamic.remove(id); }
}
