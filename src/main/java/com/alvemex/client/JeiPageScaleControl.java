/*
 * Adds a draggable button beside the JEI ingredient list's search box on container screens to set
 * the page scale. A left press on it starts a drag that records the starting mouse X and scale.
 * Each drag event and the release map horizontal movement to a new scale, store it in
 * JeiPageScaleState and pass it to JeiClientConfigBridge; the release also saves it. The static
 * dragging flag and start values are shared by all handlers, and closing a screen saves any drag
 * in progress and ends it.
 */
package com.alvemex.client;

import java.lang.reflect.Field;

import mezz.jei.api.runtime.IIngredientListOverlay;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "alvemex", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class JeiPageScaleControl {
    private static final int BUTTON = 20;
    private static final ResourceLocation BUTTON_NORMAL = new ResourceLocation("alvemex", "textures/gui/jei/button_enabled.png");
    private static final ResourceLocation BUTTON_HOVER = new ResourceLocation("alvemex", "textures/gui/jei/button_highlight.png");
    private static final ResourceLocation BUTTON_DRAGGING = new ResourceLocation("alvemex", "textures/gui/jei/button_pressed_highlight.png");
    private static final ResourceLocation BUTTON_ICON = new ResourceLocation("alvemex", "textures/gui/jei/page_scale_arrow.png");
    private static final int ICON = 8;
    /**
     * Pixels of horizontal movement that change the scale by 0.55, which is the full span from 1.0
     * to 0.45.
     */
    private static final float DRAG_RANGE = 220.0F;
    private static boolean dragging;
    private static double dragStartMouseX;
    private static float dragStartValue;
    /**
     * Cached reflective handle on the overlay's search box; it is reset to null after a failed
     * read so the next layout looks it up again.
     */
    private static Field searchField;

    private JeiPageScaleControl() {
    }

    @SubscribeEvent
    public static void render(ScreenEvent.Render.Post event) {
        if (!isJeiContainer(event)) {
            return;
        }
        ControlRect r = layout(event.getScreen().f_96543_, event.getScreen().f_96544_);
        int mx = event.getMouseX(), my = event.getMouseY();
        boolean overButton = inside(mx, my, r.buttonX, r.buttonY, BUTTON, BUTTON);
        GuiGraphics g = event.getGuiGraphics();
        Minecraft mc = Minecraft.m_91087_();
        g.m_280168_().m_85836_();
        g.m_280168_().m_252880_(0.0F, 0.0F, 2000.0F);
        // While dragging, the button follows the mouse horizontally, centred on it, and stays on
        // its row.
        int drawButtonX = dragging ? mx - BUTTON / 2 : r.buttonX;
        int drawButtonY = r.buttonY;
        ResourceLocation buttonTexture = dragging ? BUTTON_DRAGGING : (overButton ? BUTTON_HOVER : BUTTON_NORMAL);
        g.m_280163_(buttonTexture, drawButtonX, drawButtonY, 0.0F, 0.0F, BUTTON, BUTTON, BUTTON, BUTTON);
        // Centres the 8-pixel icon in the 20-pixel button: offset (20 - 8) / 2 = 6.
        int iconX = drawButtonX + (BUTTON - ICON) / 2;
        int iconY = drawButtonY + (BUTTON - ICON) / 2;
        g.m_280163_(BUTTON_ICON, iconX, iconY, 0.0F, 0.0F, ICON, ICON, ICON, ICON);
        if (dragging) {
            // Shows the current scale as a percentage: 0.725 becomes 72.5 and rounds to 73%.
            String text = Math.round(JeiPageScaleState.get() * 100.0F) + "%";
            int tw = mc.f_91062_.m_92895_(text);
            int tx = mx - tw / 2;
            // The label sits 19 pixels above the cursor; its box adds 3 pixels on each side and 2
            // above and below a 9-pixel line.
            int ty = my - 19;
            int pad = 3;
            g.m_280509_(tx - pad, ty - 2, tx + tw + pad, ty + 9 + 2, 0xE51B1720);
            g.m_280637_(tx - pad, ty - 2, tw + pad * 2, 9 + 4, 0xFF8D7299);
            g.m_280056_(mc.f_91062_, text, tx, ty, 0xFFFFFFFF, false);
        }
        g.m_280168_().m_85849_();
    }

    @SubscribeEvent
    public static void mousePressed(ScreenEvent.MouseButtonPressed.Pre event) {
        if (event.getButton() == 0 && isJeiContainer(event)) {
            ControlRect r = layout(event.getScreen().f_96543_, event.getScreen().f_96544_);
            double mx = event.getMouseX(), my = event.getMouseY();
            if (inside(mx, my, r.buttonX, r.buttonY, BUTTON, BUTTON)) {
                dragging = true;
                dragStartMouseX = mx;
                dragStartValue = JeiPageScaleState.get();
                event.setCanceled(true);
            }
        }
    }

    @SubscribeEvent
    public static void mouseDragged(ScreenEvent.MouseDragged.Pre event) {
        if (dragging && isJeiContainer(event)) {
            setFromDrag(event.getMouseX());
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void mouseReleased(ScreenEvent.MouseButtonReleased.Pre event) {
        // Acts on the release of any button, on any screen, while a drag is running, so the drag
        // always ends.
        if (!dragging) {
            return;
        }
        setFromDrag(event.getMouseX());
        dragging = false;
        JeiPageScaleState.save();
        JeiClientConfigBridge.apply(JeiPageScaleState.get());
        event.setCanceled(true);
    }

    @SubscribeEvent
    public static void screenClosed(ScreenEvent.Closing event) {
        if (dragging) {
            JeiPageScaleState.save();
        }
        dragging = false;
    }

    private static boolean isJeiContainer(ScreenEvent event) {
        return JeiPageScaleState.installed()
                && AlveMexJeiPlugin.runtime() != null
                && event.getScreen() instanceof AbstractContainerScreen;
    }

    // Dragging to the right shrinks the page scale, clamped to [0.45, 1.0].
    private static void setFromDrag(double mouseX) {
        // Example: from a start of 1.0, moving 110 pixels right gives delta 0.5 and a value of 1.0
        // - 0.275 = 0.725; moving 300 pixels right gives 0.25, which clamps to 0.45.
        float delta = (float) ((mouseX - dragStartMouseX) / DRAG_RANGE);
        float value = dragStartValue - (delta * 0.55F);
        value = Math.max(0.45F, Math.min(1.0F, value));
        JeiPageScaleState.set(value);
        JeiClientConfigBridge.apply(value);
    }

    private static ControlRect layout(int sw, int sh) {
        AbstractWidget search = findSearchWidget();
        int bx;
        int by;
        if (search != null) {
            int searchBackgroundX = search.m_252754_() - 4;
            // Aligns with the box's background: the left edge is 4 pixels before the widget's X,
            // and Y moves up by half of (m_93694_() - 8), so up 4 for a value of 16.
            int searchBackgroundY = search.m_252907_() - (search.m_93694_() - 8) / 2;
            bx = Math.max(4, searchBackgroundX - BUTTON);
            by = searchBackgroundY;
        } else {
            // Without the widget, the search box is estimated as a quarter of the screen width
            // clamped to 120..244, with its right edge 43 pixels in; width 480 gives 120, x 317
            // and button x 295, with the button 6 pixels above the bottom.
            int searchW = Math.max(120, Math.min(244, sw / 4));
            int searchX = sw - 43 - searchW;
            bx = Math.max(4, searchX - BUTTON - 2);
            by = sh - BUTTON - 6;
        }
        return new ControlRect(bx, by);
    }

    private static AbstractWidget findSearchWidget() {
        IIngredientListOverlay overlay;
        try {
            overlay = AlveMexJeiPlugin.runtime().getIngredientListOverlay();
        } catch (RuntimeException ignored) {
            return null;
        }
        try {
            if (searchField == null) {
                for (Class<?> type = overlay.getClass(); type != null && searchField == null; type = type.getSuperclass()) {
                    try {
                        searchField = type.getDeclaredField("searchField");
                    } catch (NoSuchFieldException ignored) {
                        // Fall back to any text-field-like widget declared on this class.
                        for (Field f : type.getDeclaredFields()) {
                            // Used only on a class that lacks a field named searchField, so a
                            // matching field on a subclass wins over a named field on a
                            // superclass.
                            if (AbstractWidget.class.isAssignableFrom(f.getType())
                                    && (f.getType().getSimpleName().contains("TextField") || f.getType().getSimpleName().contains("EditBox"))) {
                                searchField = f;
                                break;
                            }
                        }
                    }
                }
                if (searchField != null) {
                    searchField.setAccessible(true);
                }
            }
            if (searchField == null) {
                return null;
            }
            Object o = searchField.get(overlay);
            return o instanceof AbstractWidget w ? w : null;
        } catch (ReflectiveOperationException | RuntimeException ignored) {
            // Clearing the cache lets the next call search again, for example when the cached
            // field does not belong to the current overlay's class.
            searchField = null;
            return null;
        }
    }

    private static boolean inside(double x, double y, int rx, int ry, int rw, int rh) {
        return x >= rx && x < rx + rw && y >= ry && y < ry + rh;
    }

    private record ControlRect(int buttonX, int buttonY) {
    }
}
