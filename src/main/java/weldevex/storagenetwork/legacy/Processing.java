/*
 * Runs one step of a processing node's two-phase cycle against its network master. In phase 2 it
 * requests the input-filter items (filter slots 0–8) from the master into the node's input
 * inventory. In phase 1 it moves the output-filter items (slots 9–17) from the node's output
 * inventory back into the master. Progress lives on the node in processIndex and processRemaining,
 * so a call that cannot finish returns early and the next call resumes at the same filter.
 */
package weldevex.storagenetwork.legacy;

import weldevex.storagenetwork.legacy.core.InventoryAccess;
import weldevex.storagenetwork.legacy.core.Transfers;

import net.minecraft.item.ItemStack;

public final class Processing {
	private Processing() {}
	public static void run(final TileNode node, final TileMaster master) {
		// Status 0 means idle, and a node that is not alwaysActive also needs a positive
		// processCount to run.
		if (node.processStatus == 0 || !node.alwaysActive && node.processCount <= 0) {
			return;
		}
		boolean input = false;
		boolean output = false;
		for (int index = 0; index < 9; index++) {
			input |= !Stacks.INSTANCE.empty(node.filters[index]);
			output |= !Stacks.INSTANCE.empty(node.filters[index + 9]);
		}
		// At least one input filter and one output filter must be set, or neither phase runs.
		if (!input || !output) {
			return;
		}
		final InventoryAccess<ItemStack> inventory = node.inventory(node.processStatus == 2 ? node.processingInput : node.processingOutput);
		if (inventory == null) {
			return;
		}
		final int offset = node.processStatus == 2 ? 0 : 9;
		while (node.processIndex < 9) {
			final ItemStack filter = node.filters[node.processIndex + offset];
			if (Stacks.INSTANCE.empty(filter)) {
				node.processIndex++;
				continue;
			}
			// A partial transfer leaves processRemaining set: for a filter of 4 with 3 moved, it
			// is 1, so the next call asks only for 1.
			final int wanted = node.processRemaining > 0 ? node.processRemaining : filter.field_77994_a;
			if (node.processStatus == 2) {
				final ItemStack reservation = master.request(filter, wanted, true, node.meta, node.ores, node.nbt, inventory.identity());
				// Both steps are simulated first, and the phase stalls unless the full amount is
				// available and fits.
				if (Stacks.INSTANCE.count(reservation) < wanted || !Stacks.INSTANCE.empty(Transfers.insert(inventory, reservation, true, Stacks.INSTANCE))) {
					return;
				}
				final ItemStack extracted = master.request(reservation, wanted, false, true, false, true, inventory.identity());
				final ItemStack remaining = Transfers.insert(inventory, extracted, false, Stacks.INSTANCE);
				final int moved = Stacks.INSTANCE.count(extracted) - Stacks.INSTANCE.count(remaining);
				node.recover(remaining);
				node.processRemaining = wanted - moved;
			} else {
				int present = 0;
				for (int slot = 0; slot < inventory.slots() && present < wanted; slot++) {
					final ItemStack candidate = inventory.peek(slot);
					if (Stacks.matches(filter, candidate, true, false, true)) {
						present += Stacks.INSTANCE.count(inventory.extract(slot, wanted - present, true));
					}
				}
				// The output phase likewise needs the full amount present and the master able to
				// take it before anything is moved.
				if (present < wanted || !Stacks.INSTANCE.empty(master.insert(Stacks.INSTANCE.copy(filter, wanted), true, inventory.identity()))) {
					return;
				}
				int moved = 0;
				for (int slot = 0; slot < inventory.slots() && moved < wanted; slot++) {
					if (Stacks.matches(filter, inventory.peek(slot), true, false, true)) {
						final ItemStack removed = inventory.extract(slot, wanted - moved, false);
						moved += Stacks.INSTANCE.count(removed);
						node.recover(master.insert(removed, false, inventory.identity()));
					}
				}
				node.processRemaining = wanted - moved;
			}
			node.func_70296_d();
			if (node.processRemaining > 0) {
				return;
			}
			node.processRemaining = 0;
			node.processIndex++;
		}
		node.processIndex = 0;
		// Ending phase 2 switches to 1 and ending phase 1 switches to 2, so a count is spent once
		// per completed output phase.
		node.processStatus = node.processStatus == 2 ? 1 : 2;
		if (node.processStatus == 2 && !node.alwaysActive && node.processCount > 0) {
			node.processCount--;
		}
		node.func_70296_d();
	}
}
