// Stand-in for Minecraft's Score.
package net.minecraft.world.scores;

public class Score {
    private final String owner;
    private int score;
    public Score(String owner) { this.owner = owner; }
    public String m_83405_() { return owner; }
    public int m_83400_() { return score; }
    /**
     * Only stores the value, unlike the game's Score, which also tells its scoreboard when the
     * value changes.
     */
    public void m_83402_(int score) { this.score = score; }
}
