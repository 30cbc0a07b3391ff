/*
 * Drives cable, import/export, processing and controller screens through simulated clicks and
 * typing in a running game, then checks node fields and the drawn text. Each test restarts the
 * world with StorageNetwork.blocks[0] at the origin, a chest below a kind-4 block (a cable, by the
 * load test's check) and the player moved to 0, 65, 0. open places a block and right-clicks it,
 * and click shifts screen coordinates before ticking so both sides react. The last two tests call
 * the action handler directly to check how filter, priority and process count values are bounded.
 */
package weldevex.storagenetwork.legacy;

import static org.junit.jupiter.api.Assertions.*;
import static net.minecraft.init.Items.*;

import org.junit.jupiter.api.*;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.init.Blocks;
import net.minecraft.inventory.ISidedInventory;
import net.minecraft.item.*;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.*;
import net.minecraft.util.*;

class CableScreenTest {
    static final Minecraft MC = Minecraft.func_71410_x();
    /**
     * The chest under the kind-4 block; several tests fill it and watch the network move its
     * items.
     */
    TileEntityChest store;

    /**
     * Each face reaches only the slot numbered by that face's ordinal, and every insert and
     * extract is allowed.
     */
    static class Sided extends TileEntityChest implements ISidedInventory {
        public int[] func_180463_a(EnumFacing f) { return new int[] {f.ordinal()}; }
        public boolean func_180462_a(int s, ItemStack i, EnumFacing f) { return true; }
        public boolean func_180461_b(int s, ItemStack i, EnumFacing f) { return true; }
    }

    @BeforeAll
    static void load() throws Exception { Game.load("cable", null); }

    @BeforeEach
    void net() {
        Game.restart();
        // The modifier flags are static, so they are cleared here in case an earlier test stopped
        // mid-click.
        GuiScreen.ctrlDown = GuiScreen.shiftDown = false;
        Game.place(0, 64, 0, StorageNetwork.blocks[0]);
        store = chest(1, 63, 0);
        Game.place(1, 64, 0, StorageNetwork.blocks[4]);
        MC.field_71442_b.move(0, 65, 0, false);
    }

    static TileEntityChest chest(int x, int y, int z) { return Game.tile(Game.place(x, y, z, Blocks.chest)); }
    static ItemStack st(Item item, int n) { return new ItemStack(item, n, 0); }
    static TileNode node(BlockPos p) { return Game.tile(p); }

    static BlockPos open(int x, int z, int kind) {
        BlockPos p = Game.place(x, 64, z, StorageNetwork.blocks[kind]);
        MC.field_71442_b.rightClickBlock(p, EnumFacing.UP);
        Game.tick(2);
        return p;
    }

    static void click(int x, int y, int button) throws Exception {
        // Adds 232 and 52 so callers pass screen-relative positions, then ticks twice so the
        // server acts and the client redraws.
        MC.field_71462_r.click(232 + x, 52 + y, button);
        Game.tick(2);
    }

    static void ctrl(int x, int y, int button) throws Exception {
        GuiScreen.ctrlDown = true;
        click(x, y, button);
        GuiScreen.ctrlDown = false;
    }

    static void type(String s) throws Exception {
        // Backspace goes out with key code 14, any other character with 0.
        for (char c : s.toCharArray()) MC.field_71462_r.type(c, c == '\b' ? 14 : 0);
    }

    static String screen() {
        MC.draw(0, 0);
        // Bars at both ends and between texts let contains match whole labels, such as |Mode|,
        // without matching parts of longer ones.
        return "|" + String.join("|", MC.fontRendererObj.texts()) + "|";
    }

    static void cursor(ItemStack s) {
        Game.player().field_71071_by.func_70437_b(s);
        // One tick carries the cursor change across to the client.
        Game.tick(1);
    }

