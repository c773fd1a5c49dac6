package com.alvemex.client;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.runtime.IJeiRuntime;

import net.minecraft.resources.ResourceLocation;

/** Found by JEI through @JeiPlugin; keeps the runtime for the JEI controls. */
@JeiPlugin
public final class AlveMexJeiPlugin implements IModPlugin {
    private static final ResourceLocation UID = new ResourceLocation("alvemex", "jei");
    private static volatile IJeiRuntime runtime;

    /** Null while JEI has no runtime (not installed, or not in a world). */
    public static IJeiRuntime runtime() { return runtime; }

    @Override public ResourceLocation getPluginUid() { return UID; }
    @Override public void onRuntimeAvailable(IJeiRuntime jeiRuntime) { runtime = jeiRuntime; }
    @Override public void onRuntimeUnavailable() { runtime = null; }
}
