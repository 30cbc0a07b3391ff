/*
 * Defines every block of the network through one class parametrised by kind. Kinds 3 to 8 are
 * cables, drawn as a small centre box with connection properties and an optional facade; the other
 * kinds are full blocks. func_176213_c and func_176204_a both lead to changed, which on the server
 * clears the node's inventory cache and refreshes its own master and the masters of adjacent nodes
 * before syncing the tile. Cable appearance is computed on demand: func_176221_a fills in the
 * connection, target and covered properties from neighbouring tiles, and the collision method adds
 * one arm box per linked side. Sneak-clicking a cable rotates it, and a sneaking left click sets
 * or clears its facade.
 */
package weldevex.storagenetwork.legacy;

import java.util.List;

import weldevex.storagenetwork.legacy.core.Position;
import weldevex.storagenetwork.legacy.core.TerminalLayout;

import net.minecraft.block.Block;
import net.minecraft.block.BlockContainer;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.IProperty;
import net.minecraft.block.properties.PropertyBool;
import net.minecraft.block.properties.PropertyInteger;
import net.minecraft.block.state.BlockState;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.BlockPos;
import net.minecraft.util.EnumFacing;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

public class NetworkBlock extends BlockContainer {
    /**
     * Indexed by EnumFacing ordinal in func_176221_a, so the order down, up, north, south, west,
     * east must stay aligned with that enum.
     */
    public static final PropertyBool[] CONNECTED = new PropertyBool[]{PropertyBool.func_177716_a("down"), PropertyBool.func_177716_a("up"), PropertyBool.func_177716_a("north"), PropertyBool.func_177716_a("south"), PropertyBool.func_177716_a("west"), PropertyBool.func_177716_a("east")};
    /**
     * Values 0 to 5 are a facing ordinal; 6 means no target side.
     */
    public static final PropertyInteger TARGET = PropertyInteger.func_177719_a("target", 0, 6);
    public static final PropertyBool COVERED = PropertyBool.func_177716_a("covered");
    /**
     * Selects the registry name from StorageNetwork.NAMES, the hardness, the tile type, the
     * whitelist flag and whether the block behaves as a cable.
     */
    public final int kind;

    public NetworkBlock(int kind) {
        super(Material.field_151576_e);
        this.kind = kind;
        this.func_149663_c("storagenetwork:" + StorageNetwork.NAMES[kind]);
        this.func_149647_a(StorageNetwork.TAB);
        this.func_149711_c(this.cable() ? 1.4f : 2.0f);
        IBlockState state = this.field_176227_L.func_177621_b();
        if (this.cable()) {
            // Cable defaults are no target, no cover and no connections; the real values are
            // filled in by func_176221_a.
            state = state.func_177226_a(TARGET, 6).func_177226_a(COVERED, false);
            for (PropertyBool property : CONNECTED) {
                state = state.func_177226_a(property, false);
            }
        }
        this.func_180632_j(state);
        if (this.cable()) {
            this.field_149787_q = false;
            this.func_149713_g(0);
            this.field_149783_u = true;
            // The centre box spans 0.3125 to 0.6875 on each axis; the collision code reuses these
            // bounds and restores them afterwards.
            this.func_149676_a(0.3125f, 0.3125f, 0.3125f, 0.6875f, 0.6875f, 0.6875f);
        }
    }

    public boolean cable() {
        return this.kind >= 3 && this.kind <= 8;
    }

    public TileEntity func_149915_a(World world, int meta) {
        // Kind 0 gets a TileMaster, and kinds 5 and 6 are created with whitelist set.
        TileNode tile = this.kind == 0 ? new TileMaster() : new TileNode();
        tile.whitelist = this.kind == 5 || this.kind == 6;
        return tile;
    }

    protected BlockState func_180661_e() {
        // Only CableBlock instances get the eight cable properties; any other block has a state
        // with no properties.
        IProperty[] properties = this instanceof CableBlock ? new IProperty[]{CONNECTED[0], CONNECTED[1], CONNECTED[2], CONNECTED[3], CONNECTED[4], CONNECTED[5], TARGET, COVERED} : new IProperty[]{};
        return new BlockState(this, properties);
    }

