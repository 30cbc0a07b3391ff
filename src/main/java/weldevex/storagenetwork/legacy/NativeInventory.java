/*
 * Wraps a block inventory as an InventoryAccess that works through a remapped slot list. Callers
 * address positions 0 to slots()-1, and each access translates that position through exposed to
 * the real slot. The constructor calls refreshSlots to build the list, and refreshSlots can be
 * called again to rebuild it. The static at turns a world position into an access: it prefers one
 * supplied by LegacyApi and merges two adjacent chests into one InventoryLargeChest that shares a
 * single identity. insert and extract apply the inventory's slot and side checks, and they only
 * write back when simulate is false.
 */
package weldevex.storagenetwork.legacy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import weldevex.storagenetwork.legacy.api.LegacyApi;
import weldevex.storagenetwork.legacy.core.InventoryAccess;
import weldevex.storagenetwork.legacy.core.Position;

import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.ISidedInventory;
import net.minecraft.inventory.InventoryLargeChest;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityChest;
import net.minecraft.util.EnumFacing;
import net.minecraft.world.ILockableContainer;
import net.minecraft.world.World;

public final class NativeInventory implements InventoryAccess<ItemStack> {
    private final IInventory inventory;
    /**
     * Side index passed to EnumFacing.func_82600_a; a negative value turns off the sided slot list
     * and the sided insert and extract checks.
     */
    private final int side;
    /**
     * Real slot indices in caller order, deduplicated and in range; every slot argument below
     * indexes this array, not the inventory.
     */
    private int[] exposed;
    /**
     * Returned by identity(); for a chest it is the leader Position, so both halves of a double
     * chest report the same value.
     */
    private final Object identity;

    public NativeInventory(IInventory inventory, int side, Object identity) {
        this.inventory = inventory;
        this.side = side;
        this.identity = identity;
        refreshSlots();
    }

    public void refreshSlots() {
        int[] candidate;
        // The sided path is taken only when the inventory is an ISidedInventory and side is
        // non-negative; otherwise every slot is exposed in order.
        if (this.inventory instanceof ISidedInventory && this.side >= 0) {
            candidate = ((ISidedInventory)this.inventory).func_180463_a(EnumFacing.func_82600_a(this.side));
        } else {
            // A non-sided list is always 0..n-1, so a matching length means nothing changed and
            // the rebuild is skipped.
            if (this.exposed != null && this.exposed.length == (this.inventory instanceof InventoryPlayer ? 36 : this.inventory.func_70302_i_())) return;
            // An InventoryPlayer is always treated as 36 slots, whatever func_70302_i_ reports.
            int size = this.inventory instanceof InventoryPlayer ? 36 : this.inventory.func_70302_i_();
            candidate = new int[size];
            for (int i = 0; i < candidate.length; ++i) {
                candidate[i] = i;
            }
        }
        // An unchanged sided list keeps the existing array.
        if (this.exposed != null && Arrays.equals(candidate, this.exposed)) return;
        List<Integer> values = new ArrayList<Integer>();
        Set<Integer> seen = new HashSet<Integer>();
        // A null slot array from the sided call leaves exposed empty, so slots() returns 0.
        if (candidate != null) {
            for (int slot : candidate) {
                // Out-of-range and repeated slots are dropped, keeping first-seen order; with a
                // size of 5, candidate {2, 2, -1, 9} becomes {2}.
                if (slot < 0 || slot >= (this.inventory instanceof InventoryPlayer ? 36 : this.inventory.func_70302_i_()) || !seen.add(slot)) continue;
                values.add(slot);
            }
        }
        this.exposed = new int[values.size()];
        for (int i = 0; i < this.exposed.length; ++i) {
            this.exposed[i] = values.get(i);
        }
    }

