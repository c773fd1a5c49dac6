// Stand-in for the client's connection: the tab list, the server's command tree, and what the client sends
// (kept by the host for tests to read).
package net.minecraft.client.multiplayer;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.network.protocol.Packet;
import standin.Host;

public class ClientPacketListener {
    private final Map<UUID, PlayerInfo> players = new LinkedHashMap<>();
    private final CommandDispatcher<SharedSuggestionProvider> commands = new CommandDispatcher<>();

    public Collection<PlayerInfo> m_105142_() { return players.values(); }
    public PlayerInfo m_104949_(UUID id) { return players.get(id); }
    public void addPlayer(PlayerInfo info) { players.put(info.m_105312_().getId(), info); }
    public void m_104955_(Packet<?> packet) { Host.packetToServer(packet); }
    public void m_246175_(String message) { Host.chatSent.add(message); }
    public void m_246623_(String command) { Host.commandsSent.add(command); }
    public CommandDispatcher<SharedSuggestionProvider> m_105146_() { return commands; }
}
