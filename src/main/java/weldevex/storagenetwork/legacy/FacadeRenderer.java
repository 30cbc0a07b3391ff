/*
 * Draws the facade block named on a TileNode at the tile's position, using that block's state for
 * the stored facadeMeta. Nothing is drawn when the facade name is empty, when Platform.findBlock
 * cannot resolve it, or when it names a NetworkBlock.
 */
package weldevex.storagenetwork.legacy;

import net.minecraft.block.Block;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;

import org.lwjgl.opengl.GL11;

/** Best-effort facade rendering. */
public final class FacadeRenderer extends TileEntitySpecialRenderer<TileNode> {

    @Override
    public void func_180535_a(TileNode tile, double x, double y, double z, float partial, int destroy) {
        if (tile.facade.isEmpty()) {
            return;
        }
        Block block = Platform.findBlock(tile.facade);
        if (block == null || block instanceof NetworkBlock) {
            return;
        }
        func_147499_a(TextureMap.field_110575_b);
        GL11.glPushMatrix();
        GL11.glTranslated(x, y, z);
        // The finally block pops the matrix even if drawing throws, which keeps the GL matrix
        // stack balanced.
        try {
            Minecraft.func_71410_x().func_175602_ab().func_175016_a(block.func_176203_a(tile.facadeMeta),
                    tile.func_145831_w().func_175724_o(tile.func_174877_v()));
        } finally {
            GL11.glPopMatrix();
        }
    }
}
