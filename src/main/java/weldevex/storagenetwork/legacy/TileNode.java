/*
 * Holds one storage-network node's settings and persists them to NBT. The settings are its link to
 * a master, its facing side, its filter and upgrade slots, its operation and processing state and
 * a facade. It resolves the inventory on its facing side through a cached view that is rebuilt
 * when the target tile, the requested side or a double chest's partner changes. The filters and
 * upgrades feed filtered, transferRate and runNow. Stacks that cannot be placed are parked in a
 * recovery buffer and pushed into the network later by flushRecovery. Its own inventory interface
 * exposes only the four upgrade slots, and each slot holds a single item.
 */
package weldevex.storagenetwork.legacy;

import java.util.Arrays;

import weldevex.storagenetwork.legacy.core.InventoryAccess;
import weldevex.storagenetwork.legacy.core.Position;
import weldevex.storagenetwork.legacy.core.Transfers;
import weldevex.storagenetwork.legacy.core.Upgrades;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.Packet;
import net.minecraft.network.play.server.S35PacketUpdateTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ChatComponentTranslation;
import net.minecraft.util.IChatComponent;

public class TileNode extends TileEntity implements IInventory {

	/**
	 * Position of the network master, or null when not linked; master() looks up the tile there in
	 * that position's dimension.
	 */
	public Position master;
	/**
	 * -1 means no facing side; the NBT reader accepts only -1..5, and inventory() returns null
	 * outside 0..5.
	 */
	public int direction = -1; // 0 down; 1 up; 2 North; 3 South; 4 West; 5 East
	public int priority;
	/**
	 * Read back only if it is within 0..2, otherwise 2.
	 */
	public int way = 2;
	/**
	 * Read back only if it is within 0..2, otherwise 1.
	 */
	public int sort = 1;
	public boolean whitelist;
	public boolean meta = true;
	public boolean ores, nbt;
	public boolean downwards;
	/**
	 * On kind 7 nodes, slots 0..8 hold input samples and slots 9..17 hold output samples, as
	 * filled by importFilters.
	 */
	public final ItemStack[] filters = new ItemStack[18];
	public final ItemStack[] upgrades = new ItemStack[4];
	/**
	 * Only saved, loaded, handed back by recoverLegacyCrafting and dropped by dropContents;
	 * nothing else fills it.
	 */
	private final ItemStack[] legacyMatrix = new ItemStack[9];

	public ItemStack operationStack;
	public int operationLimit;
	public int processCount;
	/**
	 * Kept within 0..2 on load; importFilters resets it to 2.
	 */
	public int processStatus = 2;
	public int processIndex;
	public int processRemaining;
	/**
	 * Sides used by importFilters on kind 7 nodes; both are kept within 0..5 on load.
	 */
	public int processingInput = 1;
	public int processingOutput;
	public boolean operationSmaller = true;
	public boolean alwaysActive = true;
	public String facade = "";
	public int facadeMeta;

	/**
	 * Up to 18 stacks waiting to be put back into the network; recover drops any overflow into the
	 * world.
	 */
	private final ItemStack[] recovery = new ItemStack[18];
	private InventoryAccess<ItemStack> cached;
	private TileEntity cachedTarget;
	/**
	 * -2 together with a null cachedTarget is the cleared state, so the next lookup of any
	 * existing tile rebuilds the view.
	 */
	private int cachedSide = -2;
	private TileEntity cachedPartner;

	public Position position() {
		return Platform.position(this);
	}

	/**
	 * Casts the result of func_145838_q to NetworkBlock, so this fails for any other block type.
	 */
	public int kind() {
		return ((NetworkBlock) func_145838_q()).kind;
	}

	/**
	 * Returns null when no master is stored or when the tile at that position is not a TileMaster.
	 */
	public TileMaster master() {
		if (master == null) {
			return null;
		}
		TileEntity entity = Platform.tile(Platform.world(master.dimension), master);
		return entity instanceof TileMaster ? (TileMaster) entity : null;
	}

