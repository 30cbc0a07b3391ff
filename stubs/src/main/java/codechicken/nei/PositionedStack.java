// Part of the stand-in for NEI (codechicken.nei); not part of the mod.
package codechicken.nei;

import net.minecraft.item.ItemStack;

/** An ingredient of a recipe as NEI shows it: its choices of stack and its place in the recipe's picture. */
public class PositionedStack {
    public final int relx, rely;
    public final ItemStack[] items;

    public PositionedStack(Object stacks, int x, int y) {
        // Anything but one ItemStack is cast to an array here, so a List throws, unlike NEI, which
        // also accepts lists.
        this.items = stacks instanceof ItemStack ? new ItemStack[] {(ItemStack) stacks} : (ItemStack[]) stacks;
        this.relx = x;
        this.rely = y;
    }
}
