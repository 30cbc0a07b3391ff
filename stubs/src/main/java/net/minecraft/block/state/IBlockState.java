// Part of the stand-in for Minecraft 1.8.9 / Forge; not part of the mod.
package net.minecraft.block.state;

import net.minecraft.block.Block;
import net.minecraft.block.properties.IProperty;

public interface IBlockState {
    Block func_177230_c();

    IBlockState func_177226_a(IProperty property, Comparable<?> value);

    Comparable<?> getValue(IProperty property);
}
