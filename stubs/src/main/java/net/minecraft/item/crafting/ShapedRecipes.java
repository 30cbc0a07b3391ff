// Part of the stand-in for Minecraft 1.8.9 / Forge; not part of the mod.
package net.minecraft.item.crafting;

import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;

public class ShapedRecipes {
    private final int width, height;
    private final ItemStack[] inputs;
    private final ItemStack output;

    public ShapedRecipes(int width, int height, ItemStack[] inputs, ItemStack output) {
        this.width = width;
        this.height = height;
        this.inputs = inputs;
        this.output = output;
    }

    public ItemStack getRecipeOutput() {
        return output;
    }

    /** The pattern matches at any offset in the 3x3 grid, as drawn or mirrored. */
    public boolean matches(InventoryCrafting grid) {
        for (int x = 0; x <= 3 - width; x++) {
            for (int y = 0; y <= 3 - height; y++) {
                if (matches(grid, x, y, false) || matches(grid, x, y, true)) return true;
            }
        }
        return false;
    }

    private boolean matches(InventoryCrafting grid, int offsetX, int offsetY, boolean mirrored) {
        for (int x = 0; x < 3; x++) {
            for (int y = 0; y < 3; y++) {
                int px = x - offsetX, py = y - offsetY;
                ItemStack wanted = px >= 0 && py >= 0 && px < width && py < height ? inputs[(mirrored ? width - 1 - px : px) + py * width] : null;
                ItemStack found = grid.func_70301_a(x + y * 3);
                if (wanted == null ? found != null : found == null || found.func_77973_b() != wanted.func_77973_b()
                        || wanted.func_77952_i() != 32767 && wanted.func_77952_i() != found.func_77952_i()) return false;
            }
        }
        return true;
    }

    public ItemStack func_77572_b(InventoryCrafting grid) {
        // Always a plain copy of the output; vanilla can carry an ingredient's tag onto the result
        // when the recipe asks for that.
        return output.func_77946_l();
    }
}