	/**
	 * The match result is inverted in whitelist mode. For example, with whitelist on, a stack that
	 * matches a filter gives false; with it off, the same stack gives true.
	 */
	public boolean filtered(ItemStack stack) {
		boolean matched = false;
		for (ItemStack filter : filters) {
			if (Stacks.matches(filter, stack, meta, ores, nbt)) {
				matched = true;
				break;
			}
		}
		return whitelist ? !matched : matched;
	}

	/**
	 * Counts slots rather than items, because loading and the slot setter keep each upgrade at one
	 * item; the result is therefore 0..4.
	 */
	public int upgrade(int metadata) {
		int count = 0;
		for (ItemStack stack : upgrades) {
			if (!Stacks.INSTANCE.empty(stack) && stack.func_77973_b() == StorageNetwork.upgrade && stack.func_77952_i() == metadata) {
				count++;
			}
		}
		return count;
	}

	public int transferRate() {
		return Upgrades.rate(upgrade(Upgrades.SINGLE) > 0, upgrade(Upgrades.STACK) > 0);
	}

	public boolean runNow(TileMaster network) {
		// Works only on world ticks that are a multiple of the interval from the speed and slow upgrades;
		// with a speed-up the interval shrinks, so runs happen more often.
		if (field_145850_b.func_82737_E() % Upgrades.interval(upgrade(Upgrades.SPEED), upgrade(Upgrades.SLOW)) != 0) {
			return false;
		}
		// Once the tick gate passes, the node runs if it has no operation upgrade or no operation
		// stack set. Otherwise Upgrades.operation compares the network's stored amount of that
		// stack against operationLimit, in the direction set by operationSmaller.
		return upgrade(Upgrades.OPERATION) == 0 || Stacks.INSTANCE.empty(operationStack)
				|| Upgrades.operation(network.amount(operationStack, meta, ores, nbt), operationLimit, operationSmaller);
	}

	/**
	 * The view is rebuilt only when the target tile, the requested side or the chest partner
	 * differs from the cached one. NativeInventory views get refreshSlots on every call, so slot
	 * data stays current even when the cache is reused.
	 */
	public InventoryAccess<ItemStack> inventory(int side) {
		if (direction < 0 || direction > 5) {
			return null;
		}
		Position position = position().offset(direction);
		TileEntity entity = Platform.tile(field_145850_b, position);
		if (entity == null) {
			// Clearing here means a tile placed at that spot later is seen as a new target.
			clearInventoryCache();
			return null;
		}
		// a double chest's partner changing also invalidates the cached view
		TileEntity partner = NativeInventory.chestPartner(field_145850_b, position, entity);
		if (entity != cachedTarget || side != cachedSide || partner != cachedPartner) {
			cached = NativeInventory.at(field_145850_b, position, side);
			cachedTarget = entity;
			cachedSide = side;
			cachedPartner = partner;
		}
		if (cached instanceof NativeInventory) {
			((NativeInventory) cached).refreshSlots();
		}
		return cached;
	}

	public void clearInventoryCache() {
		cached = null;
		cachedTarget = null;
		cachedSide = -2;
	}

	/**
	 * Keeps the current facing if its inventory still resolves. Otherwise it takes the first side
	 * 0..5 whose neighbour exposes an inventory, and falls back to -1.
	 */
	public void findDirection() {
		// XOR with 1 gives the opposite face: 0↔1, 2↔3, 4↔5.
		if (inventory(direction ^ 1) != null) {
			return;
		}
		for (int side = 0; side < 6; side++) {
			if (NativeInventory.at(field_145850_b, position().offset(side), side ^ 1) != null) {
				direction = side;
				clearInventoryCache();
				func_70296_d();
				return;
			}
		}
		direction = -1;
		clearInventoryCache();
	}

	/**
	 * Tries the sides after the current one in order and wraps around to it last. For example,
	 * from direction 4 it tries 5, 0, 1, 2, 3, 4. A direction of -1 starts the search as if from
	 * 0, and if no side qualifies the direction is left unchanged.
	 */
	public void rotate() {
		int start = direction;
		for (int index = 1; index <= 6; index++) {
			int side = (Math.max(start, 0) + index) % 6;
			if (NativeInventory.at(field_145850_b, position().offset(side), side ^ 1) != null) {
				direction = side;
				break;
			}
		}
		clearInventoryCache();
		// The client and the master are updated even when the direction did not change.
		Platform.sync(this);
		TileMaster network = master();
		if (network != null) {
			network.refresh();
		}
	}

