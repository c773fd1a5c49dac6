// Stand-in for Minecraft's Blocks: air, the glass block the showcases draw, and a chest and a sign, smaller
// than a cube as in the game.
package net.minecraft.world.level.block;

import net.minecraft.world.phys.AABB;

public class Blocks {
    public static final Block f_50016_ = new Block("minecraft:air");
    public static final Block f_50147_ = new Block("minecraft:glass", new AABB(0, 0, 0, 1, 1, 1));
    public static final Block f_50087_ = new Block("minecraft:chest", new AABB(1 / 16D, 0, 1 / 16D, 15 / 16D, 14 / 16D, 15 / 16D));
    public static final Block f_50095_ = new Block("minecraft:oak_sign", new AABB(4 / 16D, 0, 4 / 16D, 12 / 16D, 1, 12 / 16D));
}
