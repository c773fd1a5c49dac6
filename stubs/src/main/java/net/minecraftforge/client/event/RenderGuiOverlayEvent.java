// Stand-in for Forge's RenderGuiOverlayEvent: Pre (cancelable) and Post around each HUD part.
package net.minecraftforge.client.event;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public abstract class RenderGuiOverlayEvent extends Event {
    private final GuiGraphics guiGraphics;
    private final NamedGuiOverlay overlay;
    /**
     * Holds no window or partial tick, both of which Forge's event also carries.
     */
    protected RenderGuiOverlayEvent(GuiGraphics g, NamedGuiOverlay overlay) { this.guiGraphics = g; this.overlay = overlay; }
    public GuiGraphics getGuiGraphics() { return guiGraphics; }
    public NamedGuiOverlay getOverlay() { return overlay; }

    @Cancelable
    public static class Pre extends RenderGuiOverlayEvent { public Pre(GuiGraphics g, NamedGuiOverlay o) { super(g, o); } }
    public static class Post extends RenderGuiOverlayEvent { public Post(GuiGraphics g, NamedGuiOverlay o) { super(g, o); } }
}
