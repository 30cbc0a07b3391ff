// Part of the stand-in for Minecraft 1.8.9 / Forge; not part of the mod.
package net.minecraft.inventory;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

/** The result of a crafting grid: taking it uses one item of each grid stack. */
public class SlotCrafting extends Slot {
    private final IInventory matrix;

    public SlotCrafting(EntityPlayer player, IInventory matrix, IInventory result, int index, int x, int y) {
        super(result, index, x, y);
        this.matrix = matrix;
    }

    @Override
    public boolean func_75214_a(ItemStack stack) {
        return false;
    }

    @Override
    public void func_82870_a(EntityPlayer player, ItemStack taken) {
        // Vanilla also returns container items, such as empty buckets.
        for (int slot = 0; slot < matrix.func_70302_i_(); slot++) {
            if (matrix.func_70301_a(slot) != null) matrix.func_70298_a(slot, 1);
        }
    }
}
