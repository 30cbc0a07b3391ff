// Part of the stand-in for Minecraft 1.8.9 / Forge; not part of the mod.
package net.minecraft.block;

import java.util.List;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.BlockPos;
import net.minecraft.world.World;

public class BlockAir extends Block {
    public BlockAir() {
        super("air", -1);
    }

    @Override
    public void func_180638_a(World world, BlockPos pos, IBlockState state, AxisAlignedBB mask, List<AxisAlignedBB> collision, Entity entity) {
    }
}
