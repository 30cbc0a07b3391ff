/*
 * Sets up a mod item with a storagenetwork name in the mod's tab; with more than one variant it
 * lists one stack per damage value and adds the damage to its name, so damage 3 becomes the base
 * name plus _3, while a single-variant item keeps the plain name.
 */
package weldevex.storagenetwork.legacy;

import java.util.List;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

/** An item of the mod; with more than one variant, each damage value is its own variant. */
public class NetworkItem extends Item {
    public final String name;
    public final int variants;

    public NetworkItem(String name, int variants) {
        this.name = name;
        this.variants = variants;
        func_77655_b("storagenetwork:" + name);
        func_77637_a(StorageNetwork.TAB);
        func_77627_a(variants > 1);
    }

    @Override
    public void func_150895_a(Item item, CreativeTabs tab, List<ItemStack> list) {
        for (int i = 0; i < variants; i++) list.add(new ItemStack(item, 1, i));
    }

    @Override
    public String func_77667_c(ItemStack stack) {
        return super.func_77667_c(stack) + (variants > 1 ? "_" + stack.func_77952_i() : "");
    }
}
