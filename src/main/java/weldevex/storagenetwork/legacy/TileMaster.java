/*
 * Keeps the network for one master block: a breadth-first walk from the master collects every
 * connected TileNode, claims it by setting its master field, and sorts the cable nodes into
 * storage links, import/export nodes and processors. The walk is lazy: a dirty flag set by
 * refresh(), by reading saved state and every refreshTicks world ticks makes the next query
 * rebuild it. insert, request, stacks and amount work over the link inventories. The tick drives
 * the import/export nodes and hands processors to Processing.run, building each move from
 * simulated calls followed by one real call, with leftovers given to the node's recover.
 */
package weldevex.storagenetwork.legacy;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import weldevex.storagenetwork.legacy.core.InventoryAccess;
import weldevex.storagenetwork.legacy.core.Position;
import weldevex.storagenetwork.legacy.core.Transfers;
import weldevex.storagenetwork.legacy.core.Upgrades;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ITickable;

public class TileMaster extends TileNode implements ITickable {
    /**
     * Starts true so the first query builds the graph.
     */
    private boolean dirty = true;
    /**
     * members holds every claimed node except the master itself, sorted by position; links, io and
     * processors are subsets of it, refilled on every rebuild.
     */
    private final List<TileNode> members = new ArrayList<TileNode>();
    private final List<TileNode> links = new ArrayList<TileNode>();
    private final List<TileNode> io = new ArrayList<TileNode>();
    private final List<TileNode> processors = new ArrayList<TileNode>();

    public void refresh() {
        dirty = true;
    }

    /**
     * The view is read-only but backed by the list, so a later rebuild changes what callers see.
     */
    public List<TileNode> processors() {
        ensureGraph();
        return Collections.unmodifiableList(processors);
    }

    /**
     * The master always counts as contained; any other node must be a member from the last rebuild
     * and still live.
     */
    public boolean contains(TileNode node) {
        ensureGraph();
        return node == this || (members.contains(node) && live(node));
    }

    /**
     * A node counts only while func_145837_r() is false and the tile stored at its position is
     * this very object, which drops members replaced or removed since the last rebuild.
     */
    private boolean live(TileNode node) {
        return !node.func_145837_r() && Platform.tile(field_145850_b, node.position()) == node;
    }

    /**
     * Rebuilds only when dirty, the world is set and field_72995_K is false; otherwise the
     * existing lists are used as they stand.
     */
    private void ensureGraph() {
        if (dirty && field_145850_b != null && !field_145850_b.field_72995_K) rebuild();
    }

    private void rebuild() {
        // previous keeps the old members so nodes that drop out of the walk can be released
        // afterwards.
        List<TileNode> previous = new ArrayList<TileNode>(members);
        members.clear();
        links.clear();
        io.clear();
        processors.clear();
        ArrayDeque<Position> pending = new ArrayDeque<Position>();
        Set<Position> visited = new HashSet<Position>();
        pending.add(position());
        // Seeding visited with the master's own position stops the walk from coming back to it.
        visited.add(position());
        while (!pending.isEmpty()) {
            Position current = pending.removeFirst();
            for (int side = 0; side < 6; side++) {
                Position next = current.offset(side);
                // Each position is probed once; visited.add returns false for one already seen.
                if (!visited.add(next)) continue;
                TileEntity tile = Platform.tile(field_145850_b, next);
                // Only TileNodes extend the walk, so any other block ends that branch.
                if (!(tile instanceof TileNode)) continue;
                TileNode node = (TileNode) tile;
                // A second master is removed and not queued, so nodes behind it join only if
                // reachable by another path.
                if (node instanceof TileMaster && node != this) {
                    StorageNetwork.removeExtraMaster(field_145850_b, next);
                    continue;
                }
                // The field is overwritten, so a node reached by two masters belongs to whichever
                // rebuilt last.
                node.master = position();
                node.func_70296_d();
                node.clearInventoryCache();
                members.add(node);
                pending.add(next);
            }
        }
        // Former members that still exist but were not reached lose their master, unless they
        // already point to another master, whose claim is left alone.
        for (TileNode node : previous) if (!members.contains(node) && live(node) && position().equals(node.master)) {
            node.master = null;
            node.func_70296_d();
        }
        // Sorting by position gives processors, which are not re-sorted below, a fixed order that
        // does not depend on the walk.
        Collections.sort(members, new Comparator<TileNode>() {
            @Override
            public int compare(TileNode a, TileNode b) {
                return a.position().compareTo(b.position());
            }
        });
        for (TileNode node : members) {
            int kind = node.kind();
            // direction ^ 1 flips the lowest bit, pairing sides 0/1, 2/3 and 4/5, so each node
            // works on the side opposite its direction.
            if (kind >= 4 && kind <= 8) node.findDirection();
            // Kinds 4 and 8 become links only if an inventory is present at rebuild time; one
            // placed later joins at the next rebuild.
            if (kind == 4 || kind == 8) {
                if (node.inventory(node.direction ^ 1) != null) links.add(node);
            } else if (kind == 5 || kind == 6) io.add(node);
            else if (kind == 7) processors.add(node);
        }
        // Ascending priority with ties broken by position; priorities 5, 0 and 10 sort to 0, 5,
        // 10.
        Comparator<TileNode> priorities = new Comparator<TileNode>() {
            @Override
            public int compare(TileNode a, TileNode b) {
                if (a.priority != b.priority) return a.priority < b.priority ? -1 : 1;
                return a.position().compareTo(b.position());
            }
        };
        Collections.sort(links, priorities);
        Collections.sort(io, priorities);
        dirty = false;
    }

