// Part of the stand-in for Minecraft 1.8.9 / Forge; not part of the mod.
package net.minecraftforge.oredict;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.ItemStack;

/** Ore names, each with the stacks registered under it; damage WILDCARD_VALUE stands for any damage. */
public class OreDictionary {
    public static final int WILDCARD_VALUE = 32767;
    private static final List<String> names = new ArrayList<>();
    private static final List<List<ItemStack>> stacks = new ArrayList<>();

    /**
     * Unlike Forge, this posts no OreRegisterEvent and does not refuse the name "Unknown".
     */
    public static void registerOre(String name, ItemStack stack) {
        int id = names.indexOf(name);
        if (id < 0) {
            id = names.size();
            names.add(name);
            stacks.add(new ArrayList<ItemStack>());
        }
        stacks.get(id).add(stack.func_77946_l());
    }

    public static int[] getOreIDs(ItemStack stack) {
        List<Integer> ids = new ArrayList<>();
        for (int id = 0; id < stacks.size(); id++) {
            for (ItemStack ore : stacks.get(id)) {
                if (ore.func_77973_b() == stack.func_77973_b() && (ore.func_77952_i() == WILDCARD_VALUE || ore.func_77952_i() == stack.func_77952_i())) {
                    ids.add(id);
                    break;
                }
            }
        }
        int[] result = new int[ids.size()];
        for (int i = 0; i < result.length; i++) result[i] = ids.get(i);
        return result;
    }

    public static String getOreName(int id) {
        return id >= 0 && id < names.size() ? names.get(id) : "Unknown";
    }
}
