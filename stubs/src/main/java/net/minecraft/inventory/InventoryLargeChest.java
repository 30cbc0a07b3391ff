// Part of the stand-in for Minecraft 1.8.9 / Forge; not part of the mod.
package net.minecraft.inventory;

import net.minecraft.item.ItemStack;
import net.minecraft.world.ILockableContainer;

/** Two chests seen as one: the first one's slots, then the second one's. */
public class InventoryLargeChest implements ILockableContainer {
    private final ILockableContainer first, second;

    /**
     * The name is ignored here, whereas vanilla keeps it as the inventory's name.
     */
    public InventoryLargeChest(String name, ILockableContainer first, ILockableContainer second) {
        this.first = first;
        this.second = second;
    }

    private IInventory part(int slot) {
        return slot < first.func_70302_i_() ? first : second;
    }

    private int index(int slot) {
        return slot < first.func_70302_i_() ? slot : slot - first.func_70302_i_();
    }

    public int func_70302_i_() {
        return first.func_70302_i_() + second.func_70302_i_();
    }

    public ItemStack func_70301_a(int slot) {
        return part(slot).func_70301_a(index(slot));
    }

    public ItemStack func_70298_a(int slot, int amount) {
        return part(slot).func_70298_a(index(slot), amount);
    }

    public void func_70299_a(int slot, ItemStack stack) {
        part(slot).func_70299_a(index(slot), stack);
    }

    public int func_70297_j_() {
        return first.func_70297_j_();
    }

    public void func_70296_d() {
        first.func_70296_d();
        second.func_70296_d();
    }

    public boolean func_94041_b(int slot, ItemStack stack) {
        return true;
    }
}
