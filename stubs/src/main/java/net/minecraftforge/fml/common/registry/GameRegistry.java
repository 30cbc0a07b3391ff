// Part of the stand-in for Minecraft 1.8.9 / Forge; not part of the mod.
package net.minecraftforge.fml.common.registry;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.CraftingManager;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.Loader;

public class GameRegistry {
    /** Registers the block and an ItemBlock for it under the loading mod's id. */
    public static Block registerBlock(Block block, String name) {
        ResourceLocation id = new ResourceLocation(Loader.activeModId + ":" + name);
        Block.field_149771_c.register(id, block);
        ItemBlock item = new ItemBlock(block);
        Item.field_150901_e.register(id, item);
        Item.BLOCK_TO_ITEM.put(block, item);
        return block;
    }

    public static Item registerItem(Item item, String name) {
        Item.field_150901_e.register(new ResourceLocation(Loader.activeModId + ":" + name), item);
        return item;
    }

    public static void registerTileEntity(Class<? extends TileEntity> type, String id) {
        TileEntity.addMapping(type, id);
    }

    public static void addRecipe(ItemStack output, Object... definition) {
        CraftingManager.func_77594_a().addRecipe(output, definition);
    }
}
