/*
 * Tests the network core: a master at the origin finds storage through cables, insert and request
 * route items among storage nodes, import, export and processing cables act on ticks, and node
 * state survives NBT and breaking. Later tests work below the network level, on raw transfers,
 * sided inventories, upgrade formulas and NBT reading that falls back to defaults. The game loads
 * with AutoRefreshTicks=20 so that periodic rebuilds can be timed, and each test restarts the
 * world and clears the static blacklist. Block kinds are indexes into StorageNetwork.blocks, and
 * has() counts items either slot by slot or through the master's amount query.
 */
package weldevex.storagenetwork.legacy;

import static net.minecraft.init.Items.*;
import static org.junit.jupiter.api.Assertions.*;
import static weldevex.storagenetwork.legacy.NetworkBlock.*;
import static weldevex.storagenetwork.legacy.StorageNetwork.*;

import java.io.*;
import java.util.*;

import org.junit.jupiter.api.*;

import net.minecraft.block.properties.PropertyBool;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.init.Blocks;
import net.minecraft.inventory.*;
import net.minecraft.item.*;
import net.minecraft.nbt.*;
import net.minecraft.tileentity.*;
import net.minecraft.util.*;
import weldevex.storagenetwork.legacy.core.*;

class NetworkTest {
    @BeforeAll
    static void load() throws Exception {
        Game.load("network", "general {\n    AutoRefreshTicks=20\n}\n");
    }

    @BeforeEach
    void fresh() {
        Game.restart();
        // blacklist is static, so a value left by one test would otherwise hide chests from the
        // next.
        blacklist = new String[0];
    }

    static <T extends TileEntity> T put(int x, int y, int z, int kind) {
        // The tile type is inferred from the caller's variable, so a wrong kind fails with
        // ClassCastException at that assignment.
        return Game.tile(Game.place(x, y, z, blocks[kind]));
    }

    static IInventory chest(int x, int y, int z, ItemStack... stacks) {
        TileEntityChest chest = Game.tile(Game.place(x, y, z, Blocks.chest));
        // Stacks fill chest slots in order, starting at 0.
        for (int i = 0; i < stacks.length; i++) chest.func_70299_a(i, stacks[i]);
        return chest;
    }

    static ItemStack s(Item item, int count) {
        return new ItemStack(item, count, 0);
    }

    static int has(IInventory inventory, Item item) {
        int n = 0;
        for (int i = 0; i < inventory.func_70302_i_(); i++) {
            ItemStack stack = inventory.func_70301_a(i);
            // Empty slots are skipped, and every matching stack counts whatever its damage.
            if (stack != null && stack.func_77973_b() == item) n += stack.field_77994_a;
        }
        return n;
    }

    static int has(TileMaster master, Item item) {
        // Asks the master for the network-wide total of the item, counted with damage 0.
        return master.amount(s(item, 1), true, false, false);
    }

    static ItemStack up(int kind) {
        return new ItemStack(upgrade, 1, kind);
    }

    @Test
    void networkForms() {
        TileMaster m = put(0, 0, 0, 0);
        // East branch: chests with 40 iron, and with 50 iron plus 3 diamonds; west branch: one
        // chest with 30 iron. That gives 40 + 50 + 30 = 120 iron, and two distinct stacks, iron
        // and diamond.
        put(1, 0, 0, 3); put(2, 0, 0, 4); put(2, 0, 1, 8); chest(3, 0, 0, s(iron_ingot, 40)); chest(3, 0, 1, s(iron_ingot, 50), s(diamond, 3));
        put(-1, 0, 0, 3); put(-2, 0, 0, 4); chest(-3, 0, 0, s(iron_ingot, 30));
        assertEquals(120, has(m, iron_ingot));
        assertEquals(2, m.stacks().size());
        // Removing the west cable at (-1, 0, 0) cuts off the 30-iron chest, leaving 90.
        Game.world().func_175698_g(new BlockPos(-1, 0, 0));
        assertEquals(90, has(m, iron_ingot));
        // Once the chest block is blacklisted and the master refreshes, no storage remains.
        blacklist = new String[] {"minecraft:chest"};
        m.refresh();
        assertTrue(m.stacks().isEmpty());
    }

