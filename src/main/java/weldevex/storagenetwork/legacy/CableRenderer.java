/*
 * Draws network cable blocks both as inventory items and in the world. In the world,
 * renderWorldBlock first checks the node tile for a facade; when that facade resolves to a
 * non-network block, it hands drawing to that block through a FacadeAccess view. Otherwise it
 * draws a central core, plus an arm toward each neighbouring TileNode and toward the node's own
 * direction, and that last arm also gets a flat plate. Any shared RenderBlocks state it changes is
 * put back in finally blocks.
 */
package weldevex.storagenetwork.legacy;

import cpw.mods.fml.client.registry.ISimpleBlockRenderingHandler;

import weldevex.storagenetwork.legacy.core.Position;

import net.minecraft.block.Block;
import net.minecraft.client.renderer.RenderBlocks;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.IBlockAccess;

import org.lwjgl.opengl.GL11;

public final class CableRenderer implements ISimpleBlockRenderingHandler {

    /**
     * Render id given to the constructor and returned unchanged by getRenderId.
     */
    private final int id;

    public CableRenderer(int id) {
        this.id = id;
    }

    @Override
    public int getRenderId() {
        return id;
    }

    @Override
    public boolean shouldRender3DInInventory(int model) {
        return true;
    }

    @Override
    public void renderInventoryBlock(Block block, int metadata, int model, RenderBlocks renderer) {
        // The arguments 0.3125 to 0.6875 on each axis describe the 6/16-wide core cube centred in
        // the cell, the same core the world drawing uses.
        renderer.func_147782_a(0.3125D, 0.3125D, 0.3125D, 0.6875D, 0.6875D, 0.6875D);
        GL11.glPushMatrix();
        // Shifting by half a cell centres the 0 to 1 cell on the origin.
        GL11.glTranslatef(-0.5F, -0.5F, -0.5F);
        Tessellator tessellator = Tessellator.field_78398_a;
        // Each of the six faces gets its own tessellator pass with a normal pointing out of that
        // face, and side i uses the icon block.func_149691_a(i, metadata).
        for (int side = 0; side < 6; side++) {
            tessellator.func_78382_b();
            switch (side) {
                case 0:
                    tessellator.func_78375_b(0, -1, 0);
                    renderer.func_147768_a(block, 0, 0, 0, block.func_149691_a(0, metadata));
                    break;
                case 1:
                    tessellator.func_78375_b(0, 1, 0);
                    renderer.func_147806_b(block, 0, 0, 0, block.func_149691_a(1, metadata));
                    break;
                case 2:
                    tessellator.func_78375_b(0, 0, -1);
                    renderer.func_147761_c(block, 0, 0, 0, block.func_149691_a(2, metadata));
                    break;
                case 3:
                    tessellator.func_78375_b(0, 0, 1);
                    renderer.func_147734_d(block, 0, 0, 0, block.func_149691_a(3, metadata));
                    break;
                case 4:
                    tessellator.func_78375_b(-1, 0, 0);
                    renderer.func_147798_e(block, 0, 0, 0, block.func_149691_a(4, metadata));
                    break;
                case 5:
                    tessellator.func_78375_b(1, 0, 0);
                    renderer.func_147764_f(block, 0, 0, 0, block.func_149691_a(5, metadata));
                    break;
            }
            tessellator.func_78381_a();
        }
        GL11.glPopMatrix();
        // The full 0 to 1 box goes back because the renderer is shared with other blocks.
        renderer.func_147782_a(0, 0, 0, 1, 1, 1);
    }

    @Override
    public boolean renderWorldBlock(IBlockAccess world, int x, int y, int z, Block block, int model, RenderBlocks renderer) {
        TileEntity tile = world.func_147438_o(x, y, z);
        TileNode node = tile instanceof TileNode ? (TileNode) tile : null;
        // A node with a facade is drawn as the disguising block instead of a cable
        if (node != null && !node.facade.isEmpty()) {
            Block facade = Platform.findBlock(node.facade);
            // A facade that names a NetworkBlock, or that cannot be found, falls through to normal
            // cable drawing.
            if (facade != null && !(facade instanceof NetworkBlock)) {
                IBlockAccess previous = renderer.field_147845_a;
                // While the facade is drawn, lookups at x, y, z see the facade block and
                // facadeMeta with no tile entity, and other positions still read the real world.
                renderer.field_147845_a = new FacadeAccess(world, x, y, z, facade, node.facadeMeta);
                try {
                    return renderer.func_147805_b(facade, x, y, z);
                } finally {
                    // This runs even if drawing throws, so later blocks are never drawn against
                    // the facade view.
                    renderer.field_147845_a = previous;
                    renderer.func_147782_a(0, 0, 0, 1, 1, 1);
                }
            }
        }
        boolean previousFaces = renderer.field_147837_f;
        // The earlier value of field_147837_f is kept and written back in the finally block.
        renderer.field_147837_f = true;
        try {
            renderer.func_147782_a(0.3125D, 0.3125D, 0.3125D, 0.6875D, 0.6875D, 0.6875D);
            renderer.func_147784_q(block, x, y, z);
            for (int side = 0; side < 6; side++) {
                int nx = x + Position.DX[side];
                int ny = y + Position.DY[side];
                int nz = z + Position.DZ[side];
                // The side the node points at always gets an arm, even with no TileNode there,
                // while other sides get one only when the neighbour is a TileNode.
                boolean target = node != null && node.direction == side;
                if (!target) {
                    TileEntity neighbor = world.func_147438_o(nx, ny, nz);
                    if (!(neighbor instanceof TileNode)) {
                        continue;
                    }
                }
                // Arms toward the target stop 1/16 short of the cell edge (0.0625 or 0.9375) to
                // leave room for the plate, and other arms reach 0 or 1.
                double outerMin = target ? 0.0625D : 0.0D;
                double outerMax = target ? 0.9375D : 1.0D;
                // For side 4, x runs from outerMin to 0.3125 while y and z keep the core's 0.3125
                // to 0.6875, giving an arm from the low-x edge into the core; side 5 uses 0.6875
                // to outerMax instead.
                renderer.func_147782_a(side == 4 ? outerMin : side == 5 ? 0.6875D : 0.3125D, side == 0 ? outerMin : side == 1 ? 0.6875D : 0.3125D, side == 2 ? outerMin : side == 3 ? 0.6875D : 0.3125D, side == 5 ? outerMax : side == 4 ? 0.3125D : 0.6875D, side == 1 ? outerMax : side == 0 ? 0.3125D : 0.6875D, side == 3 ? outerMax : side == 2 ? 0.3125D : 0.6875D);
                renderer.func_147784_q(block, x, y, z);
                if (target) {
                    // Flat plate on the face the node points at
                    renderer.func_147782_a(side == 4 ? 0.0D : side == 5 ? 0.9375D : 0.1875D, side == 0 ? 0.0D : side == 1 ? 0.9375D : 0.1875D, side == 2 ? 0.0D : side == 3 ? 0.9375D : 0.1875D, side == 4 ? 0.0625D : side == 5 ? 1.0D : 0.8125D, side == 0 ? 0.0625D : side == 1 ? 1.0D : 0.8125D, side == 2 ? 0.0625D : side == 3 ? 1.0D : 0.8125D);
                    renderer.func_147784_q(block, x, y, z);
                }
            }
        } finally {
            renderer.field_147837_f = previousFaces;
            renderer.func_147782_a(0, 0, 0, 1, 1, 1);
        }
        // The cable path always reports that something was drawn.
        return true;
    }
}
