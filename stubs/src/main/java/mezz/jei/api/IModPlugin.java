// Stand-in for JEI 15's IModPlugin.
package mezz.jei.api;

import mezz.jei.api.runtime.IJeiRuntime;
import net.minecraft.resources.ResourceLocation;

/**
 * JEI's real interface also has registration hooks, such as for categories and recipes, which this
 * stub leaves out.
 */
public interface IModPlugin {
    ResourceLocation getPluginUid();
    default void onRuntimeAvailable(IJeiRuntime jeiRuntime) {}
    default void onRuntimeUnavailable() {}
}
