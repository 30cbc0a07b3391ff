// Part of the stand-in for NEI (codechicken.nei); not part of the mod.
package codechicken.nei.recipe;

import java.util.List;

import codechicken.nei.PositionedStack;

public interface IRecipeHandler {
    List<PositionedStack> getIngredientStacks(int recipe);
}
