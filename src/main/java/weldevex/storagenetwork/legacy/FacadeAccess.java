/*
 * Wraps another block access so that a single position reports a chosen block and metadata with no
 * tile entity. Every other position forwards to the wrapped view, and so do the lighting, biome
 * and height queries. here compares a query with the stored coordinates, and each override then
 * picks between the stored values and the delegate.
 */
package weldevex.storagenetwork.legacy;

import net.minecraft.block.Block;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.biome.BiomeGenBase;
import net.minecraftforge.common.util.ForgeDirection;

/**
 * Block access view that reports a given block and metadata at one position
 * and forwards everything else to the wrapped access.
 */
public final class FacadeAccess implements IBlockAccess {

    private final IBlockAccess delegate;
    private final int x;
    private final int y;
    private final int z;
    private final int metadata;
    private final Block block;

    public FacadeAccess(IBlockAccess delegate, int x, int y, int z, Block block, int metadata) {
        this.delegate = delegate;
        this.x = x;
        this.y = y;
        this.z = z;
        this.block = block;
        this.metadata = metadata;
    }

    /**
     * All three coordinates must match exactly, so neighbours of the position always go to the
     * delegate.
     */
    private boolean here(int x, int y, int z) {
        return this.x == x && this.y == y && this.z == z;
    }

    @Override
    public Block func_147439_a(int x, int y, int z) {
        return here(x, y, z) ? block : delegate.func_147439_a(x, y, z);
    }

    @Override
    public int func_72805_g(int x, int y, int z) {
        return here(x, y, z) ? metadata : delegate.func_72805_g(x, y, z);
    }

    @Override
    public TileEntity func_147438_o(int x, int y, int z) {
        // There is no tile entity at the position, so code drawing the substituted block never
        // sees the cable's own tile.
        return here(x, y, z) ? null : delegate.func_147438_o(x, y, z);
    }

    @Override
    public int func_72802_i(int x, int y, int z, int light) {
        // Light is still read from the real world, even at the position.
        return delegate.func_72802_i(x, y, z, light);
    }

    @Override
    public boolean func_147437_c(int x, int y, int z) {
        // This reports false at the position, whatever the delegate would say.
        return !here(x, y, z) && delegate.func_147437_c(x, y, z);
    }

    @Override
    public BiomeGenBase func_72807_a(int x, int z) {
        return delegate.func_72807_a(x, z);
    }

    @Override
    public int func_72800_K() {
        return delegate.func_72800_K();
    }

    @Override
    public boolean func_72806_N() {
        return delegate.func_72806_N();
    }

    @Override
    public int func_72879_k(int x, int y, int z, int side) {
        return delegate.func_72879_k(x, y, z, side);
    }

    @Override
    public boolean isSideSolid(int x, int y, int z, ForgeDirection side, boolean defaultValue) {
        // At the position, the stored block answers using this view, and defaultValue is not used.
        return here(x, y, z) ? block.isSideSolid(this, x, y, z, side) : delegate.isSideSolid(x, y, z, side, defaultValue);
    }
}
