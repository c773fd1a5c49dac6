/*
 * Replaces the game's crosshair and block outline with versions styled by HudState. When the
 * crosshair style is non-zero, pre cancels the game's crosshair and post draws the custom one once
 * the hotbar overlay has rendered; outline always cancels the game's highlight and strokes the
 * block's shape itself. Registration on the Forge event bus for the client only lets these static
 * handlers run without further setup.
 */
package com.alvemex.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderHighlightEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "alvemex", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class CrosshairOverlay {
    private CrosshairOverlay() {}

    /**
     * HIGHEST priority cancels the game's crosshair before other listeners act on it.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void pre(RenderGuiOverlayEvent.Pre e) {
        if (HudState.crosshairStyle() != 0 && e.getOverlay() == VanillaGuiOverlay.CROSSHAIR.type()) e.setCanceled(true);
    }

    @SubscribeEvent
    public static void post(RenderGuiOverlayEvent.Post e) {
        // Drawing is tied to the hotbar overlay's Post event, so it happens once per frame after
        // the hotbar.
        if (HudState.crosshairStyle() == 0 || e.getOverlay() != VanillaGuiOverlay.HOTBAR.type()) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91066_.f_92062_ || HudState.crosshairAlpha() <= 0) return;
        // The centre is taken from the GUI-scaled width and height.
        draw(e.getGuiGraphics(), e.getGuiGraphics().m_280182_() / 2, e.getGuiGraphics().m_280206_() / 2, HudState.crosshairStyle(), HudState.crosshairScale());
    }

    @SubscribeEvent
    public static void outline(RenderHighlightEvent.Block e) {
        // Replaces the game's outline with one in HudState's colour and alpha, drawn in camera
        // space like the game's. With rainbow on, the hue goes round once every 3 seconds.
        e.setCanceled(true);
        int rgb = HudState.outlineRgb();
        float r = ((rgb >> 16) & 255) / 255F, g = ((rgb >> 8) & 255) / 255F, b = (rgb & 255) / 255F;
        if (HudState.outlineRainbow()) {
            // h runs over 0..6; at h 0 the colour is red (1,0,0), at 2 green, at 4 blue, with
            // linear blends between.
            float h = (System.currentTimeMillis() % 3000L) / 3000F * 6F;
            r = Math.max(0F, Math.min(1F, Math.abs(h - 3F) - 1F)); g = Math.max(0F, Math.min(1F, 2F - Math.abs(h - 2F))); b = Math.max(0F, Math.min(1F, 2F - Math.abs(h - 4F)));
        }
        // As the game does, the block's own shape is outlined (a chest, a sign or a slab is not a
        // full cube), one box at a time.
        Vec3 cam = e.getCamera().m_90583_();
        BlockPos pos = e.getTarget().m_82425_();
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        // The block's shape is queried for the camera entity, and its boxes are outlined one by
        // one.
        for (AABB part : level.m_8055_(pos).m_60651_(level, pos, CollisionContext.m_82750_(e.getCamera().m_90592_())).m_83299_()) {
            AABB box = part.m_82338_(pos).m_82386_(-cam.f_82479_, -cam.f_82480_, -cam.f_82481_);
            // The 0..255 alpha from HudState is scaled to 0..1 for the line renderer.
            LevelRenderer.m_109646_(e.getPoseStack(), e.getMultiBufferSource().m_6299_(RenderType.m_110504_()), box, r, g, b, HudState.outlineAlpha() / 255F);
        }
    }

    // Style 2 draws a dot, style 3 a compact cross, anything else a regular cross
    static void draw(GuiGraphics g, int cx, int cy, int style, float scale) {
        // Alpha moves to the top byte; the colour is masked to its low 24 bits.
        int c = (HudState.crosshairAlpha() << 24) | (HudState.crosshairRgb() & 0xFFFFFF);
        // Scale is clamped to 0.65..1.6.
        float s = Math.max(0.65f, Math.min(1.6f, scale));
        // At scale 1 a regular cross has arms 5, gap 2 and thickness 1, a compact one arms 3 and
        // gap 1.
        int arm = Math.max(2, Math.round((style == 3 ? 3 : 5) * s)), gap = Math.max(1, Math.round((style == 3 ? 1 : 2) * s)), th = Math.max(1, Math.round(1 * s));
        // At scale 1 the radius is 1, giving a 3 by 3 square centred on the pixel.
        if (style == 2) { int r = Math.max(1, Math.round(1.25f * s)); g.m_280509_(cx - r, cy - r, cx + r + 1, cy + r + 1, c); return; }
        // Splitting thickness as th/2 above and (th+1)/2 below puts an odd remainder below or
        // right: thickness 1 covers only row cy.
        g.m_280509_(cx - arm - gap, cy - th / 2, cx - gap, cy + (th + 1) / 2, c); g.m_280509_(cx + gap, cy - th / 2, cx + gap + arm, cy + (th + 1) / 2, c);
        g.m_280509_(cx - th / 2, cy - arm - gap, cx + (th + 1) / 2, cy - gap, c); g.m_280509_(cx - th / 2, cy + gap, cx + (th + 1) / 2, cy + gap + arm, c);
    }
}