	/**
	 * Stores a copy in the first empty recovery slot, so later changes to the caller's stack do
	 * not reach the buffer.
	 */
	public void recover(ItemStack stack) {
		if (Stacks.INSTANCE.empty(stack)) {
			return;
		}
		for (int index = 0; index < recovery.length; index++) {
			if (Stacks.INSTANCE.empty(recovery[index])) {
				recovery[index] = stack.func_77946_l();
				func_70296_d();
				return;
			}
		}
		StorageNetwork.drop(field_145850_b, position(), stack);
	}

	/**
	 * Each stored stack is replaced by whatever the network's insert returns. The method gives
	 * true only if every slot ends up empty.
	 */
	public boolean flushRecovery(TileMaster network) {
		boolean empty = true;
		for (int index = 0; index < recovery.length; index++) {
			if (!Stacks.INSTANCE.empty(recovery[index])) {
				recovery[index] = network.insert(recovery[index], false, null);
				func_70296_d();
				if (!Stacks.INSTANCE.empty(recovery[index])) {
					empty = false;
				}
			}
		}
		return empty;
	}

	/**
	 * Returns at once when the player's world has field_72995_K set.
	 */
	public void recoverLegacyCrafting(EntityPlayer player) {
		if (player.field_70170_p.field_72995_K) {
			return;
		}
		for (int index = 0; index < legacyMatrix.length; index++) {
			ItemStack stack = legacyMatrix[index];
			if (!Stacks.INSTANCE.empty(stack)) {
				// The slot is cleared before the stack is handed over, so the stack never exists
				// in both places.
				legacyMatrix[index] = null;
				func_70296_d();
				ItemStack remainder = Transfers.insert(new NativeInventory(player.field_71071_by, -1, player.field_71071_by), stack, false, Stacks.INSTANCE);
				if (!Stacks.INSTANCE.empty(remainder)) {
					// Whatever the player's inventory cannot take goes to func_71019_a.
					player.func_71019_a(remainder, false);
				}
			}
		}
	}

	/**
	 * Filters are not dropped; importFilters fills them only with copies.
	 */
	public void dropContents() {
		for (ItemStack[] stacks : new ItemStack[][] { upgrades, legacyMatrix, recovery }) {
			for (int index = 0; index < stacks.length; index++) {
				StorageNetwork.drop(field_145850_b, position(), stacks[index]);
				stacks[index] = null;
			}
		}
	}

	/**
	 * For kind 7 nodes the filters are sampled from the input and output sides. For other nodes
	 * they come from the facing inventory, with duplicates removed.
	 */
	public void importFilters() {
		if (kind() == 7) {
			InventoryAccess<ItemStack> inputs = inventory(processingInput);
			InventoryAccess<ItemStack> outputs = inventory(processingOutput);
			// Returning before Arrays.fill leaves the old filters untouched when either side has
			// no inventory.
			if (inputs == null || outputs == null) {
				return;
			}
			Arrays.fill(filters, null);
			int index = 0;
			for (int slot = 0; slot < inputs.slots() && index < 9; slot++) {
				ItemStack stack = inputs.peek(slot);
				if (!Stacks.INSTANCE.empty(stack)) {
					// Each non-empty input slot is sampled with a count of one, for up to nine
					// slots.
					filters[index++] = Stacks.INSTANCE.copy(stack, 1);
				}
			}
			index = 9;
			for (int slot = 0; slot < outputs.slots() && index < filters.length; slot++) {
				// The result of extract(slot, 1, true) is stored as it comes back, filling slots
				// 9..17.
				ItemStack stack = outputs.extract(slot, 1, true);
				if (!Stacks.INSTANCE.empty(stack)) {
					filters[index++] = stack;
				}
			}
			// The processing cycle restarts from its first stack in status 2 whenever the filters
			// change.
			processIndex = 0;
			processRemaining = 0;
			processStatus = 2;
		} else {
			InventoryAccess<ItemStack> adjacent = inventory(direction ^ 1);
			if (adjacent == null) {
				return;
			}
			Arrays.fill(filters, null);
			int index = 0;
			for (int slot = 0; slot < adjacent.slots() && index < filters.length; slot++) {
				ItemStack stack = adjacent.peek(slot);
				if (Stacks.INSTANCE.empty(stack)) {
					continue;
				}
				boolean duplicate = false;
				for (ItemStack filter : filters) {
					// Duplicates are judged with the current meta, ores and nbt flags. For
					// example, two slots of the same item collapse into one filter entry.
					if (Stacks.matches(filter, stack, meta, ores, nbt)) {
						duplicate = true;
						break;
					}
				}
				if (!duplicate) {
					// The stored count is capped at 64.
					filters[index++] = Stacks.INSTANCE.copy(stack, Math.min(64, stack.field_77994_a));
				}
			}
		}
		Platform.sync(this);
	}

