// Stand-in for Forge's ScreenEvent and the subclasses the mod listens for.
package net.minecraftforge.client.event;

import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public abstract class ScreenEvent extends Event {
    private final Screen screen;
    protected ScreenEvent(Screen screen) { this.screen = screen; }
    public Screen getScreen() { return screen; }

    @Cancelable
    public static class Opening extends ScreenEvent {
        private final Screen newScreen;
        public Opening(Screen current, Screen newScreen) { super(current); this.newScreen = newScreen; }
        public Screen getNewScreen() { return newScreen; }
    }
    public static class Closing extends ScreenEvent { public Closing(Screen s) { super(s); } }

    public abstract static class Init extends ScreenEvent {
        private final Consumer<GuiEventListener> add;
        protected Init(Screen s, Consumer<GuiEventListener> add) { super(s); this.add = add; }
        public void addListener(GuiEventListener l) { add.accept(l); }
        public static class Post extends Init { public Post(Screen s, Consumer<GuiEventListener> add) { super(s, add); } }
    }

    public abstract static class Render extends ScreenEvent {
        private final GuiGraphics guiGraphics; private final int mouseX, mouseY;
        /**
         * Forge's event keeps the partial tick for getPartialTick; this one drops it.
         */
        protected Render(Screen s, GuiGraphics g, int mx, int my, float pt) { super(s); guiGraphics = g; mouseX = mx; mouseY = my; }
        public GuiGraphics getGuiGraphics() { return guiGraphics; }
        public int getMouseX() { return mouseX; }
        public int getMouseY() { return mouseY; }
        public static class Post extends Render { public Post(Screen s, GuiGraphics g, int mx, int my, float pt) { super(s, g, mx, my, pt); } }
    }

    public abstract static class MouseInput extends ScreenEvent {
        private final double mouseX, mouseY;
        protected MouseInput(Screen s, double x, double y) { super(s); mouseX = x; mouseY = y; }
        public double getMouseX() { return mouseX; }
        public double getMouseY() { return mouseY; }
    }
    public abstract static class MouseButtonPressed extends MouseInput {
        private final int button;
        protected MouseButtonPressed(Screen s, double x, double y, int b) { super(s, x, y); button = b; }
        public int getButton() { return button; }
        @Cancelable public static class Pre extends MouseButtonPressed { public Pre(Screen s, double x, double y, int b) { super(s, x, y, b); } }
    }
    public abstract static class MouseButtonReleased extends MouseInput {
        private final int button;
        protected MouseButtonReleased(Screen s, double x, double y, int b) { super(s, x, y); button = b; }
        public int getButton() { return button; }
        @Cancelable public static class Pre extends MouseButtonReleased { public Pre(Screen s, double x, double y, int b) { super(s, x, y, b); } }
    }
    public abstract static class MouseDragged extends MouseInput {
        /**
         * The button and drag distances are dropped here, where Forge's event returns them from
         * getMouseButton, getDragX and getDragY.
         */
        protected MouseDragged(Screen s, double x, double y, int b, double dx, double dy) { super(s, x, y); }
        @Cancelable public static class Pre extends MouseDragged { public Pre(Screen s, double x, double y, int b, double dx, double dy) { super(s, x, y, b, dx, dy); } }
    }
    public abstract static class MouseScrolled extends MouseInput {
        private final double delta;
        protected MouseScrolled(Screen s, double x, double y, double d) { super(s, x, y); delta = d; }
        public double getScrollDelta() { return delta; }
        @Cancelable public static class Pre extends MouseScrolled { public Pre(Screen s, double x, double y, double d) { super(s, x, y, d); } }
    }
    public abstract static class KeyInput extends ScreenEvent {
        private final int keyCode;
        /**
         * The scan code and modifiers are dropped here; Forge's event keeps them for getScanCode
         * and getModifiers.
         */
        protected KeyInput(Screen s, int k, int sc, int m) { super(s); keyCode = k; }
        public int getKeyCode() { return keyCode; }
    }
    public abstract static class KeyPressed extends KeyInput {
        protected KeyPressed(Screen s, int k, int sc, int m) { super(s, k, sc, m); }
        @Cancelable public static class Pre extends KeyPressed { public Pre(Screen s, int k, int sc, int m) { super(s, k, sc, m); } }
    }
    public abstract static class KeyReleased extends KeyInput {
        protected KeyReleased(Screen s, int k, int sc, int m) { super(s, k, sc, m); }
        @Cancelable public static class Pre extends KeyReleased { public Pre(Screen s, int k, int sc, int m) { super(s, k, sc, m); } }
    }
}
