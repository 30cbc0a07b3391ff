// Part of the stand-in for Minecraft 1.8.9 / Forge; not part of the mod.
package net.minecraft.network.play.server;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.Packet;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.BlockPos;

/** A tile's description, handed to the client world's tile at the same position. */
public class S35PacketUpdateTileEntity implements Packet {
    private final BlockPos pos;
    private final NBTTagCompound tag;

    /**
     * The type argument is ignored here; Minecraft keeps it.
     */
    public S35PacketUpdateTileEntity(BlockPos pos, int type, NBTTagCompound tag) {
        this.pos = pos;
        this.tag = tag;
    }

    public NBTTagCompound func_148857_g() {
        return tag;
    }

    public void apply() {
        TileEntity tile = Minecraft.func_71410_x().field_71441_e.func_175625_s(pos);
        if (tile != null) tile.onDataPacket(null, this);
    }
}
