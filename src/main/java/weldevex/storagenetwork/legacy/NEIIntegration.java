/*
 * Connects NEI's recipe overlay to the crafting terminal screen through reflection alone. register
 * looks up the NEI classes by name once, wraps NEI's default overlay handler in a dynamic proxy,
 * and registers it for NetworkGui. The proxy's invoke refuses direct crafting and checks that each
 * ingredient lands on its own visible grid slot and does not match the held remote. Before a
 * transfer it empties the grid into the player's inventory with client clicks, and it passes every
 * other call to the default handler. craftingSlot holds the coordinate mapping that the offsets
 * and the checks both rely on.
 */
package weldevex.storagenetwork.legacy;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import weldevex.storagenetwork.legacy.core.TerminalLayout;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraftforge.oredict.OreDictionary;

/**
 * Optional bridge between Not Enough Items and the full crafting-grid terminal.
 * Reflection avoids a hard API dependency while preserving the container's slot-location rules.
 */
public final class NEIIntegration implements InvocationHandler {

    /**
     * Shift from NEI recipe coordinates to grid slot positions: the grid origin plus 1, less the
     * 25 and 6 that craftingSlot subtracts.
     */
    static final int OFFSET_X = TerminalLayout.CRAFT_GRID.x + 1 - 25;
    static final int OFFSET_Y = TerminalLayout.CRAFT_GRID.y + 1 - 6;

    /**
     * Set before any lookup, so an absent or failing NEI is never tried a second time.
     */
    private static boolean registered;
    private final Object delegate;
    private final Method ingredients;

    private NEIIntegration(Object delegate, Method ingredients) {
        this.delegate = delegate;
        this.ingredients = ingredients;
    }

    public static void register() {
        if (registered) {
            return;
        }
        registered = true;
        try {
            Class<?> api;
            try {
                api = Class.forName("codechicken.nei.api.API");
            } catch (ClassNotFoundException absent) {
                // When NEI is absent the method returns quietly; only a partial or mismatched NEI
                // gets logged.
                return;
            }
            Class<?> overlay = Class.forName("codechicken.nei.api.IOverlayHandler");
            Class<?> recipe = Class.forName("codechicken.nei.recipe.IRecipeHandler");
            Object normal = Class.forName("codechicken.nei.recipe.DefaultOverlayHandler")
                    .getConstructor(int.class, int.class).newInstance(OFFSET_X, OFFSET_Y);
            Object handler = Proxy.newProxyInstance(overlay.getClassLoader(), new Class<?>[] { overlay },
                    new NEIIntegration(normal, recipe.getMethod("getIngredientStacks", int.class)));
            api.getMethod("registerGuiOverlayHandler", Class.class, overlay, String.class)
                    .invoke(null, NetworkGui.class, handler, "crafting");
            api.getMethod("registerGuiOverlay", Class.class, String.class, int.class, int.class)
                    .invoke(null, NetworkGui.class, "crafting", OFFSET_X, OFFSET_Y);
        } catch (ReflectiveOperationException failure) {
            Logger.getLogger("storagenetwork").log(Level.WARNING, "Unable to register optional NEI crafting transfer", failure);
        } catch (LinkageError failure) {
            Logger.getLogger("storagenetwork").log(Level.WARNING, "Incompatible optional NEI crafting API", failure);
        }
    }

