// Part of the stand-in for Minecraft 1.8.9 / Forge; not part of the mod.
package net.minecraft.tileentity;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.Packet;
import net.minecraft.network.play.server.S35PacketUpdateTileEntity;
import net.minecraft.util.BlockPos;
import net.minecraft.world.World;

public abstract class TileEntity {
    /** Tile entity ids, as saved in a tile's NBT, and their classes. */
    public static final Map<String, Class<? extends TileEntity>> IDS = new LinkedHashMap<>();

    public World field_145850_b;
    private BlockPos pos = new BlockPos(0, 0, 0);
    private boolean invalid;

    public static void addMapping(Class<? extends TileEntity> type, String id) {
        if (IDS.containsKey(id)) throw new IllegalArgumentException("Duplicate tile entity id " + id);
        IDS.put(id, type);
    }

    private String id() {
        for (Map.Entry<String, Class<? extends TileEntity>> entry : IDS.entrySet()) if (entry.getValue() == getClass()) return entry.getKey();
        throw new IllegalStateException(getClass() + " is missing a mapping");
    }

    public void func_145839_a(NBTTagCompound root) {
        pos = new BlockPos(root.func_74762_e("x"), root.func_74762_e("y"), root.func_74762_e("z"));
    }

    public void func_145841_b(NBTTagCompound root) {
        root.func_74778_a("id", id());
        root.func_74768_a("x", pos.func_177958_n());
        root.func_74768_a("y", pos.func_177956_o());
        root.func_74768_a("z", pos.func_177952_p());
    }

    public static TileEntity func_145827_c(NBTTagCompound root) {
        Class<? extends TileEntity> type = IDS.get(root.func_74779_i("id"));
        if (type == null) return null;
        try {
            TileEntity tile = type.getDeclaredConstructor().newInstance();
            tile.func_145839_a(root);
            return tile;
        } catch (ReflectiveOperationException error) {
            // A class without a usable no-argument constructor throws here, unlike Minecraft,
            // which logs the error and returns null.
            throw new IllegalStateException(error);
        }
    }

    public World func_145831_w() {
        return field_145850_b;
    }

    public void func_145834_a(World world) {
        field_145850_b = world;
    }

    public BlockPos func_174877_v() {
        return pos;
    }

    public void func_174878_a(BlockPos pos) {
        this.pos = pos;
    }

    public Block func_145838_q() {
        return field_145850_b.func_180495_p(pos).func_177230_c();
    }

    /**
     * Does nothing, unlike Minecraft, which marks the chunk for saving and updates comparators
     * next to the block.
     */
    public void func_70296_d() {
    }

    public boolean func_145837_r() {
        return invalid;
    }

    public void func_145843_s() {
        invalid = true;
    }

    public void func_145829_t() {
        invalid = false;
    }

    public Packet func_145844_m() {
        return null;
    }

    public void onDataPacket(NetworkManager manager, S35PacketUpdateTileEntity packet) {
    }

    public void onChunkUnload() {
    }
}
