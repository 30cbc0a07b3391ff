// Part of the stand-in for Minecraft 1.8.9 / Forge; not part of the mod.
package net.minecraft.block.properties;

import java.util.Arrays;
import java.util.Collection;

public class PropertyBool implements IProperty {
    private final String name;

    private PropertyBool(String name) {
        this.name = name;
    }

    public static PropertyBool func_177716_a(String name) {
        return new PropertyBool(name);
    }

    public String getName() {
        return name;
    }

    public Collection<Boolean> getAllowedValues() {
        // False comes first here, so it is the base value; 1.8.9 lists true first.
        return Arrays.asList(false, true);
    }
}
