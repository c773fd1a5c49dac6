// Stand-in for Minecraft's ChatFormatting (colours carry their id; formats have -1).
package net.minecraft;

public enum ChatFormatting {
    BLACK(0), DARK_BLUE(1), DARK_GREEN(2), DARK_AQUA(3), DARK_RED(4), DARK_PURPLE(5), GOLD(6), GRAY(7), DARK_GRAY(8), BLUE(9), GREEN(10),
    AQUA(11), RED(12), LIGHT_PURPLE(13), YELLOW(14), WHITE(15), OBFUSCATED(-1), BOLD(-1), STRIKETHROUGH(-1), UNDERLINE(-1), ITALIC(-1), RESET(-1);
    private final int id;
    ChatFormatting(int id) { this.id = id; }
    public int m_126656_() { return id; }
}
