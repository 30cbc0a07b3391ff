/*
 * Drives the crafting terminal's recipe overlay from outside its GUI. Each test builds a world
 * with blocks[0] at the origin and blocks[1] at (1, 0, 0), and gives the player iron, gold and a
 * diamond. It opens the GUI by right-clicking (1, 0, 0) and feeds the overlay handler that is
 * registered for NetworkGui under "crafting" with recipe handlers built from item and position
 * triples. Results are read from state(), one string holding every server container slot and the
 * cursor stack, so a refused transfer can be checked as leaving that string unchanged.
 */
package weldevex.storagenetwork.legacy;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import codechicken.nei.PositionedStack;
import codechicken.nei.api.API;
import codechicken.nei.api.IOverlayHandler;
import codechicken.nei.recipe.IRecipeHandler;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.init.Items;
import net.minecraft.inventory.Slot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.BlockPos;
import net.minecraft.util.EnumFacing;

class NeiTest {
    /**
     * Shared client: field_71442_b is the controller that moves and clicks for the player, and
     * field_71462_r is the screen that open() casts to a GuiContainer.
     */
    static final Minecraft MC = Minecraft.func_71410_x();

    @BeforeAll
    static void load() throws Exception {
        Game.load("nei", null);
    }

    @BeforeEach
    void world() {
        Game.restart();
        Game.place(0, 0, 0, StorageNetwork.blocks[0]);
        Game.place(1, 0, 0, StorageNetwork.blocks[1]);
        MC.field_71442_b.move(1, 1, 1, false);
        // Slots 1 to 3 get 3 iron, 2 gold and 1 diamond, and slot 0 stays empty; the transfer test
        // later counts the iron left in slot 1.
        ItemStack[] main = Game.player().field_71071_by.field_70462_a;
        main[1] = new ItemStack(Items.iron_ingot, 3, 0);
        main[2] = new ItemStack(Items.gold_ingot, 2, 0);
        main[3] = new ItemStack(Items.diamond, 1, 0);
    }

    static GuiContainer open(Runnable action) {
        // One tick before the action and two after let the click reach the server and the opened
        // screen reach the client; the cast throws ClassCastException if some other kind of screen
        // opened.
        Game.tick(1);
        action.run();
        Game.tick(2);
        return (GuiContainer) MC.field_71462_r;
    }

    static GuiContainer terminal() {
        return open(() -> MC.field_71442_b.rightClickBlock(new BlockPos(1, 0, 0), EnumFacing.UP));
    }

    /** Ingredients as item, relx, rely triples. */
    static IRecipeHandler recipe(Object... parts) {
        List<PositionedStack> stacks = new ArrayList<>();
        // Parts are read three at a time, so a length that is not a multiple of three throws
        // ArrayIndexOutOfBoundsException; every ingredient has count 1 and the wildcard damage
        // 32767.
        for (int i = 0; i < parts.length; i += 3) stacks.add(new PositionedStack(new ItemStack((Item) parts[i], 1, 32767), (int) parts[i + 1], (int) parts[i + 2]));
        // The same list is returned for every recipe index.
        return index -> stacks;
    }

    static IOverlayHandler handler() {
        return API.getOverlayHandler(NetworkGui.class, "crafting");
    }

    /** Every slot of the server's open container, and the cursor. */
    static String state() {
        StringBuilder text = new StringBuilder();
        // Empty slots print as "null" and stacks as, for example, 1xminecraft:diamond@0, so two
        // dumps can be compared slot for slot.
        for (Slot slot : Game.player().field_71070_bA.field_75151_b) text.append(slot.func_75211_c()).append(',');
        return text.append(Game.player().field_71071_by.func_70445_o()).toString();
    }

