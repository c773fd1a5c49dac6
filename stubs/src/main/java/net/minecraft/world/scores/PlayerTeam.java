// Stand-in for Minecraft's PlayerTeam: a colour and the prefix and suffix of its members.
package net.minecraft.world.scores;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;

public class PlayerTeam {
    private ChatFormatting color = ChatFormatting.RESET;
    private Component prefix = Component.m_237119_(), suffix = Component.m_237119_();
    /**
     * The name is ignored here, unlike the game, which keeps it.
     */
    public PlayerTeam(String name) {}
    public ChatFormatting m_7414_() { return color; }
    public Component m_83370_() { return prefix; }
    public Component m_83371_() { return suffix; }
    public void m_83351_(ChatFormatting color) { this.color = color; }
    public void m_83360_(Component prefix) { this.prefix = prefix; }
    public void m_83365_(Component suffix) { this.suffix = suffix; }
}
