// Part of the stand-in for Minecraft 1.8.9 / Forge; not part of the mod.
package net.minecraft.tileentity;

import net.minecraft.inventory.InventoryBasic;
import net.minecraft.item.ItemStack;
import net.minecraft.world.ILockableContainer;

/** A single chest of 27 slots; two side by side are joined by whoever wraps them in an InventoryLargeChest. */
public class TileEntityChest extends TileEntity implements ILockableContainer {
    /**
     * Unlike Minecraft's, these items are never saved to NBT.
     */
    private final InventoryBasic items = new InventoryBasic(27);

    public int func_70302_i_() {
        return items.func_70302_i_();
    }

    public ItemStack func_70301_a(int slot) {
        return items.func_70301_a(slot);
    }

    public ItemStack func_70298_a(int slot, int amount) {
        return items.func_70298_a(slot, amount);
    }

    public void func_70299_a(int slot, ItemStack stack) {
        items.func_70299_a(slot, stack);
    }

    public int func_70297_j_() {
        return 64;
    }

    public boolean func_94041_b(int slot, ItemStack stack) {
        return true;
    }
}