    @Test
    void insertAndRequestFollowPriorityFiltersAndWay() {
        TileMaster m = put(0, 0, 0, 0);
        TileNode a = put(1, 0, 0, 4), b = put(2, 0, 0, 4), c = put(3, 0, 0, 4);
        IInventory ca = chest(1, 0, 1), cb = chest(2, 0, -1), cc = chest(3, 0, 1, s(diamond, 10));
        // a, b and c get priorities 1, 5 and 9; c also gets way 1, and b gets an iron filter.
        a.priority = 1; b.priority = 5; c.priority = 9; c.way = 1; b.filters[0] = s(iron_ingot, 1);
        m.refresh();
        // Expected routing: all 100 iron go to ca and 5 gold to cb. Once a also filters iron, a
        // further 7 iron find no place and come back as a stack of 7.
        assertNull(m.insert(s(iron_ingot, 100), false, null));
        assertEquals(100, has(ca, iron_ingot));
        assertNull(m.insert(s(gold_ingot, 5), false, null));
        assertEquals(5, has(cb, gold_ingot));
        a.filters[0] = s(iron_ingot, 1);
        assertEquals(7, m.insert(s(iron_ingot, 7), false, null).field_77994_a);
        ca.func_70299_a(5, s(diamond, 10));
        cb.func_70299_a(5, s(diamond, 10));
        a.way = 0;
        // With 10 diamonds in each chest and a set to way 0, a request for 15 returns 15, taken as
        // 10 from cb and 5 from cc, and ca is left untouched.
        assertEquals(15, m.request(s(diamond, 1), 15, false, true, false, false, null).field_77994_a);
        assertEquals(10, has(ca, diamond));
        assertEquals(0, has(cb, diamond));
        assertEquals(5, has(cc, diamond));
        // An item that no storage holds yields null.
        assertNull(m.request(s(redstone, 1), 5, false, true, false, false, null));
    }

    @Test
    void secondMasterIsRemovedAndDropped() {
        put(0, 0, 0, 0); put(1, 0, 0, 3); put(2, 0, 0, 0);
        Game.tick(1);
        // One tick later the second master at (2, 0, 0) is air, and the only entity is its dropped
        // block item.
        assertSame(Blocks.air, Game.world().func_180495_p(new BlockPos(2, 0, 0)).func_177230_c());
        assertEquals(1, Game.world().loadedEntityList.size());
        assertSame(Item.func_150898_a(blocks[0]), ((EntityItem) Game.world().loadedEntityList.get(0)).func_92059_d().func_77973_b());
    }

