// Part of the stand-in for Minecraft 1.8.9 / Forge; not part of the mod.
package net.minecraft.inventory;

import net.minecraft.item.ItemStack;

/** A crafting grid that tells its container of every change. */
public class InventoryCrafting extends InventoryBasic {
    private final Container container;

    public InventoryCrafting(Container container, int width, int height) {
        super(width * height);
        this.container = container;
    }

    @Override
    public ItemStack func_70298_a(int slot, int amount) {
        ItemStack taken = super.func_70298_a(slot, amount);
        container.func_75130_a(this);
        return taken;
    }

    @Override
    public void func_70299_a(int slot, ItemStack stack) {
        super.func_70299_a(slot, stack);
        container.func_75130_a(this);
    }
}
