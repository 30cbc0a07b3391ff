/*
 * Moves stacks between generic inventories. insert spreads an offer across slots, and move runs a
 * simulated extract and insert before the real ones, so only what the destination accepts leaves
 * the source.
 */
package weldevex.storagenetwork.legacy.core;

public final class Transfers {
    private Transfers() { }

    public static <S> S insert(InventoryAccess<S> destination, S offered, boolean simulate, StackAccess<S> stacks) {
        if (destination == null || stacks.empty(offered)) return offered;
        S remaining = stacks.copy(offered, stacks.count(offered));
        // First pass tops up matching stacks, second pass fills empty slots.
        for (int pass = 0; pass < 2 && !stacks.empty(remaining); pass++) {
            for (int slot = 0; slot < destination.slots() && !stacks.empty(remaining); slot++) {
                S current = destination.peek(slot);
                // Pass 0 accepts only non-empty slots holding the same item as the remainder, and
                // pass 1 accepts only empty slots.
                if ((pass == 0) == !stacks.empty(current) && (stacks.empty(current) || stacks.same(current, remaining))) {
                    remaining = destination.insert(slot, remaining, simulate);
                }
            }
        }
        return remaining;
    }

    public static <S> S move(InventoryAccess<S> source, int slot, InventoryAccess<S> destination, int amount, StackAccess<S> stacks) {
        // Equal identities mean both views are the same inventory, so nothing moves.
        if (source == null || destination == null || source.identity().equals(destination.identity())) return null;
        S available = source.extract(slot, amount, true);
        if (stacks.empty(available)) return null;
        S simulated = insert(destination, available, true, stacks);
        int accepted = stacks.count(available) - stacks.count(simulated);
        // Stops before touching the source when the destination would accept nothing.
        if (accepted <= 0) return null;
        S extracted = source.extract(slot, accepted, false);
        // Returns the real insert's leftover, while null means no transfer was attempted.
        return insert(destination, extracted, false, stacks);
    }
}
