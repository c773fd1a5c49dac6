// Stand-in for Minecraft's DynamicTexture: uploads nothing.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

public class DynamicTexture {
    public DynamicTexture(NativeImage pixels) {}
}
