// Part of the stand-in for Minecraft 1.8.9 / Forge; not part of the mod.
package net.minecraft.world;

import net.minecraft.inventory.IInventory;

public interface ILockableContainer extends IInventory {
}
