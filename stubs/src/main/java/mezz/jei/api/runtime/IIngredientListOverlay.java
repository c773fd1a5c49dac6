// Stand-in for JEI 15's IIngredientListOverlay.
package mezz.jei.api.runtime;

public interface IIngredientListOverlay { boolean isListDisplayed(); }
