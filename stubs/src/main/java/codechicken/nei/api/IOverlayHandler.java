// Part of the stand-in for NEI (codechicken.nei); not part of the mod.
package codechicken.nei.api;

import java.util.List;

import codechicken.nei.recipe.IRecipeHandler;
import net.minecraft.client.gui.inventory.GuiContainer;

public interface IOverlayHandler {
    void overlayRecipe(GuiContainer gui, IRecipeHandler recipe, int recipeIndex, boolean shift);

    int transferRecipe(GuiContainer gui, IRecipeHandler recipe, int recipeIndex, int multiplier);

    boolean canFillCraftingGrid(GuiContainer gui, IRecipeHandler recipe, int recipeIndex);

    List<Boolean> presenceOverlay(GuiContainer gui, IRecipeHandler recipe, int recipeIndex);

    boolean craft(GuiContainer gui, IRecipeHandler recipe, int recipeIndex, int multiplier);

    boolean canCraft(GuiContainer gui, IRecipeHandler recipe, int recipeIndex);
}
