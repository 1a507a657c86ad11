// Stand-in host: the blocks the mod names.
package net.minecraft.world.level.block;

public class Blocks {
    public static final Block f_50041_ = new Block("white_wool");
}