    @Test
    void importAndExportCablesRunByUpgradesAndFlushRecovery() {
        TileMaster m = put(0, 0, 0, 0);
        // im (kind 6) sits beside the iron chest at (-1, 0, 1), ex (kind 5) is below the chest at
        // (0, 2, 0), and link (kind 4) joins the diamond store at (1, 0, 1).
        TileNode link = put(1, 0, 0, 4), im = put(-1, 0, 0, 6), ex = put(0, 1, 0, 5);
        IInventory store = chest(1, 0, 1, s(diamond, 50)), dst = chest(0, 2, 0, s(diamond, 8));
        chest(-1, 0, 1, s(iron_ingot, 64), s(iron_ingot, 36)); im.filters[0] = s(iron_ingot, 1); ex.filters[0] = s(diamond, 10);
        ex.func_70299_a(0, up(3));
        Game.tick(30);
        // After 30 ticks, matching interval(0, 0) = 30, the import has moved 4 iron, matching
        // rate(false, false) = 4. The export has topped the destination up from 8 to the filter's
        // 10 and holds it there later.
        assertEquals(4, has(m, iron_ingot));
        assertEquals(10, has(dst, diamond));
        // Upgrades 0 and 2 in the import raise the master's iron from 4 to 64 within 15 ticks;
        // adding upgrade 4 lets only one more through, 64 to 65, like rate(true, true) = 1.
        im.func_70299_a(0, up(0)); im.func_70299_a(1, up(2));
        Game.tick(15);
        assertEquals(64, has(m, iron_ingot));
        im.func_70299_a(2, up(4));
        Game.tick(15);
        assertEquals(65, has(m, iron_ingot));
        assertEquals(10, has(dst, diamond));
        // While link filters gold, the recovered 5 gold stay out of store and the import adds
        // nothing; clearing the filter lets the gold reach store and the import go on, 65 to 66.
        im.recover(s(gold_ingot, 5)); link.filters[0] = s(gold_ingot, 1);
        Game.tick(15);
        assertEquals(0, has(store, gold_ingot));
        assertEquals(65, has(m, iron_ingot));
        link.filters[0] = null;
        Game.tick(15);
        assertEquals(5, has(store, gold_ingot));
        assertEquals(66, has(m, iron_ingot));
        // Iron is held at 66 with operationSmaller true and rises to 67 with it false, which fits
        // operation(count, limit, smaller) from the upgrade test: 66 against the limit 10 fails
        // when smaller is true and passes when it is false.
        im.func_70299_a(3, up(1)); im.operationStack = s(iron_ingot, 1); im.operationLimit = 10;
        Game.tick(15);
        assertEquals(66, has(m, iron_ingot));
        im.operationSmaller = false;
        Game.tick(15);
        assertEquals(67, has(m, iron_ingot));
    }

    @Test
    void processingCableRunsTwoPhaseCycle() {
        TileMaster m = put(0, 0, 0, 0);
        put(1, 0, 0, 4); chest(1, 0, 1, s(iron_ingot, 10));
        TileNode p = put(-1, 0, 0, 7);
        IInventory machine = chest(-1, 0, 1);
        // Filter slot 0 asks for 2 iron and filter slot 9 for 1 gold; processCount starts at 1 and
        // is expected to reach 0 after one cycle, after which no new iron is sent.
        p.filters[0] = s(iron_ingot, 2); p.filters[9] = s(gold_ingot, 1); p.alwaysActive = false; p.processCount = 1;
        Game.tick(2);
        // Two ticks move 2 iron from the network (10 down to 8) into the machine and set
        // processStatus to 1.
        assertEquals(2, has(machine, iron_ingot));
        assertEquals(8, has(m, iron_ingot));
        assertEquals(1, p.processStatus);
        // One tick after gold appears in the machine, the gold is in the network and the status is
        // 2; two more ticks send no further iron, so the machine still holds only the first 2.
        machine.func_70299_a(5, s(gold_ingot, 1));
        Game.tick(1);
        assertEquals(1, has(m, gold_ingot));
        assertEquals(2, p.processStatus);
        assertEquals(0, p.processCount);
        Game.tick(2);
        assertEquals(2, has(machine, iron_ingot));
    }

