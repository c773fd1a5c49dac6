package com.alvemex.client;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.scores.Objective;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraft.world.scores.Score;
import net.minecraft.world.scores.Scoreboard;

/**
 * Read-only snapshot of Minecraft's vanilla sidebar scoreboard: the team-colored
 * sidebar objective for the local player's team if set, otherwise the plain sidebar.
 */
public final class VanillaScoreboardCompat {
    public record Snapshot(Component title, List<Component> lines) {}

    private VanillaScoreboardCompat() {}

    public static Snapshot snapshot() {
        Minecraft mc = Minecraft.m_91087_();
        // Returns null when either client field is unset, so callers must handle a null snapshot.
        if (mc.f_91073_ == null || mc.f_91074_ == null) return null;
        Scoreboard scoreboard = mc.f_91073_.m_6188_();
        Objective objective = null;
        PlayerTeam ownTeam = scoreboard.m_83500_(mc.f_91074_.m_6302_());
        if (ownTeam != null) {
            ChatFormatting color = ownTeam.m_7414_();
            int slot = color == null ? -1 : color.m_126656_();
            // A team's color index is offset by 3 (index 0 gives 3); a missing color or negative
            // index skips straight to the fallback below.
            if (slot >= 0) objective = scoreboard.m_83416_(3 + slot);
        }
        if (objective == null) objective = scoreboard.m_83416_(1);
        if (objective == null) return null;
        Collection<Score> scores = scoreboard.m_83498_(objective);
        List<Score> visible = scores.stream()
                .filter(s -> s.m_83405_() != null && !s.m_83405_().startsWith("#"))
                .sorted(Comparator.comparingInt(Score::m_83400_).reversed())
                .toList();
        if (visible.size() > 15) {
            // Keep only the top 15 rows by score.
            visible = visible.subList(0, 15);
        }
        List<Component> lines = new ArrayList<>(visible.size());
        for (Score score : visible) {
            // Team members are shown as the team's prefix, the name and the team's suffix, as the
            // game draws them; other entries show the raw name.
            PlayerTeam team = scoreboard.m_83500_(score.m_83405_());
            if (team != null) {
                lines.add(Component.m_237119_()
                        .m_7220_(team.m_83370_())
                        .m_7220_(Component.m_237113_(score.m_83405_()))
                        .m_7220_(team.m_83371_()));
            } else {
                lines.add(Component.m_237113_(score.m_83405_()));
            }
        }
        return new Snapshot(objective.m_83322_(), List.copyOf(lines));
    }
}
