// Part of the stand-in for Minecraft 1.8.9 / Forge; not part of the mod.
package net.minecraft.block.properties;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PropertyInteger implements IProperty {
    private final String name;
    private final List<Integer> values = new ArrayList<>();

    private PropertyInteger(String name, int min, int max) {
        this.name = name;
        for (int value = min; value <= max; value++) values.add(value);
    }

    public static PropertyInteger func_177719_a(String name, int min, int max) {
        // No range checks here. The game throws unless 0 <= min < max.
        return new PropertyInteger(name, min, max);
    }

    public String getName() {
        return name;
    }

    public Collection<Integer> getAllowedValues() {
        return values;
    }
}