    public ItemStack insert(ItemStack stack, boolean simulate, Object excluded) {
        ensureGraph();
        // Returns null for an empty stack; otherwise it works on a separate stack and returns what
        // no link took.
        if (Stacks.INSTANCE.empty(stack)) return null;
        ItemStack remaining = stack.func_77946_l();
        Set<Object> targets = new HashSet<Object>();
        // links are sorted by ascending priority, so walk them from the highest down
        for (int index = links.size() - 1; index >= 0 && !Stacks.INSTANCE.empty(remaining); index--) {
            TileNode tile = links.get(index);
            // Only live links with way 2 whose filter accepts the stack are tried.
            if (!live(tile) || tile.way != 2 || tile.filtered(remaining)) continue;
            InventoryAccess<ItemStack> inventory = tile.inventory(tile.direction ^ 1);
            // Skipping the excluded identity keeps items from going back where they came from, and
            // targets makes an inventory reached by several links count once.
            if (inventory == null || inventory.identity().equals(excluded) || !targets.add(inventory.identity())) continue;
            remaining = Transfers.insert(inventory, remaining, simulate, Stacks.INSTANCE);
        }
        return remaining;
    }

    /**
     * Links are walked in ascending priority here, the reverse of insert, so lowest-priority
     * storage is drained first.
     */
    public ItemStack request(ItemStack pattern, int amount, boolean simulate, boolean meta, boolean ores, boolean nbt, Object excluded) {
        ensureGraph();
        if (Stacks.INSTANCE.empty(pattern) || amount <= 0) return null;
        ItemStack result = null;
        Set<Object> targets = new HashSet<Object>();
        for (TileNode tile : links) {
            // Every way except 0 allows taking items out.
            if (!live(tile) || tile.way == 0) continue;
            InventoryAccess<ItemStack> inventory = tile.inventory(tile.direction ^ 1);
            if (inventory == null || inventory.identity().equals(excluded) || !targets.add(inventory.identity())) continue;
            for (int slot = 0; slot < inventory.slots() && Stacks.INSTANCE.count(result) < amount; slot++) {
                ItemStack candidate = inventory.peek(slot);
                // After the first extraction only stacks the same as result are taken, so a loose
                // pattern never mixes items; amount 10 with matching slots of 6 and 8 extracts 6
                // and then 4.
                if (tile.filtered(candidate) || !Stacks.matches(pattern, candidate, meta, ores, nbt) || (result != null && !Stacks.INSTANCE.same(result, candidate))) continue;
                ItemStack extracted = inventory.extract(slot, amount - Stacks.INSTANCE.count(result), simulate);
                if (!Stacks.INSTANCE.empty(extracted)) {
                    if (result == null) result = extracted.func_77946_l();
                    else result.field_77994_a += extracted.field_77994_a;
                }
            }
            if (Stacks.INSTANCE.count(result) >= amount) break;
        }
        return result;
    }

    /**
     * Unlike request, way is not checked here, so a way 0 link still shows its contents; only
     * filtered stacks are hidden.
     */
    public List<ItemStack> stacks() {
        ensureGraph();
        // Key groups stacks that Stacks.same treats as one item, and the LinkedHashMap keeps them
        // in first-seen order.
        Map<Key, ItemStack> result = new LinkedHashMap<Key, ItemStack>();
        Set<Object> targets = new HashSet<Object>();
        for (TileNode tile : links) {
            if (!live(tile)) continue;
            InventoryAccess<ItemStack> inventory = tile.inventory(tile.direction ^ 1);
            if (inventory == null || !targets.add(inventory.identity())) continue;
            for (int slot = 0; slot < inventory.slots(); slot++) {
                ItemStack stack = inventory.peek(slot);
                if (Stacks.INSTANCE.empty(stack) || tile.filtered(stack)) continue;
                Key key = new Key(stack);
                // Totals are summed in long and capped at Integer.MAX_VALUE, so huge counts stop
                // at the cap instead of wrapping.
                ItemStack merged = result.get(key);
                if (merged == null) result.put(key, stack.func_77946_l());
                else merged.field_77994_a = (int) Math.min(Integer.MAX_VALUE, (long) merged.field_77994_a + stack.field_77994_a);
            }
        }
        return new ArrayList<ItemStack>(result.values());
    }

