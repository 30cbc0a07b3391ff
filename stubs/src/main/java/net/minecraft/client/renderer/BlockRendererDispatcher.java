// Part of the stand-in for Minecraft 1.8.9 / Forge; not part of the mod.
package net.minecraft.client.renderer;

import net.minecraft.block.state.IBlockState;

/** No renderer: drawing a block does nothing. */
public class BlockRendererDispatcher {
    public void func_175016_a(IBlockState state, float brightness) {
    }
}
