// Stand-in for JEI's runtime: an ingredient list overlay at the right of the screen, holding the members
// that JEI's own overlay holds and the mod reaches by reflection: "searchField" (an edit box), "contents"
// (whose getBackButtonArea() gives the back button's rectangle) and "toggleState" (the overlay switch).
package standin.jei;

import mezz.jei.api.runtime.IIngredientListOverlay;
import mezz.jei.api.runtime.IJeiRuntime;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.network.chat.Component;

public final class JeiRuntime implements IJeiRuntime {
    private final IngredientListOverlay overlay = new IngredientListOverlay();
    @Override public IIngredientListOverlay getIngredientListOverlay() { return overlay; }

    public static final class IngredientListOverlay implements IIngredientListOverlay {
        private final EditBox searchField = new EditBox(Minecraft.m_91087_().f_91062_, 0, 0, 160, 16, Component.m_237119_());
        private final Contents contents = new Contents();
        private final ToggleState toggleState = new ToggleState();
        /** The search field sits at the bottom right of the screen, as JEI places it. */
        IngredientListOverlay() { searchField.m_252865_(Minecraft.m_91087_().m_91268_().m_85445_() - 168); searchField.m_253211_(Minecraft.m_91087_().m_91268_().m_85446_() - 20); }
        @Override public boolean isListDisplayed() { return toggleState.isOverlayEnabled(); }
    }
    public static final class Contents {
        public Rect getBackButtonArea() { return new Rect(Minecraft.m_91087_().m_91268_().m_85445_() - 170, 4, 20, 20); }
    }
    public record Rect(int getX, int getY, int getWidth, int getHeight) {}
    public static final class ToggleState {
        private boolean enabled = true;
        public boolean isOverlayEnabled() { return enabled; }
        public void toggleOverlayEnabled() { enabled = !enabled; }
    }
}
