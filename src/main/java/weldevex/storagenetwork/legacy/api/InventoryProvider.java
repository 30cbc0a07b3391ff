/*
 * Supplies an item inventory view for one side of a tile entity.
 */
package weldevex.storagenetwork.legacy.api;

import weldevex.storagenetwork.legacy.core.InventoryAccess;

import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;

public interface InventoryProvider {
    InventoryAccess<ItemStack> inventory(TileEntity tile, int side);
}
