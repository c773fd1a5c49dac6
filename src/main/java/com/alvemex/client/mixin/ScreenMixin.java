/*
 * Intercepts files dropped on the chat screen so that a dropped PNG goes to LocalImageShare
 * instead of the screen's usual drop handling.
 */
package com.alvemex.client.mixin;

import com.alvemex.client.LocalImageShare;

import java.nio.file.Path;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.gui.screens.Screen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Screen.class)
public abstract class ScreenMixin {

    /**
     * When files are dropped onto the chat screen, shares the first PNG that
     * LocalImageShare accepts and cancels the default drop handling.
     */
    @Inject(method = "onFilesDrop", at = @At("HEAD"), cancellable = true, require = 0)
    private void alvemex$pngDrop(List<Path> paths, CallbackInfo ci) {
        // The mixin hooks every Screen, so drops on any screen other than chat fall through
        // untouched.
        if (!((Object) this instanceof ChatScreen)) return;
        if (paths == null) return;
        for (Path p : paths) {
            // Lower-casing with Locale.ROOT lets names such as "SHOT.PNG" match regardless of the
            // user's locale.
            String n = p.getFileName().toString().toLowerCase(Locale.ROOT);
            if (!n.endsWith(".png")) continue;
            // Only a successful send cancels; if every PNG is refused, the usual handling still
            // runs with the full list.
            if (LocalImageShare.sendFile(p.toFile())) {
                ci.cancel();
                return;
            }
        }
    }
}
