// Part of the stand-in for Minecraft 1.8.9 / Forge; not part of the mod.
package net.minecraft.init;

import java.lang.reflect.Field;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityChest;
import net.minecraftforge.fml.common.registry.GameRegistry;
import net.minecraftforge.oredict.OreDictionary;

/** Registers the vanilla blocks and items under "minecraft:", their ore names and the chest's tile id. */
public class Bootstrap {
    private static boolean done;

    public static void register() throws IllegalAccessException {
        if (done) return;
        done = true;
        for (Field field : Blocks.class.getFields()) GameRegistry.registerBlock((Block) field.get(null), field.getName());
        for (Field field : Items.class.getFields()) GameRegistry.registerItem((Item) field.get(null), field.getName());
        TileEntity.addMapping(TileEntityChest.class, "Chest");
        // Only these nine ore names exist here, each entered at damage 0; Forge itself enters many
        // more vanilla ore names, such as logs and planks.
        OreDictionary.registerOre("stone", new ItemStack(Blocks.stone));
        OreDictionary.registerOre("chestWood", new ItemStack(Blocks.chest));
        OreDictionary.registerOre("blockGlass", new ItemStack(Blocks.glass));
        OreDictionary.registerOre("obsidian", new ItemStack(Blocks.obsidian));
        OreDictionary.registerOre("ingotIron", new ItemStack(Items.iron_ingot));
        OreDictionary.registerOre("ingotGold", new ItemStack(Items.gold_ingot));
        OreDictionary.registerOre("gemDiamond", new ItemStack(Items.diamond));
        OreDictionary.registerOre("dustRedstone", new ItemStack(Items.redstone));
        OreDictionary.registerOre("enderpearl", new ItemStack(Items.ender_pearl));
    }
}
