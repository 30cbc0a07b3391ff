// Part of the stand-in for Minecraft 1.8.9 / Forge; not part of the mod.
package net.minecraft.block;

import java.util.List;

import net.minecraft.block.material.Material;
import net.minecraft.block.state.BlockState;
import net.minecraft.block.state.IBlockState;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.BlockPos;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.RegistryNamespaced;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

public class Block {
    /**
     * This is declared as a plain namespaced registry. The game's block registry defaults to air
     * for names it does not know.
     */
    public static final RegistryNamespaced<Block> field_149771_c = new RegistryNamespaced<>();

    protected final BlockState field_176227_L;
    protected boolean field_149787_q = true;
    protected boolean field_149783_u;
    protected double minX, minY, minZ, maxX = 1, maxY = 1, maxZ = 1;
    private IBlockState defaultState;
    private String unlocalizedName = "null";
    private CreativeTabs tab;
    private float hardness;
    private int lightOpacity = 255;
    private int renderType = 3;

    public Block(Material material) {
        field_176227_L = func_180661_e();
        defaultState = field_176227_L.func_177621_b();
    }

    /** A vanilla block of the stand-in: its name and how it is drawn (3 a block model, 2 a special renderer). */
    public Block(String name, int renderType) {
        this(Material.field_151576_e);
        this.unlocalizedName = name;
        this.renderType = renderType;
    }

    protected BlockState func_180661_e() {
        return new BlockState(this);
    }

    public static Block func_149634_a(Item item) {
        return item instanceof ItemBlock ? ((ItemBlock) item).block : null;
    }

    public Block func_149663_c(String name) {
        unlocalizedName = name;
        return this;
    }

    public String getUnlocalizedName() {
        return "tile." + unlocalizedName;
    }

    public Block func_149647_a(CreativeTabs tab) {
        this.tab = tab;
        return this;
    }

    public Block func_149711_c(float hardness) {
        // Only the hardness is stored. The game also raises the blast resistance to at least five
        // times the hardness.
        this.hardness = hardness;
        return this;
    }

    public Block func_149713_g(int opacity) {
        lightOpacity = opacity;
        return this;
    }

    public final void func_149676_a(float minX, float minY, float minZ, float maxX, float maxY, float maxZ) {
        this.minX = minX;
        this.minY = minY;
        this.minZ = minZ;
        this.maxX = maxX;
        this.maxY = maxY;
        this.maxZ = maxZ;
    }

    protected final void func_180632_j(IBlockState state) {
        defaultState = state;
    }

    public final IBlockState func_176223_P() {
        return defaultState;
    }

    public int func_149645_b() {
        return renderType;
    }

    public boolean func_149662_c() {
        return true;
    }

    public boolean func_149686_d() {
        return true;
    }

    public int func_176201_c(IBlockState state) {
        // This always gives 0. The game's Block throws IllegalArgumentException here when the
        // state has any properties.
        return 0;
    }

    public IBlockState func_176203_a(int meta) {
        return defaultState;
    }

    public IBlockState func_176221_a(IBlockState state, IBlockAccess world, BlockPos pos) {
        return state;
    }

    public void func_176213_c(World world, BlockPos pos, IBlockState state) {
    }

    public void func_176204_a(World world, BlockPos pos, IBlockState state, Block neighbor) {
    }

    public void func_180663_b(World world, BlockPos pos, IBlockState state) {
    }

    public boolean func_180639_a(World world, BlockPos pos, IBlockState state, EntityPlayer player, EnumFacing side, float hitX, float hitY, float hitZ) {
        return false;
    }

    public void func_180649_a(World world, BlockPos pos, EntityPlayer player) {
    }

    public int func_180651_a(IBlockState state) {
        return 0;
    }

    public void func_176226_b(World world, BlockPos pos, IBlockState state, int fortune) {
        // The fortune argument is ignored, and exactly one item is spawned at the block's centre.
        // The game asks the block for its drop count and item, and scatters the drop slightly.
        Item item = Item.func_150898_a(this);
        if (!world.field_72995_K && item != null) {
            world.func_72838_d(new EntityItem(world, pos.func_177958_n() + 0.5, pos.func_177956_o() + 0.5, pos.func_177952_p() + 0.5,
                    new ItemStack(item, 1, func_180651_a(state))));
        }
    }

    /** Adds the block's current bounds at pos when they meet the mask. */
    public void func_180638_a(World world, BlockPos pos, IBlockState state, AxisAlignedBB mask, List<AxisAlignedBB> collision, Entity entity) {
        AxisAlignedBB box = new AxisAlignedBB(pos.func_177958_n() + minX, pos.func_177956_o() + minY, pos.func_177952_p() + minZ,
                pos.func_177958_n() + maxX, pos.func_177956_o() + maxY, pos.func_177952_p() + maxZ);
        // A null mask counts as meeting every box. The game's Block does not check the mask for
        // null.
        if (mask == null || mask.intersectsWith(box)) collision.add(box);
    }
}
