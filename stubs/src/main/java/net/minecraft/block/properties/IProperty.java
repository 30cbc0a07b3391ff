// Part of the stand-in for Minecraft 1.8.9 / Forge; not part of the mod.
package net.minecraft.block.properties;

import java.util.Collection;

public interface IProperty {
    String getName();

    /** The allowed values, the first of them being the base state's value. */
    Collection<? extends Comparable<?>> getAllowedValues();
}
