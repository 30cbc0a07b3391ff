// Part of the stand-in for Minecraft 1.8.9 / Forge; not part of the mod.
package net.minecraft.creativetab;

import net.minecraft.item.Item;

public abstract class CreativeTabs {
    private final String label;

    public CreativeTabs(String label) {
        this.label = label;
    }

    public abstract Item func_78016_d();

    /** With no language files loaded, the translation is the key itself. */
    public String func_78024_c() {
        return "itemGroup." + label;
    }
}