    /**
     * Works over the merged view from stacks(), so it shares its rules: way ignored, filtered
     * stacks skipped, total capped at Integer.MAX_VALUE.
     */
    public int amount(ItemStack pattern, boolean meta, boolean ores, boolean nbt) {
        long total = 0;
        for (ItemStack stack : stacks()) if (Stacks.matches(pattern, stack, meta, ores, nbt)) total += stack.field_77994_a;
        return (int) Math.min(Integer.MAX_VALUE, total);
    }

    private static final class Key {
        final ItemStack stack;

        Key(ItemStack stack) {
            this.stack = stack;
        }

        @Override
        public int hashCode() {
            // The hash has to agree with Stacks.same used in equals: stacks it calls the same need
            // equal hashes, so a field used here must not be ignored there.
            return (System.identityHashCode(stack.func_77973_b()) * 31 + stack.func_77952_i()) * 31 + (stack.func_77942_o() ? stack.func_77978_p().hashCode() : 0);
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Key && Stacks.INSTANCE.same(stack, ((Key) other).stack);
        }
    }

    @Override
    public void func_73660_a() {
        if (field_145850_b == null || field_145850_b.field_72995_K) return;
        // The graph is marked dirty whenever func_82737_E() is a multiple of refreshTicks, every
        // 200th value with the default.
        if (field_145850_b.func_82737_E() % StorageNetwork.refreshTicks == 0) dirty = true;
        ensureGraph();
        for (TileNode node : io) {
            // A node acts only when live, when flushRecovery(this) returns true and when
            // runNow(this) allows it.
            if (!live(node) || !node.flushRecovery(this) || !node.runNow(this)) continue;
            InventoryAccess<ItemStack> inventory = node.inventory(node.direction ^ 1);
            if (inventory == null) continue;
            // Kind 6 imports; the other io kind, 5, exports.
            if (node.kind() == 6) importItems(node, inventory);
            else exportItems(node, inventory);
        }
        for (TileNode node : processors) if (live(node) && node.flushRecovery(this)) Processing.run(node, this);
    }

    private void importItems(TileNode node, InventoryAccess<ItemStack> source) {
        for (int slot = 0; slot < source.slots(); slot++) {
            // The simulated extract sizes the move without changing the source.
            ItemStack probe = source.extract(slot, node.transferRate(), true);
            if (Stacks.INSTANCE.empty(probe) || node.filtered(probe)) continue;
            // With rate 8 on a slot of 20 and room for 5 in the network, the probe is 8, the
            // simulated leftover 3 and accepted 5, so only 5 are really extracted.
            int accepted = probe.field_77994_a - Stacks.INSTANCE.count(insert(probe, true, source.identity()));
            if (accepted > 0) {
                // Whatever the real insert returns goes to recover, and returning after the first
                // slot that moved items limits each node to one move per tick.
                node.recover(insert(source.extract(slot, accepted, false), false, source.identity()));
                return;
            }
        }
    }

    private void exportItems(TileNode node, InventoryAccess<ItemStack> destination) {
        // Filters are tried in order, and the first one that moves anything ends the call.
        for (ItemStack filter : node.filters) {
            if (Stacks.INSTANCE.empty(filter)) continue;
            int limit = node.transferRate();
            if (node.upgrade(Upgrades.STOCK) > 0) {
                int present = 0;
                for (int slot = 0; slot < destination.slots(); slot++) {
                    ItemStack stack = destination.peek(slot);
                    if (Stacks.matches(filter, stack, node.meta, node.ores, node.nbt)) present += stack.field_77994_a;
                }
                // With a stock upgrade, the node only tops up to the filter's count. For example, filter
                // 64, present 60 and rate 8 gives a limit of 4. Present at or above 64 gives 0.
                limit = Math.min(limit, Math.max(0, filter.field_77994_a - present));
            }
            // The simulated request uses the node's own matching flags and excludes the
            // destination, so items are never drawn from the target itself.
            ItemStack request = request(filter, limit, true, node.meta, node.ores, node.nbt, destination.identity());
            if (Stacks.INSTANCE.empty(request)) continue;
            // expected is how much of that stack the destination would accept.
            int expected = request.field_77994_a - Stacks.INSTANCE.count(Transfers.insert(destination, request, true, Stacks.INSTANCE));
            if (expected <= 0) continue;
            // The real pull uses the simulated result as its pattern, with the flags fixed to
            // true, false, true instead of the node's, so it is matched against the concrete stack
            // found.
            ItemStack pulled = request(request, expected, false, true, false, true, destination.identity());
            // Anything the destination refuses is handed to recover.
            node.recover(Transfers.insert(destination, pulled, false, Stacks.INSTANCE));
            return;
        }
    }

    @Override
    public void func_145839_a(NBTTagCompound compound) {
        // Once the saved state is read the graph is marked dirty, so it is rebuilt before its next
        // use.
        super.func_145839_a(compound);
        dirty = true;
    }
}