    @Test
    void cableScreen() throws Exception {
        // Kinds 6 and 7 each open on their own label.
        for (int k = 6; k < 8; k++) {
            open(-3, k, k);
            assertTrue(screen().contains(k == 6 ? "|Mode|" : "|Input|"));
        }
        chest(-1, 63, 0);
        chest(0, 63, 1);
        BlockPos e2 = Game.place(0, 64, 1, StorageNetwork.blocks[5]);
        node(e2).filters[0] = st(iron_ingot, 1);
        BlockPos e = open(-1, 0, 5);
        assertTrue(screen().contains("|Priority: 0|Whitelist M |"));
        cursor(st(iron_ingot, 5));
        click(8, 42, 0);
        click(26, 42, 0);
        cursor(null);
        ctrl(8, 42, 1);
        click(26, 42, 0);
        TileNode n = node(e);
        // The clicks above must leave four items in the first filter and the second filter empty.
        assertEquals(4, n.filters[0].field_77994_a);
        assertNull(n.filters[1]);
        for (int x : new int[] {8, 53, 90, 127}) click(x, 82, 0);
        click(35, 101, 0);
        click(35, 101, 0);
        click(8, 101, 0);
        assertTrue(screen().contains("|Priority: 1|4|Blacklist O N|"));
        assertEquals(1, MC.renderItem.drawn.size());
        assertEquals(240, MC.renderItem.drawn.get(0).x);
        store.func_70299_a(0, st(iron_ingot, 4));
        // Thirty ticks let the network move the four iron away; the check below wants something in
        // the chest at 0, 63, 1.
        Game.tick(30);
        assertNotNull(((TileEntityChest) Game.tile(new BlockPos(0, 63, 1))).func_70301_a(0));
        TileEntityChest target = Game.tile(new BlockPos(-1, 63, 0));
        target.func_70299_a(3, st(gold_ingot, 5));
        target.func_70299_a(5, st(diamond, 2));
        target.func_70299_a(7, st(gold_ingot, 9));
        click(62, 101, 0);
        // Distinct items fill the filters in slot order with the count first seen: gold 5 from
        // slot 3 rather than 9 from slot 7, then diamond 2.
        assertEquals("5xminecraft:gold_ingot@0 2xminecraft:diamond@0 null", n.filters[0] + " " + n.filters[1] + " " + n.filters[2]);
        BlockPos s = Game.place(-3, 63, 0, Blocks.chest);
        Sided sided = new Sided();
        Game.world().setTileEntity(s, sided);
        sided.func_70299_a(1, st(iron_ingot, 5));
        sided.func_70299_a(0, st(gold_ingot, 3));
        n = node(open(-3, 0, 7));
        click(62, 101, 0);
        // For kind 7 the same click gives count-1 entries, iron in filter 0 and gold in filter 9.
        assertEquals("1xminecraft:iron_ingot@0 null 1xminecraft:gold_ingot@0", n.filters[0] + " " + n.filters[1] + " " + n.filters[9]);
        TileEntityChest lone = chest(-5, 63, 0);
        lone.func_70299_a(0, st(diamond, 4));
        BlockPos loose = open(-5, 0, 5);
        click(62, 101, 0);
        MC.field_71442_b.move(0, 65, 0, true);
        MC.field_71442_b.rightClickBlock(loose, EnumFacing.UP);
        MC.field_71442_b.move(0, 65, 0, false);
        MC.field_71442_b.rightClickBlock(loose, EnumFacing.UP);
        Game.tick(2);
        lone.func_70299_a(0, st(gold_ingot, 2));
        click(62, 101, 0);
        // After the screen is reopened, the same click picks up the chest's new contents, two
        // gold.
        assertEquals("2xminecraft:gold_ingot@0", node(loose).filters[0] + "");
    }

