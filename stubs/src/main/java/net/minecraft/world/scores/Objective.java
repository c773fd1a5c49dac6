// Stand-in for Minecraft's Objective.
package net.minecraft.world.scores;

import net.minecraft.network.chat.Component;

public class Objective {
    private final String name;
    private final Component displayName;
    public Objective(String name, Component displayName) { this.name = name; this.displayName = displayName; }
    public String m_83320_() { return name; }
    public Component m_83322_() { return displayName; }
}