	@Override
	public void func_145829_t() {
		super.func_145829_t();
		// The cached view belongs to the previous state, so it is dropped.
		clearInventoryCache();
	}

	@Override
	public void func_145843_s() {
		// The master is asked to refresh only on the side where the world's field_72995_K is
		// false.
		if (field_145850_b != null && !field_145850_b.field_72995_K) {
			TileMaster network = master();
			if (network != null) {
				network.refresh();
			}
		}
		clearInventoryCache();
		super.func_145843_s();
	}

	@Override
	public void onChunkUnload() {
		// The same as above, but also gated by the StorageNetwork.reloadOnUnload setting.
		if (field_145850_b != null && !field_145850_b.field_72995_K && StorageNetwork.reloadOnUnload) {
			TileMaster network = master();
			if (network != null) {
				network.refresh();
			}
		}
		clearInventoryCache();
		super.onChunkUnload();
	}

	/**
	 * Writes only non-empty slots and tags each one with its index, so readStacks can put it back
	 * in place.
	 */
	public static void writeStacks(NBTTagCompound root, String key, ItemStack[] stacks) {
		NBTTagList list = new NBTTagList();
		for (int index = 0; index < stacks.length; index++) {
			if (!Stacks.INSTANCE.empty(stacks[index])) {
				NBTTagCompound stackTag = new NBTTagCompound();
				stacks[index].func_77955_b(stackTag);
				stackTag.func_74774_a("Slot", (byte) index);
				// full count stored separately, the vanilla count is only a byte
				stackTag.func_74768_a("SSNCount", stacks[index].field_77994_a);
				list.func_74742_a(stackTag);
			}
		}
		root.func_74782_a(key, list);
	}

	/**
	 * The array is nulled first, so any slot missing from the list ends up empty.
	 */
	public static void readStacks(NBTTagCompound root, String key, ItemStack[] stacks) {
		Arrays.fill(stacks, null);
		NBTTagList list = Platform.list(root, key);
		for (int index = 0; index < list.func_74745_c(); index++) {
			NBTTagCompound stackTag = Platform.compound(list, index);
			// Masking with 255 undoes the sign of the stored byte. Indices at or beyond the array
			// length are skipped.
			int slot = stackTag.func_74771_c("Slot") & 255;
			if (slot < stacks.length) {
				ItemStack stack = ItemStack.func_77949_a(stackTag);
				if (stack != null && stackTag.func_74764_b("SSNCount")) {
					// The stored full count overrides the one read from the stack; negative values
					// are clamped to 0, and a stack left empty is stored as null.
					stack.field_77994_a = Math.max(0, stackTag.func_74762_e("SSNCount"));
				}
				stacks[slot] = Stacks.INSTANCE.empty(stack) ? null : stack;
			}
		}
	}

