// Stand-in for Minecraft's ResourceManager: ns:path is assets/ns/path on the mod's class path.
package net.minecraft.server.packs.resources;

import java.net.URL;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

public interface ResourceManager {
    default Optional<Resource> m_213713_(ResourceLocation id) {
        URL url = Thread.currentThread().getContextClassLoader().getResource("assets/" + id.m_135827_() + "/" + id.m_135815_());
        return url == null ? Optional.empty() : Optional.of(new Resource(url));
    }
}