    @Override
    public int func_176201_c(IBlockState state) {
        // Nothing is stored in metadata; the displayed cable state is rebuilt from the tile entity
        // each time.
        return 0;
    }

    @Override
    public IBlockState func_176203_a(int meta) {
        return this.func_176223_P();
    }

    public boolean func_149662_c() {
        return !this.cable();
    }

    public boolean func_149686_d() {
        return !this.cable();
    }

    @Override
    public int func_149645_b() {
        return 3;
    }

    public IBlockState func_176221_a(IBlockState state, IBlockAccess world, BlockPos pos) {
        if (!this.cable()) {
            return state;
        }
        TileEntity raw = world.func_175625_s(pos);
        TileNode tile = raw instanceof TileNode ? (TileNode)raw : null;
        boolean covered = tile != null && !tile.facade.isEmpty();
        // A tile with direction 2 and no facade gives TARGET 2; a facade forces TARGET 6 and,
        // below, all connections off.
        state = state.func_177226_a(COVERED, covered).func_177226_a(TARGET, tile != null && tile.direction >= 0 && !covered ? tile.direction : 6);
        for (EnumFacing facing : EnumFacing.values()) {
            // Only neighbours that are TileNodes count as connections.
            boolean connected = !covered && world.func_175625_s(pos.func_177972_a(facing)) instanceof TileNode;
            state = state.func_177226_a(CONNECTED[facing.ordinal()], connected);
        }
        return state;
    }

    public void func_176213_c(World world, BlockPos pos, IBlockState state) {
        this.changed(world, pos);
    }

    public void func_176204_a(World world, BlockPos pos, IBlockState state, Block neighbor) {
        this.changed(world, pos);
    }

    private void changed(World world, BlockPos pos) {
        // Network updates run only on the server.
        if (world.field_72995_K) {
            return;
        }
        TileEntity raw = world.func_175625_s(pos);
        if (!(raw instanceof TileNode)) {
            return;
        }
        TileNode tile = (TileNode)raw;
        tile.clearInventoryCache();
        // Kinds 4 to 8 recompute their direction; kind 3 is a cable but does not.
        if (this.kind >= 4 && this.kind <= 8) {
            tile.findDirection();
        }
        TileMaster master = tile instanceof TileMaster ? (TileMaster)tile : tile.master();
        if (master != null) {
            master.refresh();
        }
        // Adjacent nodes may report a different master, so each neighbour's master is refreshed as
        // well.
        for (EnumFacing facing : EnumFacing.values()) {
            TileEntity neighbor = Platform.tile(world, tile.position().offset(facing.ordinal()));
            if (!(neighbor instanceof TileNode)) continue;
            TileMaster neighborMaster = neighbor instanceof TileMaster ? (TileMaster)neighbor : ((TileNode)neighbor).master();
            if (neighborMaster == null) continue;
            neighborMaster.refresh();
        }
        Platform.sync(tile);
    }

    public boolean func_180639_a(World world, BlockPos pos, IBlockState state, EntityPlayer player, EnumFacing side, float hitX, float hitY, float hitZ) {
        if (world.field_72995_K) {
            // The client result mirrors the server branches: true for a sneaking cable click or
            // for a kind that has a block GUI.
            return player.func_70093_af() && this.cable() || TerminalLayout.hasBlockGui(this.kind);
        }
        TileEntity raw = world.func_175625_s(pos);
        if (!(raw instanceof TileNode)) {
            return false;
        }
        TileNode tile = (TileNode)raw;
        if (player.func_70093_af() && this.cable()) {
            tile.rotate();
            return true;
        }
        if (!TerminalLayout.hasBlockGui(this.kind)) {
            return false;
        }
        player.openGui(StorageNetwork.instance, 0, world, pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());
        return true;
    }

