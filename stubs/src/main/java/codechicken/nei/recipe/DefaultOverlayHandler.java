// Part of the stand-in for NEI (codechicken.nei); not part of the mod.
package codechicken.nei.recipe;

import java.util.ArrayList;
import java.util.List;

import codechicken.nei.PositionedStack;
import codechicken.nei.api.IOverlayHandler;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

/**
 * Moves each ingredient, one item a set, from the player's slots into the screen's slot at the ingredient's place
 * plus the offset, with the player's window clicks.
 */
public class DefaultOverlayHandler implements IOverlayHandler {
    private final int offsetX, offsetY;

    public DefaultOverlayHandler(int offsetX, int offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public void overlayRecipe(GuiContainer gui, IRecipeHandler recipe, int recipeIndex, boolean shift) {
        // Shift asks for a fixed 64 sets here. NEI's handler first clears the grid and then works
        // out how many sets the player's items allow.
        transferRecipe(gui, recipe, recipeIndex, shift ? 64 : 1);
    }

    public int transferRecipe(GuiContainer gui, IRecipeHandler recipe, int recipeIndex, int multiplier) {
        Minecraft mc = Minecraft.func_71410_x();
        int window = gui.field_147002_h.field_75152_c;
        for (int set = 0; set < multiplier; set++) {
            for (PositionedStack ingredient : recipe.getIngredientStacks(recipeIndex)) {
                Slot target = null;
                for (Slot slot : gui.field_147002_h.field_75151_b) {
                    if (slot.field_75223_e == ingredient.relx + offsetX && slot.field_75221_f == ingredient.rely + offsetY) target = slot;
                }
                Slot source = source(gui, ingredient);
                if (target == null || source == null) return set;
                mc.field_71442_b.func_78753_a(window, source.field_75222_d, 0, 0, mc.field_71439_g);
                mc.field_71442_b.func_78753_a(window, target.field_75222_d, 1, 0, mc.field_71439_g);
                mc.field_71442_b.func_78753_a(window, source.field_75222_d, 0, 0, mc.field_71439_g);
            }
        }
        return multiplier;
    }

    private static Slot source(GuiContainer gui, PositionedStack ingredient) {
        for (Slot slot : gui.field_147002_h.field_75151_b) {
            ItemStack stack = slot.func_75211_c();
            if (!(slot.field_75224_c instanceof InventoryPlayer) || stack == null) continue;
            for (ItemStack choice : ingredient.items) {
                if (choice.func_77973_b() == stack.func_77973_b() && (choice.func_77952_i() == 32767 || choice.func_77952_i() == stack.func_77952_i())) return slot;
            }
        }
        return null;
    }

    public boolean canFillCraftingGrid(GuiContainer gui, IRecipeHandler recipe, int recipeIndex) {
        return true;
    }

    public List<Boolean> presenceOverlay(GuiContainer gui, IRecipeHandler recipe, int recipeIndex) {
        List<Boolean> present = new ArrayList<>();
        for (PositionedStack ingredient : recipe.getIngredientStacks(recipeIndex)) present.add(source(gui, ingredient) != null);
        return present;
    }

    public boolean craft(GuiContainer gui, IRecipeHandler recipe, int recipeIndex, int multiplier) {
        return false;
    }

    public boolean canCraft(GuiContainer gui, IRecipeHandler recipe, int recipeIndex) {
        return false;
    }
}
