// Part of the stand-in for Minecraft 1.8.9 / Forge; not part of the mod.
package net.minecraft.inventory;

import net.minecraft.item.ItemStack;

public class InventoryCraftResult extends InventoryBasic {
    public InventoryCraftResult() {
        super(1);
    }

    /** The result is handed out whole, whatever amount is asked. */
    @Override
    public ItemStack func_70298_a(int slot, int amount) {
        ItemStack stack = func_70301_a(slot);
        return stack == null ? null : super.func_70298_a(slot, stack.field_77994_a);
    }
}
