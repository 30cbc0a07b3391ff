// Part of the stand-in for Minecraft 1.8.9 / Forge; not part of the mod.
package net.minecraft.entity.item;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;

public class EntityItem extends Entity {
    private ItemStack stack;

    public EntityItem(World world, double x, double y, double z, ItemStack stack) {
        super(world);
        setPosition(x, y, z);
        this.stack = stack;
    }

    public ItemStack func_92059_d() {
        return stack;
    }

    public void func_92058_a(ItemStack stack) {
        this.stack = stack;
    }

    /** A player walked onto the item: unless the pickup event is cancelled, the stack goes into the inventory. */
    public void func_70100_b_(EntityPlayer player) {
        // No pickup delay or owner check here, unlike the game.
        if (field_70170_p.field_72995_K || field_70128_L || MinecraftForge.EVENT_BUS.post(new EntityItemPickupEvent(player, this)) || field_70128_L) return;
        player.field_71071_by.func_70441_a(stack);
        if (stack.field_77994_a <= 0) func_70106_y();
    }
}
