package weldevex.storagenetwork.legacy;

import weldevex.storagenetwork.legacy.core.Position;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.BlockPos;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.common.DimensionManager;

/** The static bridge between the network's engine-free positions and the game. */
public final class Platform {
    private Platform() {
    }

    /**
     * Drops the dimension; the caller must already hold the matching world.
     */
    private static BlockPos pos(Position position) {
        return new BlockPos(position.x, position.y, position.z);
    }

    public static Position position(TileEntity tile) {
        BlockPos pos = tile.func_174877_v();
        // The dimension comes from the tile's own world.
        return new Position(dimension(tile.func_145831_w()), pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());
    }

    /** A null world, such as an unloaded dimension, holds no tile. */
    public static TileEntity tile(World world, Position position) {
        return world == null ? null : world.func_175625_s(pos(position));
    }

    /** The server world of a dimension, or null when it is not loaded. */
    public static World world(int dimension) {
        return DimensionManager.getWorld(dimension);
    }

    public static Block block(World world, Position position) {
        return world.func_180495_p(pos(position)).func_177230_c();
    }

    /** The registry name, the form the blacklists are written in. */
    public static String blockName(World world, Position position) {
        // String.valueOf turns a missing registry name into "null" rather than throwing.
        return String.valueOf(Block.field_149771_c.func_177774_c(block(world, position)));
    }

    public static String itemName(Item item) {
        return String.valueOf(Item.field_150901_e.func_177774_c(item));
    }

    /** The item's registry domain, which is its mod id. */
    public static String modName(Item item) {
        ResourceLocation name = Item.field_150901_e.func_177774_c(item);
        // An unregistered item has the empty domain.
        return name == null ? "" : name.func_110624_b();
    }

    public static Block findBlock(String name) {
        return Block.field_149771_c.func_82594_a(new ResourceLocation(name));
    }

    public static int dimension(World world) {
        return world.field_73011_w.func_177502_q();
    }

    /** Marks the tile dirty, then has its description packet sent to the client. */
    public static void sync(TileEntity tile) {
        tile.func_70296_d();
        // Marks the block for update, which resends the tile's description packet.
        tile.func_145831_w().func_175689_h(tile.func_174877_v());
    }

    public static boolean loaded(World world, Position position) {
        // Whether the chunk holding the position is loaded in that world.
        return world.func_175667_e(pos(position));
    }

    /** The list of compounds under key. */
    public static NBTTagList list(NBTTagCompound tag, String key) {
        // 10 is the NBT compound type id; a list stored under key with another type reads as
        // empty.
        return tag.func_150295_c(key, 10);
    }

    public static NBTTagCompound compound(NBTTagList list, int index) {
        return list.func_150305_b(index);
    }

    public static NBTTagCompound writePosition(Position position) {
        NBTTagCompound tag = new NBTTagCompound();
        tag.func_74768_a("dim", position.dimension);
        tag.func_74768_a("x", position.x);
        tag.func_74768_a("y", position.y);
        tag.func_74768_a("z", position.z);
        return tag;
    }

    public static Position readPosition(NBTTagCompound tag) {
        // Missing keys read as 0.
        return new Position(tag.func_74762_e("dim"), tag.func_74762_e("x"), tag.func_74762_e("y"), tag.func_74762_e("z"));
    }
}
