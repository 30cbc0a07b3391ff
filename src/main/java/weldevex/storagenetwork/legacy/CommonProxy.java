/*
 * Default proxy shared by both sides. Its lifecycle hooks and receive do nothing, and only its
 * server half of the GUI handler builds containers: id 1 opens a remote container for inventory
 * slot x, and id 0 a block container at x, y, z.
 */
package weldevex.storagenetwork.legacy;

import weldevex.storagenetwork.legacy.core.TerminalLayout;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.network.IGuiHandler;

/** Server/headless-safe gateway used by both physical sides. */
public class CommonProxy implements IGuiHandler {

    public void preInit() {
    }

    public void init() {
    }

    public int cableRenderId() {
        return -1;
    }

    public void receive(NBTTagCompound tag) {
    }

    @Override
    public Object getServerGuiElement(int id, EntityPlayer player, World world, int x, int y, int z) {
        if (id == 1) {
            // The slot number comes from the client, so the range and the linked remote are
            // checked again here before a container is built.
            if (x < 0 || x >= 36 || RemoteItem.validMaster(player, player.field_71071_by.func_70301_a(x)) == null) {
                return null;
            }
            return new NetworkContainer(player, null, x);
        }
        TileEntity tile = world.func_175625_s(new BlockPos(x, y, z));
        // On top of the client's checks, the server also requires the tile's func_70300_a check to
        // pass for this player.
        return id == 0 && tile instanceof TileNode && TerminalLayout.hasBlockGui(((TileNode) tile).kind())
                && ((TileNode) tile).func_70300_a(player)
                ? new NetworkContainer(player, (TileNode) tile, -1) : null;
    }

    @Override
    public Object getClientGuiElement(int id, EntityPlayer player, World world, int x, int y, int z) {
        return null;
    }
}
