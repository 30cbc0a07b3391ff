// Part of the stand-in for Minecraft 1.8.9 / Forge; not part of the mod.
package net.minecraft.item.crafting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class CraftingManager {
    private static final CraftingManager INSTANCE = new CraftingManager();
    public final List<ShapedRecipes> recipes = new ArrayList<>();

    public static CraftingManager func_77594_a() {
        return INSTANCE;
    }

    /** Pattern rows, then pairs of a symbol and an ItemStack, Item or Block. */
    public ShapedRecipes addRecipe(ItemStack output, Object... definition) {
        List<String> rows = new ArrayList<>();
        int index = 0;
        while (definition[index] instanceof String) rows.add((String) definition[index++]);
        Map<Character, ItemStack> symbols = new HashMap<>();
        for (; index < definition.length; index += 2) {
            Object value = definition[index + 1];
            symbols.put((Character) definition[index], value instanceof ItemStack ? (ItemStack) value
                    : value instanceof Item ? new ItemStack((Item) value, 1, 32767) : new ItemStack((Block) value, 1, 32767));
        }
        int width = rows.get(0).length();
        ItemStack[] inputs = new ItemStack[width * rows.size()];
        for (int i = 0; i < inputs.length; i++) {
            ItemStack input = symbols.get(rows.get(i / width).charAt(i % width));
            inputs[i] = input == null ? null : input.func_77946_l();
        }
        ShapedRecipes recipe = new ShapedRecipes(width, rows.size(), inputs, output);
        recipes.add(recipe);
        return recipe;
    }

    public ItemStack func_82787_a(InventoryCrafting grid, World world) {
        // Only shaped recipes are tried; vanilla first merges two damaged copies of the same
        // repairable tool, then tries every kind of recipe.
        for (ShapedRecipes recipe : recipes) if (recipe.matches(grid)) return recipe.func_77572_b(grid);
        return null;
    }
}
