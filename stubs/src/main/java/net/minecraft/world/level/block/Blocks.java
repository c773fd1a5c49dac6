// Stand-in for Minecraft's Blocks (the glass block the showcases draw).
package net.minecraft.world.level.block;

public class Blocks {
    public static final Block f_50147_ = new Block("minecraft:glass");
}
