// Part of the stand-in for Minecraft 1.8.9 / Forge; not part of the mod.
package net.minecraft.init;

import net.minecraft.item.Item;

/** The vanilla items the stand-in has: the recipes' ingredients. */
public class Items {
    public static final Item iron_ingot = new Item().func_77655_b("ingotIron");
    public static final Item gold_ingot = new Item().func_77655_b("ingotGold");
    public static final Item diamond = new Item().func_77655_b("diamond");
    public static final Item redstone = new Item().func_77655_b("redstone");
    public static final Item ender_pearl = new Item().func_77655_b("enderPearl").func_77625_d(16);
}
