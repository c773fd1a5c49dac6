/*
 * Starts the mod. On every side it registers the network messages and the sound registry on the
 * mod bus. On the client only, Client.init registers three key mappings, the HUD and UI handlers,
 * the shop channel, and a tick handler and a key handler. The tick handler acts on the mappings'
 * presses. The key handler opens the mod's TAB screen.
 */
package com.alvemex.client;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import org.lwjgl.glfw.GLFW;

/**
 * The mod's start: the network channel and the notification sound on both sides; on the client, the
 * handlers that carry no EventBusSubscriber, the key mappings and the shop channel.
 */
@Mod("alvemex")
public final class AlveMexMod {
    public AlveMexMod() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        // The messages are registered on both sides, so each side knows the same ids 0 to 2.
        AlveMexNetwork.register();
        AlveMexSounds.register(modBus);
        // The nested lambda keeps the Client class from loading unless the side is the client.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> Client.init(modBus));
    }

    private static final class Client {
        /**
         * All three mappings sit in the "AlveMex" category, on F6, F7 and F8 by default.
         */
        private static final KeyMapping HIDE_CHAT = new KeyMapping("Ocultar chat", GLFW.GLFW_KEY_F6, "AlveMex");
        private static final KeyMapping EDIT_HUD = new KeyMapping("Editar interface", GLFW.GLFW_KEY_F7, "AlveMex");
        private static final KeyMapping HIDE_HUD = new KeyMapping("Ocultar HUD", GLFW.GLFW_KEY_F8, "AlveMex");

        static void init(IEventBus modBus) {
            modBus.addListener(EventPriority.NORMAL, false, RegisterKeyMappingsEvent.class, e -> { e.register(HIDE_CHAT); e.register(EDIT_HUD); e.register(HIDE_HUD); });
            IEventBus bus = MinecraftForge.EVENT_BUS;
            bus.register(HudOverlay.class);
            bus.register(ClientInfoBar.class);
            bus.register(ClientShopShowcaseRenderer.class);
            bus.register(DynamicUiBridge.class);
            bus.addListener(EventPriority.NORMAL, false, TickEvent.ClientTickEvent.class, Client::tick);
            bus.addListener(EventPriority.NORMAL, false, InputEvent.Key.class, Client::key);
            // The mod's TAB screen replaces the game's player list.
            bus.addListener(EventPriority.HIGHEST, false, RenderGuiOverlayEvent.Pre.class, e -> { if (e.getOverlay() == VanillaGuiOverlay.PLAYER_LIST.type()) e.setCanceled(true); });
            bus.addListener(EventPriority.NORMAL, false, ClientPlayerNetworkEvent.LoggingIn.class, e -> ShopClientBridge.beginHello());
            // Protocol "1" is accepted, as is a server without this channel. A null payload is
            // skipped, but the packet is still marked handled.
            NetworkRegistry.newEventChannel(ShopClientBridge.CHANNEL, () -> "1", NetworkRegistry.acceptMissingOr("1"), NetworkRegistry.acceptMissingOr("1"))
                    .addListener((NetworkEvent.ServerCustomPayloadEvent e) -> { if (e.getPayload() != null) ShopClientBridge.accept(e.getPayload()); e.getSource().get().setPacketHandled(true); });
        }

        private static void tick(TickEvent.ClientTickEvent e) {
            // Ticks are handled only in the END phase, so each tick is handled once and not twice.
            if (e.phase != TickEvent.Phase.END) return;
            // Each while loop below repeats for as long as its mapping reports a press.
            ShopClientBridge.clientTick();
            while (HIDE_CHAT.m_90859_()) AlveMexModernChat.toggleHidden();
            while (EDIT_HUD.m_90859_()) Minecraft.m_91087_().m_91152_(new HudPositionScreen());
            while (HIDE_HUD.m_90859_()) HudState.setVisible(!HudState.visible());
        }

        private static void key(InputEvent.Key e) {
            Minecraft mc = Minecraft.m_91087_();
            // The screen opens only on GLFW_PRESS, not on repeat or release. It also needs
            // f_91080_ to be null and f_91074_ to be set, and the key and scan code must match the
            // mapping f_92099_.
            if (e.getAction() == GLFW.GLFW_PRESS && mc.f_91080_ == null && mc.f_91074_ != null && mc.f_91066_.f_92099_.m_90832_(e.getKey(), e.getScanCode()))
                mc.m_91152_(new AlveMexTabScreen());
        }
    }
}