	@Override
	public void func_145841_b(NBTTagCompound root) {
		super.func_145841_b(root);
		// Writes schema marker 1; the reader never checks it.
		root.func_74768_a("ssnSchema", 1);
		if (master != null) {
			NBTTagCompound connectable = new NBTTagCompound();
			// The master position is nested under "connectable"; the reader uses the same path.
			connectable.func_74782_a("master", Platform.writePosition(master));
			root.func_74782_a("connectable", connectable);
		}
		root.func_74768_a("direction", direction);
		root.func_74768_a("prio", priority);
		root.func_74768_a("way", way);
		root.func_74757_a("whitelist", whitelist);
		root.func_74757_a("meta", meta);
		root.func_74757_a("ores", ores);
		root.func_74757_a("nbt", nbt);
		root.func_74768_a("sort", sort);
		root.func_74757_a("dir", downwards);
		writeStacks(root, "filters", filters);
		writeStacks(root, "upgrades", upgrades);
		writeStacks(root, "matrix", legacyMatrix);
		writeStacks(root, "recovery", recovery);
		root.func_74768_a("operationLimit", operationLimit);
		root.func_74757_a("operationSmaller", operationSmaller);
		if (operationStack != null) {
			NBTTagCompound stackTag = new NBTTagCompound();
			operationStack.func_77955_b(stackTag);
			root.func_74782_a("operationStack", stackTag);
		}
		root.func_74768_a("sn_process_count", processCount);
		root.func_74768_a("sn_process_status", processStatus);
		root.func_74768_a("sn_process_stack", processIndex);
		root.func_74768_a("sn_process_remaining", processRemaining);
		root.func_74757_a("sn_process_always", alwaysActive);
		root.func_74768_a("processingTop", processingInput);
		root.func_74768_a("processingBottom", processingOutput);
		NBTTagCompound facadeTag = new NBTTagCompound();
		facadeTag.func_74778_a("block", facade);
		facadeTag.func_74768_a("meta", facadeMeta);
		root.func_74782_a("facade", facadeTag);
	}

	@Override
	public void func_145839_a(NBTTagCompound root) {
		super.func_145839_a(root);
		clearInventoryCache();
		NBTTagCompound connectable = root.func_74775_l("connectable");
		master = connectable.func_74764_b("master") ? Platform.readPosition(connectable.func_74775_l("master")) : null;
		// Defaults for missing keys match the field initializers, so an old or partial tag loads
		// the same as a fresh node.
		direction = root.func_74764_b("direction") ? bound(root.func_74762_e("direction"), -1, 5, -1) : -1;
		priority = root.func_74762_e("prio");
		way = root.func_74764_b("way") ? bound(root.func_74762_e("way"), 0, 2, 2) : 2;
		whitelist = root.func_74767_n("whitelist");
		// A missing key counts as true here, as it does for operationSmaller and alwaysActive.
		meta = !root.func_74764_b("meta") || root.func_74767_n("meta");
		ores = root.func_74767_n("ores");
		nbt = root.func_74767_n("nbt");
		sort = root.func_74764_b("sort") ? bound(root.func_74762_e("sort"), 0, 2, 1) : 1;
		downwards = root.func_74767_n("dir");
		readStacks(root, "filters", filters);
		readStacks(root, "upgrades", upgrades);
		readStacks(root, "matrix", legacyMatrix);
		readStacks(root, "recovery", recovery);
		for (int index = 0; index < upgrades.length; index++) {
			if (upgrades[index] != null) {
				// Forces each upgrade back to one item, which keeps upgrade() counting slots.
				upgrades[index].field_77994_a = 1;
			}
		}
		operationLimit = Math.max(0, root.func_74762_e("operationLimit"));
		operationSmaller = !root.func_74764_b("operationSmaller") || root.func_74767_n("operationSmaller");
		operationStack = root.func_74764_b("operationStack") ? ItemStack.func_77949_a(root.func_74775_l("operationStack")) : null;
		processCount = Math.max(0, root.func_74762_e("sn_process_count"));
		processStatus = root.func_74764_b("sn_process_status") ? bound(root.func_74762_e("sn_process_status"), 0, 2, 2) : 2;
		// Accepts 0..9; any other value resets to 0.
		processIndex = bound(root.func_74762_e("sn_process_stack"), 0, 9, 0);
		processRemaining = Math.max(0, root.func_74762_e("sn_process_remaining"));
		alwaysActive = !root.func_74764_b("sn_process_always") || root.func_74767_n("sn_process_always");
		processingInput = root.func_74764_b("processingTop") ? bound(root.func_74762_e("processingTop"), 0, 5, 1) : 1;
		processingOutput = bound(root.func_74762_e("processingBottom"), 0, 5, 0);
		NBTTagCompound facadeTag = root.func_74775_l("facade");
		facade = facadeTag.func_74779_i("block");
		// Masking keeps the facade's meta within 0..15.
		facadeMeta = facadeTag.func_74762_e("meta") & 15;
	}

