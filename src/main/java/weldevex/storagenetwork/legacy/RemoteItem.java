/*
 * Defines the remote, picker and collector style items that point at a network master. Clicking a
 * master block binds the stack by storing the master's coordinates and dimension in its NBT.
 * boundMaster reads those back and resolves the tile. The picker requests the clicked block's item
 * from the bound network. The remote opens GUI 1 when validMaster accepts it, and validMaster
 * applies per-metadata dimension and range limits.
 */
package weldevex.storagenetwork.legacy;

import weldevex.storagenetwork.legacy.core.Position;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.BlockPos;
import net.minecraft.util.EnumFacing;
import net.minecraft.world.World;

public class RemoteItem extends NetworkItem {
	public RemoteItem(final String name, final int meta) {
		super(name, meta);
	}
	@Override
	public boolean func_180614_a(final ItemStack stack, final EntityPlayer player, final World world, final BlockPos clicked, final EnumFacing side, final float hitX, final float hitY, final float hitZ) {
		final int x = clicked.func_177958_n();
		final int y = clicked.func_177956_o();
		final int z = clicked.func_177952_p();
		if (world.func_175625_s(clicked) instanceof TileMaster) {
			if (!world.field_72995_K) {
				// An existing tag is reused, so other data on the stack survives binding; sort is
				// reset to 1 each time.
				final NBTTagCompound tag = stack.func_77942_o() ? stack.func_77978_p() : new NBTTagCompound();
				tag.func_74768_a("x", x);
				tag.func_74768_a("y", y);
				tag.func_74768_a("z", z);
				tag.func_74768_a("dim", Platform.dimension(world));
				tag.func_74757_a("bound", true);
				tag.func_74768_a("sort", 1);
				stack.func_77982_d(tag);
			}
			// Returns true on both sides, so the client also treats the click on a master as
			// handled.
			return true;
		}
		if (!world.field_72995_K && this == StorageNetwork.picker) {
			final TileMaster network = boundMaster(stack);
			if (network == null) {
				return false;
			}
			final Position position = new Position(Platform.dimension(world), x, y, z);
			final Block block = Platform.block(world, position);
			// The filter takes the block's metadata from the clicked state, so blocks with
			// different variants are requested separately.
			final ItemStack filter = new ItemStack(block, 1, block.func_180651_a(world.func_180495_p(clicked)));
			// Sneaking requests a single item; otherwise it requests up to 64.
			final ItemStack stored = network.request(filter, player.func_70093_af() ? 1 : 64, false, true, false, false, null);
			if (stored != null) {
				player.field_71071_by.func_70441_a(stored);
				// Whatever is still in the stack after it is added to the inventory goes to
				// func_71019_a.
				if (stored.field_77994_a > 0) {
					player.func_71019_a(stored, false);
				}
			}
			return true;
		}
		return false;
	}
	@Override
	public ItemStack func_77659_a(final ItemStack stack, final World world, final EntityPlayer player) {
		if (!world.field_72995_K && this == StorageNetwork.remote && validMaster(player, stack) != null) {
			player.openGui(StorageNetwork.instance, 1, world, player.field_71071_by.field_70461_c, 0, 0);
		}
		return stack;
	}
	public static TileMaster boundMaster(final ItemStack stack) {
		// A stack counts as bound only if its tag carries bound=true; the stored position is then
		// resolved in its own dimension.
		if (Stacks.INSTANCE.empty(stack) || !stack.func_77942_o() || !stack.func_77978_p().func_74767_n("bound")) {
			return null;
		}
		final NBTTagCompound tag = stack.func_77978_p();
		final Position position = new Position(tag.func_74762_e("dim"), tag.func_74762_e("x"), tag.func_74762_e("y"), tag.func_74762_e("z"));
		final TileEntity tile = Platform.tile(Platform.world(position.dimension), position);
		return tile instanceof TileMaster ? (TileMaster)tile : null;
	}
	public static TileMaster validMaster(final EntityPlayer player, final ItemStack stack) {
		// Only remote stacks with metadata 0 to 3 are accepted.
		if (Stacks.INSTANCE.empty(stack) || stack.func_77973_b() != StorageNetwork.remote || stack.func_77952_i() < 0 || stack.func_77952_i() > 3) {
			return null;
		}
		final TileMaster master = boundMaster(stack);
		if (master == null) {
			return null;
		}
		final int metadata = stack.func_77952_i();
		final Position position = master.position();
		// Metadata 1 works from any dimension; the other values need the player in the master's
		// dimension.
		if (metadata != 1 && position.dimension != Platform.dimension(player.field_70170_p)) {
			return null;
		}
		// Only metadata 0 is range-limited. Squared distances are compared, so a remoteRange of 64
		// allows up to 4096.
		if (metadata == 0 && player.func_70092_e(position.x, position.y, position.z) > (double)StorageNetwork.remoteRange * StorageNetwork.remoteRange) {
			return null;
		}
		return master;
	}
}