    @Test
    void nodeStateSurvivesNbtAndBreakingDropsContents() throws Exception {
        TileNode n = put(0, 0, 0, 5);
        // A filter count of 300 is above a normal stack size and must survive the round trip.
        n.filters[3] = s(diamond, 300);
        n.func_70299_a(1, up(2));
        n.recover(s(gold_ingot, 5));
        n.facade = "minecraft:stone"; n.facadeMeta = 3; n.processStatus = 1; n.processIndex = 4; n.processRemaining = 7; n.alwaysActive = false;
        n.operationStack = s(redstone, 1);
        NBTTagCompound tag = new NBTTagCompound();
        n.func_145841_b(tag);
        // Copies the recovery list under the key "matrix", so that the read path has a matrix to
        // restore as well.
        tag.func_74782_a("matrix", tag.func_150295_c("recovery", 10).copy());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The tag goes through the compressed NBT stream and back, and writing the result again
        // must give an equal tag.
        CompressedStreamTools.func_74799_a(tag, out);
        TileNode back = new TileNode();
        back.func_145839_a(CompressedStreamTools.func_74796_a(new ByteArrayInputStream(out.toByteArray())));
        NBTTagCompound again = new NBTTagCompound();
        back.func_145841_b(again);
        assertEquals(tag, again);
        assertEquals(300, back.filters[3].field_77994_a);
        // n is restored from the tag that has the matrix copy, then its block is removed; the
        // expected drops, in order, are the upgrade and two gold stacks.
        n.func_145839_a(tag);
        Game.world().func_175698_g(n.func_174877_v());
        List<Item> dropped = new ArrayList<>();
        for (Entity e : Game.world().loadedEntityList) dropped.add(((EntityItem) e).func_92059_d().func_77973_b());
        assertEquals(Arrays.asList(upgrade, gold_ingot, gold_ingot), dropped);
    }

    static TileMaster bridge(int z) {
        TileMaster m = put(15, 0, z, 0);
        // The master at x 15 reaches the chest at x 13 only through the cables at x 16, which lie
        // in the next 16-block chunk column.
        put(16, 0, z, 3); put(16, 1, z, 3); put(16, 2, z, 3); put(15, 2, z, 3); put(14, 2, z, 4); chest(13, 2, z, s(iron_ingot, 5));
        assertEquals(5, has(m, iron_ingot));
        return m;
    }

    @Test
    void chunkUnloadRefreshesWhenConfiguredAndAutoRefreshRebuilds() {
        TileMaster on = bridge(0), off = bridge(32);
        // With reloadOnUnload off, unloading the chunk holding (16, 0, 32) leaves the off
        // network's 5 iron listed; with it on, unloading (16, 0, 0) empties the on network at
        // once.
        StorageNetwork.reloadOnUnload = false;
        Game.world().unloadChunk(new BlockPos(16, 0, 32));
        assertEquals(5, has(off, iron_ingot));
        StorageNetwork.reloadOnUnload = true;
        Game.world().unloadChunk(new BlockPos(16, 0, 0));
        assertEquals(0, has(on, iron_ingot));
        // The off network only loses its iron on the 20th tick, matching AutoRefreshTicks=20.
        Game.tick(19);
        assertEquals(5, has(off, iron_ingot));
        Game.tick(1);
        assertEquals(0, has(off, iron_ingot));
    }

    @Test
    void cableShapeFollowsConnectionsTargetAndCover() {
        put(0, 0, 0, 3);
        BlockPos pos = Game.place(1, 0, 0, blocks[4]);
        chest(1, 0, -1); chest(1, 0, 1);
        TileNode t = Game.tile(pos);
        IBlockState state = blocks[4].func_176221_a(Game.world().func_180495_p(pos), Game.world(), pos);
        // CONNECTED is indexed by EnumFacing ordinal (DOWN, UP, NORTH, SOUTH, WEST, EAST), so only
        // WEST, toward the cable at the origin, is connected, and TARGET 2 is NORTH, the chest at
        // (1, 0, -1).
        assertEquals(Arrays.asList(false, false, false, false, true, false, 2, false), values(state));
        // A sneaking right-click on the top face sets direction 3, SOUTH, the other chest; the
        // boxes are then the core plus arms that reach the south face (maxZ 1.0) and the west face
        // (minX 1.0).
        Minecraft.func_71410_x().field_71442_b.move(1, 1, 0, true);
        Minecraft.func_71410_x().field_71442_b.rightClickBlock(pos, EnumFacing.UP);
        assertEquals(3, t.direction);
        List<AxisAlignedBB> boxes = new ArrayList<>();
        blocks[4].func_180638_a(Game.world(), pos, state, null, boxes, null);
        assertEquals(3, boxes.size());
        assertEquals(1.0, boxes.get(1).maxZ);
        assertEquals(1.0, boxes.get(2).minX);
        // With a facade, the state shows no connections, TARGET 6 and COVERED, and collision
        // becomes a single box starting at the block's west face.
        t.facade = "minecraft:stone";
        assertEquals(Arrays.asList(false, false, false, false, false, false, 6, true), values(blocks[4].func_176221_a(state, Game.world(), pos)));
        boxes.clear();
        blocks[4].func_180638_a(Game.world(), pos, state, null, boxes, null);
        assertEquals(1, boxes.size());
        assertEquals(1.0, boxes.get(0).minX);
    }