    /**
     * Returns null for an unloaded position, a missing tile, a TileNode, a blacklisted block name
     * or a tile that is not an IInventory; a LegacyApi result takes precedence over the native
     * wrapper.
     */
    public static InventoryAccess<ItemStack> at(World world, Position position, int side) {
        if (!Platform.loaded(world, position)) {
            return null;
        }
        TileEntity tile = Platform.tile(world, position);
        if (tile == null || tile instanceof TileNode) return null;
        if (!StorageNetwork.allowed(Platform.blockName(world, position), StorageNetwork.blacklist)) {
            return null;
        }
        InventoryAccess<ItemStack> custom = LegacyApi.INSTANCE.inventory(tile, side);
        if (custom != null) {
            return custom;
        }
        if (!(tile instanceof IInventory)) return null;
        IInventory inventory = (IInventory)tile;
        Object identity = tile;
        if (tile instanceof TileEntityChest) {
            // Both halves of a double chest share the smaller position as identity
            Position leader = position;
            // Tries offsets 2 to 5 and stops at the first loaded chest whose block matches this
            // one, so at most one partner is merged.
            for (int opposite = 2; opposite < 6; ++opposite) {
                Position neighbor = position.offset(opposite);
                if (!Platform.loaded(world, neighbor)) continue;
                TileEntity partner = Platform.tile(world, neighbor);
                if (!(partner instanceof TileEntityChest) || Platform.block(world, position) != Platform.block(world, neighbor)) continue;
                // Because of the break, leader ends as the smaller of this position and the single
                // partner.
                if (neighbor.compareTo(leader) < 0) {
                    leader = neighbor;
                }
                // The chest at the smaller position is always the first argument, so opening
                // either half yields the same slot order.
                inventory = neighbor.compareTo(position) < 0 ? new InventoryLargeChest("container.chestDouble", (ILockableContainer)partner, (ILockableContainer)inventory) : new InventoryLargeChest("container.chestDouble", (ILockableContainer)inventory, (ILockableContainer)partner);
                break;
            }
            identity = leader;
        }
        return new NativeInventory(inventory, side, identity);
    }

    /**
     * Uses the same partner search as at but skips the loaded check; it returns the first matching
     * chest tile or null.
     */
    public static TileEntity chestPartner(World world, Position position, TileEntity tile) {
        if (!(tile instanceof TileEntityChest)) {
            return null;
        }
        for (int opposite = 2; opposite < 6; ++opposite) {
            Position neighbor = position.offset(opposite);
            TileEntity candidate = Platform.tile(world, neighbor);
            if (!(candidate instanceof TileEntityChest) || Platform.block(world, position) != Platform.block(world, neighbor)) continue;
            return candidate;
        }
        return null;
    }

    @Override
    public int slots() {
        return this.exposed.length;
    }

    @Override
    public ItemStack peek(int slot) {
        return this.inventory.func_70301_a(this.exposed[slot]);
    }

    @Override
    public Object identity() {
        return this.identity;
    }

    @Override
    public ItemStack insert(int slot, ItemStack stack, boolean simulate) {
        // Returns the part of stack that was not inserted; null means there was nothing to insert.
        if (Stacks.INSTANCE.empty(stack)) {
            return null;
        }
        int actual = this.exposed[slot];
        ItemStack current = this.peek(slot);
        // If the slot or side check rejects the item, the whole stack comes back as the remainder.
        if (!this.inventory.func_94041_b(actual, stack) || this.inventory instanceof ISidedInventory && this.side >= 0 && !((ISidedInventory)this.inventory).func_180462_a(actual, stack, EnumFacing.func_82600_a(this.side))) {
            return Stacks.INSTANCE.copy(stack, stack.field_77994_a);
        }
        // A slot holding a different item accepts nothing.
        if (!Stacks.INSTANCE.empty(current) && !Stacks.INSTANCE.same(current, stack)) {
            return Stacks.INSTANCE.copy(stack, stack.field_77994_a);
        }
        int limit = Math.min(this.inventory.func_70297_j_(), stack.func_77976_d());
        // With limit min(64, 16) = 16, current 10 and stack 8, accepted is 6 and the remainder is
        // 2; Math.max keeps accepted at 0 when current already exceeds limit.
        int accepted = Math.min(stack.field_77994_a, Math.max(0, limit - Stacks.INSTANCE.count(current)));
        if (!simulate && accepted > 0) {
            // The slot is rewritten as a copy of the incoming stack at the combined count, not as
            // a modified copy of current.
            this.inventory.func_70299_a(actual, Stacks.INSTANCE.copy(stack, Stacks.INSTANCE.count(current) + accepted));
            this.inventory.func_70296_d();
        }
        return Stacks.INSTANCE.copy(stack, stack.field_77994_a - accepted);
    }

    @Override
    public ItemStack extract(int slot, int amount, boolean simulate) {
        ItemStack current = this.peek(slot);
        int actual = this.exposed[slot];
        // Returns null for an empty slot, a non-positive amount or a side that refuses extraction.
        if (Stacks.INSTANCE.empty(current) || amount <= 0 || this.inventory instanceof ISidedInventory && this.side >= 0 && !((ISidedInventory)this.inventory).func_180461_b(actual, current, EnumFacing.func_82600_a(this.side))) {
            return null;
        }
        // The amount is capped at the slot's count, so asking for 10 from a slot of 4 yields 4.
        int extracted = Math.min(amount, current.field_77994_a);
        if (simulate) {
            // A simulated extract returns a copy and never touches the inventory.
            return Stacks.INSTANCE.copy(current, extracted);
        }
        ItemStack result = this.inventory.func_70298_a(actual, extracted);
        this.inventory.func_70296_d();
        return result;
    }
}
