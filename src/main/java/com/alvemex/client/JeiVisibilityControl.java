/*
 * Draws a 20-pixel toggle button to the left of the JEI ingredient list's previous-page button on
 * container screens and flips the overlay's enabled state when clicked. JEI's internals are
 * reached by reflection, and the fields and methods it finds are cached in static fields. Any
 * failure is swallowed, which leaves the button hidden, at its last position or drawn as enabled.
 * Each render and press first calls locate to refresh lastX and lastY; a press inside the button
 * sets pressed, and the next release toggles only if it is still inside.
 */
package com.alvemex.client;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import mezz.jei.api.runtime.IIngredientListOverlay;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "alvemex", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class JeiVisibilityControl {
    private static final int SIZE = 20;
    private static final int GAP = 14;
    private static final ResourceLocation NORMAL = new ResourceLocation("alvemex", "textures/gui/jei/button_enabled.png");
    private static final ResourceLocation HOVER = new ResourceLocation("alvemex", "textures/gui/jei/button_highlight.png");
    private static final ResourceLocation PRESSED = new ResourceLocation("alvemex", "textures/gui/jei/button_pressed_highlight.png");
    private static Field contentsField;
    private static Field toggleStateField;
    private static Method previousAreaMethod;
    private static Method isEnabledMethod;
    private static Method toggleMethod;
    /**
     * A value of -1 in lastX means no position has been found yet and hides the button; close
     * resets both coordinates to -1.
     */
    private static int lastX = -1;
    private static int lastY = -1;
    private static boolean pressed;

    private JeiVisibilityControl() {
    }

    @SubscribeEvent
    public static void render(ScreenEvent.Render.Post e) {
        if (!valid(e)) {
            return;
        }
        locate();
        if (lastX < 0) {
            return;
        }
        boolean over = inside(e.getMouseX(), e.getMouseY());
        GuiGraphics g = e.getGuiGraphics();
        g.m_280168_().m_85836_();
        g.m_280168_().m_252880_(0.0F, 0.0F, 2001.0F);
        g.m_280163_(pressed ? PRESSED : (over ? HOVER : NORMAL), lastX, lastY, 0.0F, 0.0F, SIZE, SIZE, SIZE, SIZE);
        // The glyph is white when the overlay reports enabled and gray otherwise.
        drawPowerGlyph(g, lastX, lastY, isEnabled());
        g.m_280168_().m_85849_();
    }

    @SubscribeEvent
    public static void press(ScreenEvent.MouseButtonPressed.Pre e) {
        if (e.getButton() == 0 && valid(e)) {
            locate();
            // Locating first keeps the hit test on the current position.
            if (lastX >= 0 && inside(e.getMouseX(), e.getMouseY())) {
                pressed = true;
                e.setCanceled(true);
            }
        }
    }

    @SubscribeEvent
    public static void release(ScreenEvent.MouseButtonReleased.Pre e) {
        if (!pressed) {
            return;
        }
        // Cleared before the hit test, so releasing outside the button cancels the click without
        // toggling.
        pressed = false;
        if (inside(e.getMouseX(), e.getMouseY())) {
            toggle();
        }
        e.setCanceled(true);
    }

    @SubscribeEvent
    public static void close(ScreenEvent.Closing e) {
        pressed = false;
        lastY = -1;
        lastX = -1;
    }

    private static boolean valid(ScreenEvent e) {
        return AlveMexJeiPlugin.runtime() != null && e.getScreen() instanceof AbstractContainerScreen;
    }

    // Places the button to the left of JEI's "previous page" button.
    private static void locate() {
        try {
            IIngredientListOverlay overlay = AlveMexJeiPlugin.runtime().getIngredientListOverlay();
            if (contentsField == null) {
                // Looked up once along the overlay's class chain and cached; if it is absent,
                // locate returns and the button keeps its last position.
                contentsField = findField(overlay.getClass(), "contents");
                if (contentsField == null) {
                    return;
                }
                contentsField.setAccessible(true);
            }
            Object contents = contentsField.get(overlay);
            if (contents == null) {
                return;
            }
            if (previousAreaMethod == null) {
                // getMethod finds only public methods, including inherited ones, and the result is
                // cached from the first contents object's class.
                previousAreaMethod = contents.getClass().getMethod("getBackButtonArea");
                previousAreaMethod.setAccessible(true);
            }
            Object area = previousAreaMethod.invoke(contents);
            // getX and getY are looked up on every call because the area object's class is not
            // cached.
            Method getX = area.getClass().getMethod("getX");
            Method getY = area.getClass().getMethod("getY");
            int x = ((Number) getX.invoke(area)).intValue();
            int y = ((Number) getY.invoke(area)).intValue();
            // Example: a back-button area at x 300 puts the button at 300 - 20 - 14 = 266; at x 20
            // the result clamps to 0.
            lastX = Math.max(0, x - SIZE - GAP);
            lastY = y;
        } catch (Throwable ignored) {
        }
    }

    private static boolean isEnabled() {
        try {
            Object state = toggleState();
            // A missing state or any failure counts as enabled.
            return state == null || (boolean) isEnabledMethod.invoke(state);
        } catch (Throwable ignored) {
            return true;
        }
    }

    private static void toggle() {
        try {
            Object state = toggleState();
            if (state != null) {
                toggleMethod.invoke(state);
            }
        } catch (Throwable ignored) {
        }
    }

    private static Object toggleState() throws Exception {
        IIngredientListOverlay overlay = AlveMexJeiPlugin.runtime().getIngredientListOverlay();
        if (toggleStateField == null) {
            toggleStateField = findField(overlay.getClass(), "toggleState");
            if (toggleStateField == null) {
                return null;
            }
            toggleStateField.setAccessible(true);
        }
        Object state = toggleStateField.get(overlay);
        // Both methods are taken together from the first non-null state's class, so checking
        // isEnabledMethod also covers toggleMethod; while the state is null, neither is set.
        if (state != null && isEnabledMethod == null) {
            isEnabledMethod = state.getClass().getMethod("isOverlayEnabled");
            toggleMethod = state.getClass().getMethod("toggleOverlayEnabled");
            isEnabledMethod.setAccessible(true);
            toggleMethod.setAccessible(true);
        }
        return state;
    }

    private static Field findField(Class<?> c, String name) {
        while (c != null) {
            try {
                // getDeclaredField sees private fields of only one class, so each superclass is
                // tried in turn; the result is null when none declares the name.
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException ignored) {
                c = c.getSuperclass();
            }
        }
        return null;
    }

    private static boolean inside(double x, double y) { return x >= lastX && x < lastX + SIZE && y >= lastY && y < lastY + SIZE; }
    private static void drawPowerGlyph(GuiGraphics g, int x, int y, boolean on) {
        // Fills four small rectangles inside the button, white when on and gray when off.
        int c = on ? 0xFFFFFFFF : 0xFF777777;
        g.m_280509_(x + 9, y + 5, x + 11, y + 11, c);
        g.m_280509_(x + 6, y + 8, x + 8, y + 14, c);
        g.m_280509_(x + 12, y + 8, x + 14, y + 14, c);
        g.m_280509_(x + 7, y + 13, x + 13, y + 15, c);
    }
}