    static List<Object> values(IBlockState state) {
        List<Object> values = new ArrayList<>();
        // Values come in CONNECTED order, then TARGET, then COVERED.
        for (PropertyBool p : CONNECTED) values.add(state.getValue(p));
        values.add(state.getValue(TARGET));
        values.add(state.getValue(COVERED));
        return values;
    }

    @Test
    void transfersTopUpThenFillAndMoveOnlyWhatFits() {
        InventoryBasic box = new InventoryBasic(3), pearls = new InventoryBasic(1);
        box.func_70299_a(2, s(ender_pearl, 10));
        pearls.func_70299_a(0, s(ender_pearl, 12));
        NativeInventory from = new NativeInventory(box, -1, box), to = new NativeInventory(pearls, -1, pearls);
        ItemStack offered = s(ender_pearl, 30);
        // All 30 pearls fit: slot 2 is topped up from 10 to 16, then slot 0 takes 16 and slot 1
        // the last 8 (6 + 16 + 8 = 30). Null means nothing is left over, and the offered stack
        // keeps its count of 30.
        assertNull(Transfers.insert(from, offered, false, Stacks.INSTANCE));
        assertEquals(30, offered.field_77994_a);
        assertEquals(Arrays.asList(16, 8, 16), Arrays.asList(box.func_70301_a(0).field_77994_a, box.func_70301_a(1).field_77994_a, box.func_70301_a(2).field_77994_a));
        assertNull(Transfers.move(from, 0, new NativeInventory(box, -1, box), 5, Stacks.INSTANCE));
        // Only 4 of the 10 fit on top of the 12 pearls, so box slot 0 falls from 16 to 12; a
        // second move finds no room and changes nothing.
        assertNull(Transfers.move(from, 0, to, 10, Stacks.INSTANCE));
        assertEquals(12, box.func_70301_a(0).field_77994_a);
        assertEquals(16, pearls.func_70301_a(0).field_77994_a);
        assertNull(Transfers.move(from, 0, to, 10, Stacks.INSTANCE));
        assertEquals(12, box.func_70301_a(0).field_77994_a);
    }

    /**
     * Every side lists slots 3, 3, 99, -1 and 1; only slot 3 accepts insertion, and only the UP
     * side allows extraction.
     */
    static class Sided extends TileEntityChest implements ISidedInventory {
        int[] face = {3, 3, 99, -1, 1};

        public int[] func_180463_a(EnumFacing side) {
            return face;
        }

        public boolean func_180462_a(int slot, ItemStack stack, EnumFacing side) {
            return slot == 3;
        }

        public boolean func_180461_b(int slot, ItemStack stack, EnumFacing side) {
            return side == EnumFacing.UP;
        }
    }

