// Part of the stand-in for Minecraft 1.8.9 / Forge; not part of the mod.
package net.minecraft.inventory;

import net.minecraft.item.ItemStack;

/** A plain array of slots. */
public class InventoryBasic implements IInventory {
    private final ItemStack[] stacks;

    public InventoryBasic(int size) {
        stacks = new ItemStack[size];
    }

    public int func_70302_i_() {
        return stacks.length;
    }

    public ItemStack func_70301_a(int slot) {
        return slot >= 0 && slot < stacks.length ? stacks[slot] : null;
    }

    public ItemStack func_70298_a(int slot, int amount) {
        ItemStack stack = stacks[slot];
        if (stack == null) return null;
        if (stack.field_77994_a <= amount) {
            stacks[slot] = null;
        } else {
            stack = stack.splitStack(amount);
        }
        func_70296_d();
        return stack;
    }

    public void func_70299_a(int slot, ItemStack stack) {
        stacks[slot] = stack;
        func_70296_d();
    }

    public int func_70297_j_() {
        return 64;
    }

    /**
     * Does nothing here; vanilla's version tells every registered change listener.
     */
    public void func_70296_d() {
    }

    public boolean func_94041_b(int slot, ItemStack stack) {
        return true;
    }
}
