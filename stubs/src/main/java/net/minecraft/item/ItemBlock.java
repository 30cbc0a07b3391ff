// Part of the stand-in for Minecraft 1.8.9 / Forge; not part of the mod.
package net.minecraft.item;

import net.minecraft.block.Block;

public class ItemBlock extends Item {
    public final Block block;

    public ItemBlock(Block block) {
        this.block = block;
    }

    @Override
    public String func_77667_c(ItemStack stack) {
        return block.getUnlocalizedName();
    }
}
