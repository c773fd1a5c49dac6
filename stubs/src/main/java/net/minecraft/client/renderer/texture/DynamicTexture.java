// Stand-in for Minecraft's DynamicTexture: holds its image, uploads nothing.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

public class DynamicTexture {
    private final NativeImage pixels;
    public DynamicTexture(NativeImage pixels) { this.pixels = pixels; }
    public NativeImage m_117991_() { return pixels; }
}
