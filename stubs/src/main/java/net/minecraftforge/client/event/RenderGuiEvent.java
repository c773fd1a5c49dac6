// Stand-in for Forge's RenderGuiEvent.
package net.minecraftforge.client.event;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.eventbus.api.Event;

public abstract class RenderGuiEvent extends Event {
    private final GuiGraphics guiGraphics;
    /**
     * The partial tick is dropped here, while Forge's event keeps it for getPartialTick.
     */
    protected RenderGuiEvent(GuiGraphics g, float partialTick) { this.guiGraphics = g; }
    public GuiGraphics getGuiGraphics() { return guiGraphics; }

    public static class Post extends RenderGuiEvent { public Post(GuiGraphics g, float pt) { super(g, pt); } }
}
