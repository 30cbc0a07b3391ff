/*
 * Slotted inventory where insert returns the remainder and extract returns the taken stack.
 */
package weldevex.storagenetwork.legacy.core;

public interface InventoryAccess<S> {
    int slots();
    S peek(int slot);
    S insert(int slot, S stack, boolean simulate);
    S extract(int slot, int amount, boolean simulate);
    Object identity();
}
