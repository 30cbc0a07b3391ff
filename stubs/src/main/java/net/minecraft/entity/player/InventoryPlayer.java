// Part of the stand-in for Minecraft 1.8.9 / Forge; not part of the mod.
package net.minecraft.entity.player;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;

/** 36 main slots (0-8 the hotbar), then 4 armour slots, and the stack on the cursor. */
public class InventoryPlayer implements IInventory {
    public final ItemStack[] field_70462_a = new ItemStack[36];
    public final ItemStack[] field_70460_b = new ItemStack[4];
    public int field_70461_c;
    private ItemStack cursor;

    public ItemStack func_70445_o() {
        return cursor;
    }

    public void func_70437_b(ItemStack stack) {
        cursor = stack;
    }

    public ItemStack getCurrentItem() {
        // The game returns null when the selected slot is outside 0 to 8, but there is no such
        // check here, so any index up to 35 reads a main slot.
        return field_70462_a[field_70461_c];
    }

    public int func_70302_i_() {
        return 40;
    }

    public ItemStack func_70301_a(int slot) {
        return slot < 36 ? field_70462_a[slot] : field_70460_b[slot - 36];
    }

    public ItemStack func_70298_a(int slot, int amount) {
        ItemStack stack = func_70301_a(slot);
        if (stack == null) return null;
        if (stack.field_77994_a > amount) return stack.splitStack(amount);
        func_70299_a(slot, null);
        return stack;
    }

    public void func_70299_a(int slot, ItemStack stack) {
        if (slot < 36) field_70462_a[slot] = stack;
        else field_70460_b[slot - 36] = stack;
    }

    public int func_70297_j_() {
        return 64;
    }

    /**
     * Does nothing here; the game's markDirty sets the inventory's changed flag.
     */
    public void func_70296_d() {
    }

    public boolean func_94041_b(int slot, ItemStack stack) {
        return true;
    }

    /** Tops up matching stacks, then fills empty slots; what did not fit stays in the given stack. */
    public boolean func_70441_a(ItemStack stack) {
        int before = stack.field_77994_a;
        for (int pass = 0; pass < 2; pass++) {
            for (int slot = 0; slot < 36 && stack.field_77994_a > 0; slot++) {
                ItemStack current = field_70462_a[slot];
                if (pass == 0 && ItemStack.sameKind(current, stack)) {
                    int moved = Math.min(stack.field_77994_a, stack.func_77976_d() - current.field_77994_a);
                    if (moved > 0) {
                        current.field_77994_a += moved;
                        stack.field_77994_a -= moved;
                    }
                } else if (pass == 1 && current == null) {
                    field_70462_a[slot] = stack.splitStack(Math.min(stack.field_77994_a, stack.func_77976_d()));
                }
            }
        }
        return stack.field_77994_a < before;
    }
}