    @Test
    void importExportSettings() throws Exception {
        chest(-1, 63, 0);
        store.func_70299_a(0, st(iron_ingot, 10));
        BlockPos e = open(-1, 0, 5);
        TileNode n = node(e);
        n.filters[0] = st(iron_ingot, 1);
        cursor(st(iron_ingot, 3));
        click(8, 125, 0);
        click(98, 6, 0);
        cursor(new ItemStack(StorageNetwork.upgrade, 2, 1));
        click(98, 6, 0);
        cursor(new ItemStack(StorageNetwork.upgrade, 1, 2));
        click(116, 6, 0);
        cursor(null);
        click(32, 127, 0);
        // Erases one character and types 1x2; the later check of 12 shows the x is dropped.
        type("\b1x2");
        click(92, 125, 0);
        click(32, 127, 0);
        // Erasing the field and confirming again must still leave the limit at 12.
        type("\b\b");
        click(92, 125, 0);
        assertTrue(screen().contains("|12|Count <= limit|"));
        click(124, 125, 0);
        assertTrue(screen().contains("|12|Count > limit|"));
        assertEquals("1xminecraft:iron_ingot@0 12 false", n.operationStack + " " + n.operationLimit + " " + n.operationSmaller);
        // Of the two upgrades on the cursor, only one goes into the slot.
        assertEquals("1xstoragenetwork:upgrade@1 1xstoragenetwork:upgrade@2", n.upgrades[0] + " " + n.upgrades[1]);
        Game.tick(30);
        assertEquals(10, store.func_70301_a(0).field_77994_a);
        // Clicking the first upgrade slot with an empty cursor takes that upgrade back; after that
        // the ten iron leave the store.
        click(98, 6, 0);
        Game.tick(30);
        assertNull(store.func_70301_a(0));
    }

    @Test
    void processingSettings() throws Exception {
        TileNode n = node(open(-1, 0, 7));
        click(8, 122, 0);
        click(8, 122, 0);
        click(57, 122, 0);
        click(106, 122, 0);
        n.processStatus = 1;
        n.processIndex = 3;
        click(38, 144, 0);
        // This button takes the node from status 1 at index 3 to status 2 at index 0.
        assertEquals("2 0", n.processStatus + " " + n.processIndex);
        GuiScreen.shiftDown = true;
        click(38, 144, 0);
        GuiScreen.shiftDown = false;
        click(8, 144, 0);
        assertEquals("3 1 64", n.processingInput + " " + n.processingOutput + " " + n.processCount);
        assertTrue(screen().contains("|Count 64  Batch|"));
        n.processStatus = 1;
        n.processIndex = 3;
        click(106, 144, 0);
        assertEquals("2 0", n.processStatus + " " + n.processIndex);
        n.processStatus = 1;
        cursor(st(iron_ingot, 1));
        click(8, 42, 0);
        // Changing a filter also moves status 1 to 2.
        assertEquals(2, n.processStatus);
    }

    @Test
    void controller() throws Exception {
        BlockPos a = Game.place(-1, 64, 0, StorageNetwork.blocks[7]), b = Game.place(0, 64, 1, StorageNetwork.blocks[7]);
        node(a).filters[9] = st(iron_ingot, 1);
        node(b).filters[10] = st(gold_ingot, 1);
        open(0, -1, 9);
        // Both processors are listed with count 0 and a star.
        assertTrue(screen().contains("|item.ingotIron.name x0 *|item.ingotGold.name x0 *|"));
        click(10, 50, 0);
        click(40, 151, 0);
        click(72, 151, 0);
        node(b).processStatus = 1;
        click(123, 151, 0);
        Protocol.send(MC.field_71439_g.field_71070_bA.field_75152_c, 0, Actions.PRIORITY, 1, 1, 0);
        Game.tick(2);
        assertEquals("1 false 2 0", node(b).processCount + " " + node(b).alwaysActive + " " + node(b).processStatus + " " + node(b).priority);
        assertTrue(screen().contains("|item.ingotIron.name x0 *|item.ingotGold.name x1|"));
        // The controller's changes reach only node b; node a keeps count 0.
        assertEquals(0, node(a).processCount);
    }

