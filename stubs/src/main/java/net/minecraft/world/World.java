// Part of the stand-in for Minecraft 1.8.9 / Forge; not part of the mod.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.block.Block;
import net.minecraft.block.ITileEntityProvider;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.network.Packet;
import net.minecraft.network.play.server.S35PacketUpdateTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.BlockPos;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ITickable;

/** One dimension's blocks, tiles and entities, on the server or on the client. */
public class World implements IBlockAccess {
    public final boolean field_72995_K;
    public final WorldProvider field_73011_w;
    public final List<EntityPlayer> field_73010_i = new ArrayList<>();
    public final List<TileEntity> field_147482_g = new ArrayList<>();
    public final List<Entity> loadedEntityList = new ArrayList<>();
    /** The client world that mirrors this server world, or null. */
    public World mirror;
    private final Map<BlockPos, IBlockState> blocks = new HashMap<>();
    private final Map<BlockPos, TileEntity> tiles = new HashMap<>();
    private final Set<Long> unloaded = new HashSet<>();
    private long time;

    public World(int dimension, boolean remote) {
        field_73011_w = new WorldProvider(dimension);
        field_72995_K = remote;
    }

    private static long chunk(BlockPos pos) {
        return ((long) (pos.func_177958_n() >> 4) << 32) ^ ((pos.func_177952_p() >> 4) & 0xffffffffL);
    }

    public boolean func_175667_e(BlockPos pos) {
        return !unloaded.contains(chunk(pos));
    }

    public IBlockState func_180495_p(BlockPos pos) {
        IBlockState state = func_175667_e(pos) ? blocks.get(pos) : null;
        return state == null ? Blocks.air.func_176223_P() : state;
    }

    public TileEntity func_175625_s(BlockPos pos) {
        return func_175667_e(pos) ? tiles.get(pos) : null;
    }

    /**
     * Sets a block: the old block breaks, the new block's tile is made and it is told it was added, the six
     * neighbours are told of the change, and the client world mirrors it.
     */
    public boolean func_175656_a(BlockPos pos, IBlockState state) {
        IBlockState old = func_180495_p(pos);
        Block block = state.func_177230_c();
        if (state == Blocks.air.func_176223_P()) blocks.remove(pos);
        else blocks.put(pos, state);
        if (old.func_177230_c() != block) {
            if (!field_72995_K) old.func_177230_c().func_180663_b(this, pos, old);
            else if (old.func_177230_c() instanceof ITileEntityProvider) removeTileEntity(pos);
            if (block instanceof ITileEntityProvider && !tiles.containsKey(pos)) {
                setTileEntity(pos, ((ITileEntityProvider) block).func_149915_a(this, block.func_176201_c(state)));
            }
            if (!field_72995_K) block.func_176213_c(this, pos, state);
        }
        if (mirror != null) mirror.func_175656_a(pos, state);
        for (EnumFacing facing : EnumFacing.values()) {
            BlockPos next = pos.func_177972_a(facing);
            func_180495_p(next).func_177230_c().func_176204_a(this, next, func_180495_p(next), block);
        }
        // Always true here; Minecraft returns false outside the world's height or when nothing
        // changed.
        return true;
    }

    public boolean func_175698_g(BlockPos pos) {
        return func_175656_a(pos, Blocks.air.func_176223_P());
    }

    public void setTileEntity(BlockPos pos, TileEntity tile) {
        removeTileEntity(pos);
        tile.func_145834_a(this);
        tile.func_174878_a(pos);
        tile.func_145829_t();
        tiles.put(pos, tile);
        field_147482_g.add(tile);
    }

    public void removeTileEntity(BlockPos pos) {
        TileEntity tile = tiles.remove(pos);
        if (tile != null) {
            tile.func_145843_s();
            field_147482_g.remove(tile);
        }
    }

    /** Unloads the chunk holding pos: its tiles are told and leave the world, and its blocks read as air. */
    public void unloadChunk(BlockPos pos) {
        for (TileEntity tile : new ArrayList<>(field_147482_g)) {
            if (chunk(tile.func_174877_v()) == chunk(pos)) {
                tile.onChunkUnload();
                tiles.remove(tile.func_174877_v());
                field_147482_g.remove(tile);
            }
        }
        unloaded.add(chunk(pos));
    }

    /** Sends the tile's description packet to the client world's tile at pos. */
    public void func_175689_h(final BlockPos pos) {
        TileEntity tile = func_175625_s(pos);
        final Packet packet = tile == null ? null : tile.func_145844_m();
        if (!field_72995_K && mirror != null && packet instanceof S35PacketUpdateTileEntity) Minecraft.func_71410_x().post(packet);
    }

    public void func_175704_b(BlockPos from, BlockPos to) {
    }

    public float func_175724_o(BlockPos pos) {
        // Always full brightness here; Minecraft derives it from the light level.
        return 1.0f;
    }

    public boolean func_72838_d(Entity entity) {
        loadedEntityList.add(entity);
        return true;
    }

    public long func_82737_E() {
        return time;
    }

    /** One tick: the time moves on and every tickable tile updates. */
    public void tick() {
        time++;
        for (TileEntity tile : new ArrayList<>(field_147482_g)) {
            if (tile instanceof ITickable && !tile.func_145837_r() && tiles.get(tile.func_174877_v()) == tile) ((ITickable) tile).func_73660_a();
        }
        loadedEntityList.removeIf(entity -> entity.field_70128_L);
    }
}
