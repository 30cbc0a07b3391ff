// Part of the stand-in for Minecraft 1.8.9 / Forge; not part of the mod.
package net.minecraft.inventory;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;

/** The container a player has open when no screen is: the 36 main slots, so that their changes reach the client. */
public class ContainerPlayer extends Container {
    public ContainerPlayer(InventoryPlayer inventory) {
        // Vanilla's 46 slots put these from 9.
        for (int slot = 0; slot < 36; slot++) func_75146_a(new Slot(inventory, slot, 8 + slot % 9 * 18, 84 + slot / 9 * 18));
    }

    @Override
    public boolean func_75145_c(EntityPlayer player) {
        return true;
    }
}