    @Test
    void whoMayChangeWhat() throws Exception {
        BlockPos e = open(-1, 0, 5);
        TileNode n = node(e);
        cursor(st(iron_ingot, 1));
        click(8, 42, 0);
        click(8, 125, 0);
        click(35, 101, 0);
        click(124, 125, 0);
        NBTTagCompound tag = new NBTTagCompound(), again = new NBTTagCompound();
        n.func_145841_b(tag);
        TileNode read = (TileNode) TileEntity.func_145827_c(tag);
        read.func_145841_b(again);
        // Writing, reading back and writing again must give equal compounds, so every saved field
        // round-trips.
        assertEquals(tag, again);
        assertEquals("1 1xminecraft:iron_ingot@0 1xminecraft:iron_ingot@0 false", read.priority + " " + read.filters[0] + " " + read.operationStack + " " + read.operationSmaller);
        MC.field_71442_b.move(-1, 64, 9, false);
        click(35, 101, 0);
        MC.field_71442_b.move(0, 65, 0, false);
        Game.world().func_175698_g(e);
        click(35, 101, 0);
        // Neither the click after the player moves away nor the one after the world call on the
        // node's position changes priority from 1.
        assertEquals(1, n.priority);
    }

    /**
     * Calls the server's handler directly and returns the field the action touches: priority,
     * process count or filter 17's count, 0 when that filter is empty.
     */
    static int act(TileNode n, int action, int first, int second) {
        Actions.handle(Game.player(), Game.player().field_71070_bA.field_75152_c, 0, action, first, second, 0);
        return action == Actions.PRIORITY ? n.priority : action == Actions.PROC_COUNT ? n.processCount : n.filters[17] == null ? 0 : n.filters[17].field_77994_a;
    }

    @Test
    void filterBounds() {
        TileNode n = node(open(-1, 0, 7));
        Game.player().field_71071_by.func_70437_b(st(iron_ingot, 100));
        // Indices 18 and -1 are outside the 18 filters and change nothing.
        act(n, Actions.FILTER, 18, 0);
        act(n, Actions.FILTER, -1, 0);
        assertArrayEquals(new ItemStack[18], n.filters);
        // A 100-item cursor sets filter 17 to 64.
        assertEquals(64, act(n, Actions.FILTER, 17, 0));
        Game.player().field_71071_by.func_70437_b(null);
        // Adding 5 to 64 stays at 64; subtracting 5 from 1 below stays at 1.
        assertEquals(64, act(n, Actions.FILTER, 17, 5));
        n.filters[17].field_77994_a = 1;
        assertEquals(1, act(n, Actions.FILTER, 17, -5));
    }

    @Test
    void priorityAndCountBounds() {
        TileNode n = node(open(-1, 0, 7));
        n.priority = 1000000;
        // Priority stops at plus and minus one million.
        assertEquals(1000000, act(n, Actions.PRIORITY, 0, 1));
        n.priority = -1000000;
        assertEquals(-1000000, act(n, Actions.PRIORITY, 0, -1));
        // Each step is clamped to 64 either way: 0 plus 1000 gives 64 and 100 minus 1000 gives 36;
        // 10 minus 64 stops at 0, and MAX_VALUE - 1 plus 64 stops at MAX_VALUE instead of
        // overflowing.
        assertEquals(64, act(n, Actions.PROC_COUNT, 0, 1000));
        n.processCount = 100;
        assertEquals(36, act(n, Actions.PROC_COUNT, 0, -1000));
        n.processCount = 10;
        assertEquals(0, act(n, Actions.PROC_COUNT, 0, -64));
        n.processCount = Integer.MAX_VALUE - 1;
        assertEquals(Integer.MAX_VALUE, act(n, Actions.PROC_COUNT, 0, 64));
    }
}
