// Part of the stand-in for Minecraft 1.8.9 / Forge; not part of the mod.
package net.minecraft.init;

import net.minecraft.block.Block;
import net.minecraft.block.BlockAir;
import net.minecraft.block.BlockChest;

/** The vanilla blocks the stand-in has: air, stone, chest, the ladder and the recipes' ingredients. */
public class Blocks {
    public static final Block air = new BlockAir();
    public static final Block stone = new Block("stone", 3);
    public static final Block chest = new BlockChest();
    public static final Block ladder = new Block("ladder", 3);
    public static final Block glass = new Block("glass", 3);
    public static final Block hopper = new Block("hopper", 3);
    public static final Block crafting_table = new Block("workbench", 3);
    public static final Block daylight_detector = new Block("daylightDetector", 3);
    public static final Block obsidian = new Block("obsidian", 3);
    public static final Block netherrack = new Block("hellrock", 3);
}