    public void func_180649_a(World world, BlockPos pos, EntityPlayer player) {
        // Proceeds only on the server, for a sneaking player, on a cable, and when func_175151_a
        // allows the held item at this position.
        if (world.field_72995_K || !player.func_70093_af() || !this.cable() || !player.func_175151_a(pos, EnumFacing.UP, player.func_70694_bm())) {
            return;
        }
        TileEntity raw = world.func_175625_s(pos);
        if (!(raw instanceof TileNode)) {
            return;
        }
        TileNode tile = (TileNode)raw;
        ItemStack stack = player.func_70694_bm();
        // An empty hand removes the facade.
        if (Stacks.INSTANCE.empty(stack)) {
            tile.facade = "";
            Platform.sync(tile);
            return;
        }
        if (!(stack.func_77973_b() instanceof ItemBlock) || !StorageNetwork.allowed(Platform.itemName(stack.func_77973_b()), StorageNetwork.facadeBlacklist)) {
            return;
        }
        Block facade = Block.func_149634_a(stack.func_77973_b());
        // Rejects network blocks and any block whose func_149645_b differs from 3, the value this
        // class returns.
        if (facade == null || facade instanceof NetworkBlock || facade.func_149645_b() != 3) {
            return;
        }
        // The facade is stored as the block's registry key string, and the metadata is masked to 0
        // to 15.
        tile.facade = String.valueOf(Block.field_149771_c.func_177774_c(facade));
        tile.facadeMeta = stack.func_77952_i() & 15;
        Platform.sync(tile);
    }

    @Override
    public void func_180663_b(World world, BlockPos pos, IBlockState state) {
        TileEntity raw = world.func_175625_s(pos);
        if (raw instanceof TileNode && !world.field_72995_K) {
            TileNode tile = (TileNode)raw;
            // Contents are dropped on the server before the base class removes the block.
            tile.dropContents();
        }
        super.func_180663_b(world, pos, state);
    }

    @Override
    public void func_180638_a(World world, BlockPos pos, IBlockState state, AxisAlignedBB mask, List<AxisAlignedBB> collision, Entity entity) {
        if (!this.cable()) {
            super.func_180638_a(world, pos, state, mask, collision, entity);
            return;
        }
        TileEntity raw = world.func_175625_s(pos);
        TileNode tile = raw instanceof TileNode ? (TileNode)raw : null;
        // With facade collision on, the facade block's own boxes replace the cable shape entirely.
        if (StorageNetwork.facadeCollision && tile != null && !tile.facade.isEmpty()) {
            Block facade = Platform.findBlock(tile.facade);
            if (facade != null && !(facade instanceof NetworkBlock)) {
                IBlockState facadeState = facade.func_176203_a(tile.facadeMeta);
                facade.func_180638_a(world, pos, facadeState, mask, collision, entity);
                return;
            }
        }
        // The centre box is set before it is added, because earlier calls may have left the bounds
        // changed.
        this.func_149676_a(0.3125f, 0.3125f, 0.3125f, 0.6875f, 0.6875f, 0.6875f);
        super.func_180638_a(world, pos, state, mask, collision, entity);
        // Add an arm towards every connected node and towards the target side
        for (EnumFacing facing : EnumFacing.values()) {
            TileEntity neighbor = Platform.tile(world, new Position(Platform.dimension(world), pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p()).offset(facing.ordinal()));
            // An arm is added toward any TileNode neighbour and toward the tile's direction even
            // when nothing is there.
            if (!(neighbor instanceof TileNode) && (tile == null || tile.direction != facing.ordinal())) continue;
            int side = facing.ordinal();
            // Only the bound on the arm's side is pushed to the block edge; side 4 makes minX 0,
            // giving an arm from x 0 to 0.6875.
            this.func_149676_a(side == 4 ? 0.0f : 0.3125f, side == 0 ? 0.0f : 0.3125f, side == 2 ? 0.0f : 0.3125f, side == 5 ? 1.0f : 0.6875f, side == 1 ? 1.0f : 0.6875f, side == 3 ? 1.0f : 0.6875f);
            super.func_180638_a(world, pos, state, mask, collision, entity);
        }
        // The block's shared bounds are put back to the centre box so later bounds queries do not
        // see the last arm.
        this.func_149676_a(0.3125f, 0.3125f, 0.3125f, 0.6875f, 0.6875f, 0.6875f);
    }

    /**
     * A separate subclass exists so that func_180661_e can choose the cable properties by type.
     */
    public static final class CableBlock extends NetworkBlock {
        public CableBlock(int kind) {
            super(kind);
        }
    }
}
