package com.alvemex.client;

import com.mojang.blaze3d.platform.NativeImage;

import java.io.ByteArrayInputStream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/** Shows a chat image fitted to the screen. */
public final class ImageViewerScreen extends Screen {
    private ResourceLocation texture;
    private int imageW, imageH;

    /**
     * Decoded once here, so resizing does not register the texture again. Bytes that are not an
     * image leave texture null.
     */
    public ImageViewerScreen(byte[] bytes) {
        super(Component.m_237113_("Imagem"));
        try {
            NativeImage img = NativeImage.m_85058_(new ByteArrayInputStream(bytes));
            imageW = img.m_84982_();
            imageH = img.m_85084_();
            texture = Minecraft.m_91087_().m_91097_().m_118490_("alvemex_viewer", new DynamicTexture(img));
        } catch (Throwable ignored) {}
    }

    /**
     * Scales by the smaller of the two ratios within a 20 px margin, so the proportions stay the
     * same. E.g. a 400x200 image on a 420x260 screen is drawn 400x200 at (10, 30).
     */
    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        m_280273_(g);
        if (texture == null) {
            g.m_280137_(f_96547_, "Não foi possível abrir a imagem.", f_96543_ / 2, f_96544_ / 2 - 4, 0xFFFFAAAA);
        } else {
            float scale = Math.min((f_96543_ - 20) / (float) imageW, (f_96544_ - 20) / (float) imageH);
            int w = Math.max(1, Math.round(imageW * scale)), h = Math.max(1, Math.round(imageH * scale));
            int x = (f_96543_ - w) / 2, y = (f_96544_ - h) / 2;
            g.m_280411_(texture, x, y, w, h, 0, 0, imageW, imageH, imageW, imageH);
        }
        super.m_88315_(g, mouseX, mouseY, partialTick);
    }

    @Override public boolean m_7043_() { return false; }

    /** Each opening registers its own texture, so it is released when the viewer closes. */
    @Override public void m_7861_() { if (texture != null) Minecraft.m_91087_().m_91097_().m_118513_(texture); }
}
