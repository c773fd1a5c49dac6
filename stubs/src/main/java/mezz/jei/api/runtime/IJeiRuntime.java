// Stand-in for JEI 15's IJeiRuntime.
package mezz.jei.api.runtime;

public interface IJeiRuntime { IIngredientListOverlay getIngredientListOverlay(); }
