// Part of the stand-in for Minecraft 1.8.9 / Forge; not part of the mod.
package net.minecraft.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.network.play.server.S2FPacketSetSlot;

public abstract class Container {
    public List<Slot> field_75151_b = new ArrayList<>();
    public int field_75152_c;
    /** The server player this container sends its changed slots to. */
    public EntityPlayer listener;
    private final List<ItemStack> sent = new ArrayList<>();

    protected Slot func_75146_a(Slot slot) {
        slot.field_75222_d = field_75151_b.size();
        field_75151_b.add(slot);
        sent.add(null);
        return slot;
    }

    public Slot func_75139_a(int index) {
        return field_75151_b.get(index);
    }

    public void func_75141_a(int index, ItemStack stack) {
        func_75139_a(index).func_75215_d(stack);
    }

    public abstract boolean func_75145_c(EntityPlayer player);

    public ItemStack func_82846_b(EntityPlayer player, int index) {
        // Always null here, while the vanilla base returns the slot's stack without moving it.
        return null;
    }

    public void func_75130_a(IInventory inventory) {
        func_75142_b();
    }

    /** Sends every slot whose stack changed since the last call to the listener's client. */
    public void func_75142_b() {
        for (int index = 0; index < field_75151_b.size(); index++) {
            ItemStack stack = field_75151_b.get(index).func_75211_c();
            if (!ItemStack.areItemStacksEqual(stack, sent.get(index))) {
                sent.set(index, stack == null ? null : stack.func_77946_l());
                // Only that one listener hears of a change, and only if it is a server player;
                // vanilla sends each change to every registered crafter.
                if (listener instanceof EntityPlayerMP) {
                    ((EntityPlayerMP) listener).field_71135_a.func_147359_a(new S2FPacketSetSlot(field_75152_c, index, stack == null ? null : stack.func_77946_l()));
                }
            }
        }
    }

    public void func_75134_a(EntityPlayer player) {
        ItemStack cursor = player.field_71071_by.func_70445_o();
        if (cursor != null && !player.field_70170_p.field_72995_K) {
            player.field_71071_by.func_70437_b(null);
            player.func_71019_a(cursor, false);
        }
    }

    /** Mode 0: a left (0) or right (1) click that picks up, places, merges or swaps; mode 1: transferStackInSlot. */
    public ItemStack func_75144_a(int index, int button, int mode, EntityPlayer player) {
        // A click outside the window (index -999), which vanilla uses to drop the held stack, just
        // returns null here, and modes other than 1 all act as mode 0.
        if (index < 0 || index >= field_75151_b.size()) return null;
        if (mode == 1) return func_82846_b(player, index);
        InventoryPlayer inventory = player.field_71071_by;
        Slot slot = field_75151_b.get(index);
        ItemStack current = slot.func_75211_c();
        ItemStack held = inventory.func_70445_o();
        if (current == null) {
            if (held != null && slot.func_75214_a(held)) {
                int amount = Math.min(button == 0 ? held.field_77994_a : 1, slot.func_75219_a());
                slot.func_75215_d(held.splitStack(amount));
                if (held.field_77994_a <= 0) inventory.func_70437_b(null);
            }
        } else if (held == null) {
            ItemStack taken = slot.decrStackSize(button == 0 ? current.field_77994_a : (current.field_77994_a + 1) / 2);
            inventory.func_70437_b(taken);
            slot.func_82870_a(player, taken);
        } else if (slot.func_75214_a(held)) {
            if (ItemStack.sameKind(held, current)) {
                int room = Math.min(slot.func_75219_a(), held.func_77976_d()) - current.field_77994_a;
                int amount = Math.min(room, button == 0 ? held.field_77994_a : 1);
                if (amount > 0) {
                    held.field_77994_a -= amount;
                    current.field_77994_a += amount;
                    slot.func_75215_d(current);
                    if (held.field_77994_a <= 0) inventory.func_70437_b(null);
                }
            } else if (held.field_77994_a <= slot.func_75219_a()) {
                slot.func_75215_d(held);
                inventory.func_70437_b(current);
            }
        } else if (ItemStack.sameKind(held, current) && held.field_77994_a + current.field_77994_a <= held.func_77976_d()) {
            ItemStack taken = slot.decrStackSize(current.field_77994_a);
            held.field_77994_a += taken.field_77994_a;
            slot.func_82870_a(player, taken);
        }
        // Returns what the cursor held before the click, whereas vanilla returns a copy of what
        // the slot held.
        return held;
    }
}
