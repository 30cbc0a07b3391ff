// Part of the stand-in for Minecraft 1.8.9 / Forge; not part of the mod.
package net.minecraft.entity.player;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.ContainerPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.BlockPos;
import net.minecraft.util.EnumFacing;
import net.minecraft.world.World;

/** A player; on the client the one the person plays, on the server its twin. */
public class EntityPlayer extends Entity {
    public final InventoryPlayer field_71071_by = new InventoryPlayer();
    public final Container inventoryContainer = new ContainerPlayer(field_71071_by);
    public Container field_71070_bA = inventoryContainer;
    /** The same player on the other side. */
    public EntityPlayer twin;

    public EntityPlayer(World world) {
        super(world);
    }

    public ItemStack func_70694_bm() {
        return field_71071_by.getCurrentItem();
    }

    /**
     * Always true here; the game refuses when the player may not edit the world.
     */
    public boolean func_175151_a(BlockPos pos, EnumFacing side, ItemStack held) {
        return true;
    }

    public EntityItem func_71019_a(ItemStack stack, boolean unused) {
        if (stack == null || stack.field_77994_a <= 0) return null;
        EntityItem item = new EntityItem(field_70170_p, posX, posY + 1.3, posZ, stack);
        if (!field_70170_p.field_72995_K) field_70170_p.func_72838_d(item);
        return item;
    }

    /** Only the server opens a screen; the client gets it from the server. */
    public void openGui(Object mod, int id, World world, int x, int y, int z) {
    }

    /** Closes the open screen on this client, and its container on both sides. */
    public void func_71053_j() {
        Minecraft.func_71410_x().func_147108_a(null);
        field_71070_bA = inventoryContainer;
        twin.closeContainer();
    }

    public void closeContainer() {
        if (field_71070_bA != inventoryContainer) field_71070_bA.func_75134_a(this);
        field_71070_bA = inventoryContainer;
    }
}
