// Stand-in for Minecraft's Objective.
package net.minecraft.world.scores;

import net.minecraft.network.chat.Component;

public class Objective {
    private final Component displayName;
    /**
     * The name is ignored here.
     */
    public Objective(String name, Component displayName) { this.displayName = displayName; }
    public Component m_83322_() { return displayName; }
}
