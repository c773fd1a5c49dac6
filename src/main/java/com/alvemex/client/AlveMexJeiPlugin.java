package com.alvemex.client;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.runtime.IJeiRuntime;

import net.minecraft.resources.ResourceLocation;

/** Keeps JEI's runtime for the JEI controls; callable without JEI, whose classes only Plugin needs. */
public final class AlveMexJeiPlugin {
    private static final ResourceLocation UID = new ResourceLocation("alvemex", "jei");
    private static volatile IJeiRuntime runtime;

    private AlveMexJeiPlugin() {
    }

    /** Null while JEI has no runtime (not installed, or not in a world). */
    public static IJeiRuntime runtime() { return runtime; }

    /** Found by JEI through @JeiPlugin. */
    @JeiPlugin
    public static final class Plugin implements IModPlugin {
        @Override public ResourceLocation getPluginUid() { return UID; }
        @Override public void onRuntimeAvailable(IJeiRuntime jeiRuntime) { runtime = jeiRuntime; }
        @Override public void onRuntimeUnavailable() { runtime = null; }
    }
}