    @Test
    void transferEmptiesTheGridThenFillsItFromTheInventory() {
        terminal();
        // Even after the terminal has been opened a second time, exactly one overlay entry must be
        // registered for NetworkGui.
        GuiContainer gui = terminal();
        assertEquals(1, API.overlayHandlers.stream().filter(entry -> entry[0] == NetworkGui.class).count());
        handler().overlayRecipe(gui, recipe(Items.diamond, 61, 42), 0, false);
        // Grid points are 18 apart from (25, 6), and the expected slots fit 1 + 3 * row + column:
        // (61, 42) is row 2, column 2, so 1 + 6 + 2 = 9.
        assertEquals("1xminecraft:diamond@0", String.valueOf(Game.player().field_71070_bA.func_75139_a(9).func_75211_c()));
        // Iron at (25, 6) maps to slot 1 and gold at (43, 24) to slot 5; an accepted transfer
        // returns 1, while the refused ones in the next test return 0.
        assertEquals(1, handler().transferRecipe(gui, recipe(Items.iron_ingot, 25, 6, Items.gold_ingot, 43, 24), 0, 1));
        // The diamond placed by the overlay is expected out of grid slot 9 and in slot 10, so the
        // grid is emptied before it is filled.
        assertTrue(state().startsWith("null,1xminecraft:iron_ingot@0,null,null,null,1xminecraft:gold_ingot@0,null,null,null,null,1xminecraft:diamond@0,"));
        // The iron in inventory slot 1 drops from 3 to 2 because one ingot went into the grid.
        assertEquals(2, Game.player().field_71071_by.field_70462_a[1].field_77994_a);
    }

    @Test
    void transferIsRefusedWithNothingMoved() {
        GuiContainer gui = terminal();
        handler().overlayRecipe(gui, recipe(Items.diamond, 61, 42), 0, false);
        String before = state();
        // Gold at (97, 6) lies off the grid, and the second recipe puts both ingredients on the
        // same point (25, 6); each must return 0 and leave the dump as it was.
        for (IRecipeHandler refused : new IRecipeHandler[] {recipe(Items.iron_ingot, 25, 6, Items.gold_ingot, 97, 6),
                recipe(Items.iron_ingot, 25, 6, Items.gold_ingot, 25, 6)}) {
            assertEquals(0, handler().transferRecipe(gui, refused, 0, 1));
            assertEquals(before, state());
        }
        // Clicks slot 39 of the open window with button 0; the overlay request that follows must
        // leave every slot and the cursor exactly as they are after that click.
        MC.field_71442_b.func_78753_a(gui.field_147002_h.field_75152_c, 39, 0, 0, Game.clientPlayer());
        before = state();
        handler().overlayRecipe(gui, recipe(Items.iron_ingot, 25, 6), 0, false);
        assertEquals(before, state());
    }

    @Test
    void heldRemoteIsNoIngredient() {
        // A remote with damage 3 in hotbar slot 0 is right-clicked on the origin block and then
        // opens the GUI by a right-click in the air; listing the remote itself as an ingredient
        // must give 0 with nothing moved.
        Game.player().field_71071_by.field_70462_a[0] = new ItemStack(StorageNetwork.remote, 1, 3);
        MC.field_71442_b.rightClickBlock(new BlockPos(0, 0, 0), EnumFacing.UP);
        GuiContainer gui = open(MC.field_71442_b::rightClickAir);
        String before = state();
        assertEquals(0, handler().transferRecipe(gui, recipe(Items.iron_ingot, 25, 6, StorageNetwork.remote, 43, 6), 0, 1));
        assertEquals(before, state());
    }

    @Test
    void craftingSlotTakesOnlyGridPoints() {
        // Builds the container directly, with no GUI, from the tile at (1, 0, 0), passing -1 as
        // the last argument.
        NetworkContainer crafting = new NetworkContainer(Game.player(), Game.tile(new BlockPos(1, 0, 0)), -1);
        // (61, 24) is row 1, column 2, so 1 + 3 + 2 = 6.
        assertSame(crafting.func_75139_a(6), NEIIntegration.craftingSlot(crafting, 61, 24));
        // Points left of, above, right of and below the grid are rejected, and so is (26, 6), one
        // pixel right of a column start, so only exact grid points match.
        for (int[] point : new int[][] {{-11, 6}, {25, -12}, {835, 6}, {25, 276}, {26, 6}}) {
            assertNull(NEIIntegration.craftingSlot(crafting, point[0], point[1]));
        }
    }
}