    /** Resolves an NEI relative recipe point to one currently visible full-terminal grid slot. */
    static Slot craftingSlot(NetworkContainer container, int recipeX, int recipeY) {
        int x = recipeX - 25;
        int y = recipeY - 6;
        // Accepts only points on an 18-pixel 3 by 3 grid starting at 25 and 6. For example, (43,
        // 42) gives x 18 and y 36, which is column 1 and row 2, so it maps to slot index 1 + 1 + 6
        // = 8.
        if (!container.crafting || x < 0 || y < 0 || x >= 54 || y >= 54 || x % 18 != 0 || y % 18 != 0) {
            return null;
        }
        Slot slot = container.field_75151_b.get(1 + x / 18 + y / 18 * 3);
        // The slot must belong to the matrix and sit at the expected position; otherwise null
        // comes back rather than the wrong slot.
        return slot.field_75224_c == container.matrix
                && slot.field_75223_e == recipeX + OFFSET_X && slot.field_75221_f == recipeY + OFFSET_Y ? slot : null;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        String name = method.getName();
        if (method.getDeclaringClass() == Object.class) {
            // Object methods are answered here, which gives the proxy identity equality and keeps
            // them away from the delegate.
            if (name.equals("equals")) return proxy == args[0];
            if (name.equals("hashCode")) return System.identityHashCode(proxy);
            return "SSN crafting overlay";
        }
        if (name.equals("craft") || name.equals("canCraft")) {
            // This handler reports false for both, so NEI is not offered a direct craft.
            return false;
        }
        if (args != null && args.length >= 3 && args[0] instanceof GuiContainer) {
            GuiContainer gui = (GuiContainer) args[0];
            boolean valid = gui instanceof NetworkGui && gui.field_147002_h instanceof NetworkContainer;
            NetworkContainer container = valid ? (NetworkContainer) gui.field_147002_h : null;
            // args[1] and args[2] are passed as the handler and index to getIngredientStacks.
            List<?> stacks = (List<?>) ingredients.invoke(args[1], args[2]);
            valid = valid && container.crafting && !stacks.isEmpty() && stacks.size() <= 9;
            // Marks grid slots already taken, so two ingredients on one slot make the recipe
            // invalid.
            boolean[] used = new boolean[10];
            if (valid) for (Object stack : stacks) {
                int x = stack.getClass().getField("relx").getInt(stack);
                int y = stack.getClass().getField("rely").getInt(stack);
                Slot slot = craftingSlot(container, x, y);
                if (slot == null || used[slot.field_75222_d]) { valid = false; break; }
                used[slot.field_75222_d] = true;
                // An ingredient that matches the held remote's item makes the recipe invalid.
                // Damage WILDCARD_VALUE (32767) counts as a wildcard.
                if (container.remoteSlot >= 0) {
                    ItemStack remote = container.player.field_71071_by.func_70301_a(container.remoteSlot);
                    for (ItemStack choice : (ItemStack[]) stack.getClass().getField("items").get(stack)) {
                        if (remote != null && choice != null && remote.func_77973_b() == choice.func_77973_b()
                                && (choice.func_77952_i() == OreDictionary.WILDCARD_VALUE || remote.func_77952_i() == choice.func_77952_i())) valid = false;
                    }
                }
            }
            // canFillCraftingGrid returns the verdict, an invalid presenceOverlay shows nothing,
            // and an invalid or blocked transfer returns 0 or null to match its return type. All
            // other calls reach the default handler.
            if (name.equals("canFillCraftingGrid")) return valid;
            if (name.equals("presenceOverlay") && !valid) return Collections.emptyList();
            if ((name.equals("overlayRecipe") || name.equals("transferRecipe")) && (!valid || !clearToPlayer(container))) {
                return method.getReturnType() == Integer.TYPE ? Integer.valueOf(0) : null;
            }
        }
        try {
            return method.invoke(delegate, args);
        } catch (InvocationTargetException failure) {
            // Unwraps the reflection wrapper so NEI sees the delegate's own exception.
            throw failure.getCause();
        }
    }

    /**
     * Moves items already in the crafting grid into the player inventory before filling.
     * Fails if the cursor holds an item or a grid slot cannot be emptied.
     */
    private static boolean clearToPlayer(NetworkContainer container) {
        // Grid slots are container slots 1 to 9, and slots 10 to 45 are searched for places in the
        // player's own inventory.
        if (container.player.field_71071_by.func_70445_o() != null) return false;
        for (int input = 1; input <= 9; input++) {
            Slot source = container.field_75151_b.get(input);
            if (!source.func_75216_d()) continue;
            click(container, input);
            // Tries inventory slots in order, clicking each one that accepts the held stack and is
            // empty or holds the same item below the lower of its stack limit and the slot limit,
            // and stops once the cursor is empty.
            for (int index = 10; index < 46 && container.player.field_71071_by.func_70445_o() != null; index++) {
                Slot destination = container.field_75151_b.get(index);
                ItemStack held = container.player.field_71071_by.func_70445_o();
                ItemStack existing = destination.func_75211_c();
                if (destination.field_75224_c == container.player.field_71071_by && destination.func_75214_a(held)
                        && (existing == null || Stacks.INSTANCE.same(existing, held)
                        && existing.field_77994_a < Math.min(existing.func_77976_d(), destination.func_75219_a())))
                    click(container, index);
            }
            // If anything is still held, clicking the source slot again puts it back before
            // failing.
            if (container.player.field_71071_by.func_70445_o() != null) { click(container, input); return false; }
            // A grid slot that still holds items after the pickup means the grid cannot be fully
            // cleared.
            if (source.func_75216_d()) return false;
        }
        return true;
    }

    private static void click(NetworkContainer container, int slot) {
        // Uses the container's window id, so the click applies to this open window; the other two
        // arguments are both 0.
        Minecraft.func_71410_x().field_71442_b.func_78753_a(container.field_75152_c, slot, 0, 0, container.player);
    }
}
