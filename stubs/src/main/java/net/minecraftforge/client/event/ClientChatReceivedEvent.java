// Stand-in for Forge's ClientChatReceivedEvent: a chat line from a player; System is one from the server.
package net.minecraftforge.client.event;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

@Cancelable
public class ClientChatReceivedEvent extends Event {
    /**
     * Final with no setter, unlike Forge's event, whose setMessage lets a listener change the line
     * before it is shown.
     */
    private final Component message;
    private final UUID sender;

    public ClientChatReceivedEvent(Component message, UUID sender) { this.message = message; this.sender = sender; }
    public Component getMessage() { return message; }
    public boolean isSystem() { return sender.equals(new UUID(0, 0)); }

    public static class System extends ClientChatReceivedEvent {
        private final boolean overlay;
        public System(Component message, boolean overlay) { super(message, new UUID(0, 0)); this.overlay = overlay; }
        public boolean isOverlay() { return overlay; }
    }
}
