// Part of the stand-in for Minecraft 1.8.9 / Forge; not part of the mod.
package net.minecraft.client.renderer.tileentity;

import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ResourceLocation;

public abstract class TileEntitySpecialRenderer<T extends TileEntity> {
    public abstract void func_180535_a(T tile, double x, double y, double z, float partial, int destroy);

    /**
     * Binds nothing here, unlike the game, which binds the texture.
     */
    protected void func_147499_a(ResourceLocation texture) {
    }
}