	/**
	 * For example, bound(7, 0, 5, 1) gives 1 and bound(3, 0, 5, 1) gives 3.
	 */
	public static int bound(int value, int minimum, int maximum, int fallback) {
		return value >= minimum && value <= maximum ? value : fallback;
	}
	/**
	 * The packet carries the full saved tag, with 1 as its second constructor argument.
	 */
	public Packet func_145844_m() {
		NBTTagCompound root = new NBTTagCompound();
		func_145841_b(root);
		return new S35PacketUpdateTileEntity(func_174877_v(), 1, root);
	}

	public void onDataPacket(NetworkManager manager, S35PacketUpdateTileEntity packet) {
		// Reading the tag also clears the inventory cache. Then func_175704_b is called with the
		// tile's own position as both arguments.
		func_145839_a(packet.func_148857_g());
		field_145850_b.func_175704_b(func_174877_v(), func_174877_v());
	}

	public IChatComponent func_145748_c_() {
		return new ChatComponentTranslation(func_70005_c_());
	}
	public int func_174887_a_(int id) {
		return 0;
	}

	public void func_174885_b(int id, int value) {
	}

	public int func_174890_g() {
		return 0;
	}

	/**
	 * Only the upgrade slots are cleared; filters and recovery stay as they are.
	 */
	public void func_174888_l() {
		Arrays.fill(upgrades, null);
		func_70296_d();
	}

	@Override
	public int func_70302_i_() {
		// The inventory interface covers only the four upgrade slots.
		return 4;
	}

	@Override
	public ItemStack func_70301_a(int slot) {
		return (slot >= 0 && slot < 4) ? upgrades[slot] : null;
	}

	@Override
	public ItemStack func_70298_a(int slot, int amount) {
		ItemStack stack = func_70301_a(slot);
		if (Stacks.INSTANCE.empty(stack) || amount <= 0) {
			return null;
		}
		// The removed part is at most the stored count. For example, with one stored item and an
		// amount of 5, the result holds 1 and the setter receives a copy of count 0.
		ItemStack result = Stacks.INSTANCE.copy(stack, Math.min(amount, stack.field_77994_a));
		func_70299_a(slot, Stacks.INSTANCE.copy(stack, stack.field_77994_a - result.field_77994_a));
		return result;
	}

	public ItemStack func_70304_b(int slot) {
		ItemStack stack = func_70301_a(slot);
		func_70299_a(slot, null);
		return stack;
	}

	@Override
	public void func_70299_a(int slot, ItemStack stack) {
		if (slot >= 0 && slot < 4) {
			// Stores a copy of count one whatever the incoming size; any slot outside 0..3 is
			// ignored.
			upgrades[slot] = Stacks.INSTANCE.copy(stack, 1);
			func_70296_d();
		}
	}

	public String func_70005_c_() {
		return "container.storagenetwork.cable";
	}

	public boolean func_145818_k_() {
		return false;
	}

	@Override
	public int func_70297_j_() {
		return 1;
	}

	public boolean func_70300_a(EntityPlayer player) {
		// Valid only while this object is still the tile at its position and the player is within
		// a squared distance of 64 from the block's centre.
		return Platform.tile(field_145850_b, position()) == this && player.func_70092_e(func_174877_v().func_177958_n() + 0.5D, func_174877_v().func_177956_o() + 0.5D,
				func_174877_v().func_177952_p() + 0.5D) <= 64.0D;
	}

	public void func_174889_b(EntityPlayer player) {
	}

	public void func_174886_c(EntityPlayer player) {
	}

	@Override
	public boolean func_94041_b(int slot, ItemStack stack) {
		// The slot number is ignored. Only the upgrade item is accepted, and only on nodes of kind
		// 5 or 6.
		return (kind() == 5 || kind() == 6) && stack != null && stack.func_77973_b() == StorageNetwork.upgrade;
	}
}
