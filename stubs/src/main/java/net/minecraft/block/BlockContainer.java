// Part of the stand-in for Minecraft 1.8.9 / Forge; not part of the mod.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.util.BlockPos;
import net.minecraft.world.World;

public abstract class BlockContainer extends Block implements ITileEntityProvider {
    protected BlockContainer(Material material) {
        // The render type stays 3 here. The game's BlockContainer gives -1.
        super(material);
    }

    protected BlockContainer(String name, int renderType) {
        super(name, renderType);
    }

    @Override
    public void func_180663_b(World world, BlockPos pos, IBlockState state) {
        super.func_180663_b(world, pos, state);
        world.removeTileEntity(pos);
    }
}
