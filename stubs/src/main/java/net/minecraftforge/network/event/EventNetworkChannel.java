// Stand-in for Forge's EventNetworkChannel: listeners get the server's payloads on this channel.
package net.minecraftforge.network.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.EventBus;
import net.minecraftforge.network.NetworkEvent;

public class EventNetworkChannel {
    private final ResourceLocation name;
    private final List<Consumer<Object>> listeners = new ArrayList<>();
    public EventNetworkChannel(ResourceLocation name) { this.name = name; }
    @SuppressWarnings("unchecked")
    public <T extends NetworkEvent> void addListener(Consumer<T> listener) { listeners.add((Consumer<Object>) (Consumer<?>) listener); }
    /** Stand-in: a payload arriving from the server. */
    public void deliver(NetworkEvent event) { for (Consumer<Object> l : listeners) EventBus.tryAccept(l, event); }
}
