// Stand-in for Minecraft's Scoreboard: objectives in display slots, scores by owner, teams by member.
package net.minecraft.world.scores;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Scoreboard {
    private final Map<Integer, Objective> slots = new HashMap<>();
    private final Map<Objective, Map<String, Score>> scores = new HashMap<>();
    private final Map<String, PlayerTeam> teamsByPlayer = new HashMap<>();

    /**
     * Unlike the game's addObjective, which registers the objective and throws when the name is
     * taken, this only builds a new one, so duplicate names pass.
     */
    public Objective m_83436_(String name, net.minecraft.network.chat.Component displayName) { return new Objective(name, displayName); }
    public void m_7136_(int slot, Objective objective) { slots.put(slot, objective); }
    public Objective m_83416_(int slot) { return slots.get(slot); }
    public Score m_83471_(String owner, Objective objective) { return scores.computeIfAbsent(objective, o -> new LinkedHashMap<>()).computeIfAbsent(owner, Score::new); }
    public Collection<Score> m_83498_(Objective objective) { List<Score> out = new ArrayList<>(scores.getOrDefault(objective, Map.of()).values()); return out; }
    public PlayerTeam m_83492_(String name) { return new PlayerTeam(name); }
    public boolean m_6546_(String player, PlayerTeam team) { teamsByPlayer.put(player, team); return true; }
    public PlayerTeam m_83500_(String player) { return teamsByPlayer.get(player); }

}