    @Test
    void nativeInventoryMapsASidedFace() {
        Sided tile = new Sided();
        tile.func_70299_a(1, s(iron_ingot, 5));
        NativeInventory down = new NativeInventory(tile, 0, tile);
        // The duplicate 3 and the out-of-range 99 and -1 are dropped, leaving chest slots 3 and 1
        // as local slots 0 and 1.
        assertEquals(2, down.slots());
        assertEquals(5, down.peek(1).field_77994_a);
        // Local 1 is chest slot 1, which refuses insertion and returns all 3; local 0 is slot 3,
        // which takes them.
        assertEquals(3, down.insert(1, s(iron_ingot, 3), false).field_77994_a);
        assertNull(down.insert(0, s(iron_ingot, 3), false));
        assertEquals(3, tile.func_70301_a(3).field_77994_a);
        // Side 0, DOWN, cannot extract; side 1, UP, extracts 2.
        assertNull(down.extract(1, 2, false));
        assertEquals(2, new NativeInventory(tile, 1, tile).extract(1, 2, false).field_77994_a);
        // After refreshSlots, the face {26} gives one slot, and side -1 exposes all 27 chest
        // slots.
        tile.face = new int[] {26};
        down.refreshSlots();
        assertEquals(1, down.slots());
        assertEquals(27, new NativeInventory(tile, -1, tile).slots());
    }

    @Test
    void upgradesSetIntervalRateAndCondition() {
        // operation holds when the count is at most the limit and smaller is true (5 and 5), and
        // when the count is above the limit and smaller is false (6 and 5).
        assertEquals(Arrays.asList(30, 10, 1, 60, 15), Arrays.asList(Upgrades.interval(0, 0), Upgrades.interval(2, 0), Upgrades.interval(40, 0), Upgrades.interval(0, 1), Upgrades.interval(1, 3)));
        assertEquals(Arrays.asList(4, 64, 1), Arrays.asList(Upgrades.rate(false, false), Upgrades.rate(false, true), Upgrades.rate(true, true)));
        assertEquals(Arrays.asList(true, false, false, true), Arrays.asList(Upgrades.operation(5, 5, true), Upgrades.operation(6, 5, true), Upgrades.operation(5, 5, false), Upgrades.operation(6, 5, false)));
        TileNode n = new TileNode();
        n.upgrades[0] = up(0); n.upgrades[1] = up(0); n.upgrades[2] = s(diamond, 1);
        // Only upgrade stacks count, so the diamond in slot 2 is ignored and kind 0 totals 2.
        assertEquals(2, n.upgrade(0));
    }

    static NBTTagCompound entry(int slot, String id, Integer count) {
        NBTTagCompound tag = new NBTTagCompound();
        tag.func_74778_a("id", "minecraft:" + id);
        // Count is always 7, so an entry without SSNCount shows what the reader falls back to.
        tag.func_74774_a("Count", (byte) 7);
        tag.func_74774_a("Slot", (byte) slot);
        if (count != null) tag.func_74768_a("SSNCount", count);
        return tag;
    }

    @Test
    void corruptNbtFallsBackToDefaults() {
        NBTTagList list = new NBTTagList();
        for (NBTTagCompound e : new NBTTagCompound[] {entry(-1, "diamond", 1), entry(20, "diamond", 1), entry(2, "diamond", -4),
                entry(3, "nothing", 9), entry(4, "diamond", null), entry(5, "diamond", 500)}) list.func_74742_a(e);
        NBTTagCompound root = new NBTTagCompound();
        root.func_74782_a("filters", list);
        // direction 9 falls back to -1 and way 7 to 2, and an int stored under upgrades, where a
        // list is expected, still clears the diamond put in the upgrades beforehand.
        root.func_74768_a("direction", 9);
        root.func_74768_a("way", 7);
        root.func_74768_a("upgrades", 5);
        TileNode n = new TileNode();
        n.upgrades[0] = s(diamond, 1);
        n.func_145839_a(root);
        assertEquals(Arrays.asList(-1, 2, true, true), Arrays.asList(n.direction, n.way, n.meta, n.alwaysActive));
        assertNull(n.upgrades[0]);
        List<Integer> counts = new ArrayList<>();
        for (ItemStack stack : n.filters) counts.add(Stacks.INSTANCE.count(stack));
        // Slot 2 (count -4) and slot 3 (unknown item) stay empty, slot 4 falls back to Count 7,
        // and slot 5 keeps 500, which is more than a byte holds.
        assertEquals(Arrays.asList(0, 0, 0, 0, 7, 500, 0), counts.subList(0, 7));
    }
}
