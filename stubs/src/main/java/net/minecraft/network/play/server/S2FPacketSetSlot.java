// Part of the stand-in for Minecraft 1.8.9 / Forge; not part of the mod.
package net.minecraft.network.play.server;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.network.Packet;

/** Window -1 sets the client's cursor stack; a window id sets that slot of the client's open container. */
public class S2FPacketSetSlot implements Packet {
    private final int window, slot;
    private final ItemStack stack;

    public S2FPacketSetSlot(int window, int slot, ItemStack stack) {
        this.window = window;
        this.slot = slot;
        this.stack = stack == null ? null : stack.func_77946_l();
    }

    public void apply() {
        EntityPlayer player = Minecraft.func_71410_x().field_71439_g;
        if (window == -1) {
            player.field_71071_by.func_70437_b(stack);
        } else if (player.field_71070_bA.field_75152_c == window && slot >= 0 && slot < player.field_71070_bA.field_75151_b.size()) {
            player.field_71070_bA.func_75141_a(slot, stack);
        }
    }
}
