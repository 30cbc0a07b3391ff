/*
 * Drives the storage terminal GUIs through a simulated client, using clicks in layout-relative
 * coordinates, typed keys and a readout of the rendered item labels. Each test uses two chests at
 * (2, 0, 0) and (2, 0, 1) as storage, a master, a cable, a crafting terminal above the master and
 * a plain terminal to its west. list() draws each of the 36 grid cells and collects the "Stored:"
 * texts into a string such as "[diamond 100, stone 5]", and at() returns the cursor stack followed
 * by that list after a click. Protocol tests feed raw snapshots and actions directly and check
 * their size limits and ordering.
 */
package weldevex.storagenetwork.legacy;

import static org.junit.jupiter.api.Assertions.*;
import static weldevex.storagenetwork.legacy.Game.*;

import io.netty.buffer.*;
import java.util.*;
import org.junit.jupiter.api.*;
import net.minecraft.block.Block;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.*;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.client.renderer.entity.RenderItem;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.init.*;
import net.minecraft.inventory.Slot;
import net.minecraft.item.*;
import net.minecraft.nbt.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tileentity.TileEntityChest;
import net.minecraft.util.*;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import weldevex.storagenetwork.legacy.core.*;

class TerminalTest {
    static final Minecraft mc = Minecraft.func_71410_x();
    static BlockPos master, request, terminal;

    @BeforeAll
    static void load() throws Exception {
        // StorageRemoteRange=16 sets the range that remoteTerminal checks.
        Game.load("terminal", "general {\n    StorageRemoteRange=16\n}\n");
    }

    @BeforeEach
    void network() {
        restart();
        place(2, 0, 0, Blocks.chest);
        place(2, 0, 1, Blocks.chest);
        master = place(0, 0, 0, StorageNetwork.blocks[0]);
        place(1, 0, 0, StorageNetwork.blocks[4]);
        request = place(0, 1, 0, StorageNetwork.blocks[1]);
        terminal = place(-1, 0, 0, StorageNetwork.blocks[2]);
        mc.field_71442_b.move(0, 2, 2, false);
        tick(1);
    }

    static ItemStack s(Object o, int n, int d) {
        return new ItemStack(o instanceof Block ? Item.func_150898_a((Block) o) : (Item) o, n, d);
    }

    static void store(ItemStack... st) {
        // Index i goes to the chest at z = i / 27 in slot i % 27, so index 30 lands in slot 3 of
        // the second chest; a null leaves the slot as it was.
        for (int i = 0; i < st.length; i++) if (st[i] != null) ((TileEntityChest) tile(new BlockPos(2, 0, i / 27))).func_70299_a(i % 27, st[i]);
    }

    static NetworkContainer c() {
        return (NetworkContainer) ((GuiContainer) mc.field_71462_r).field_147002_h;
    }

    static int left() {
        // Screens are centred in a width of 640, so a layout 194 wide starts at x 223.
        return (640 - c().layout.width) / 2;
    }

    static void click(int x, int y, int b) throws Exception {
        // The top edge is fixed at 68; two ticks let the click reach the server and the reply come
        // back.
        mc.field_71462_r.click(left() + x, 68 + y, b);
        tick(2);
    }

    static void slot(int i, int b) throws Exception {
        Slot s = c().field_75151_b.get(i);
        // Adding 8 aims at the centre of the 16-pixel slot.
        click(s.field_75223_e + 8, s.field_75221_f + 8, b);
    }

    static void open(BlockPos p) {
        mc.field_71442_b.rightClickBlock(p, EnumFacing.UP);
        tick(2);
    }

    static void esc() throws Exception {
        // Key code 1 with no character acts as Escape and closes the screen.
        mc.field_71462_r.type('\0', 1);
    }

    static InventoryPlayer inv() {
        return player().field_71071_by;
    }

    static String list() {
        List<String> out = new ArrayList<>();
        InventoryPlayer ci = clientPlayer().field_71071_by;
        ItemStack held = ci.func_70445_o();
        // The client cursor stack is set aside while drawing and put back afterwards, so the sweep
        // leaves what the player holds unchanged.
        ci.func_70437_b(null);
        for (int i = 0; i < 36; i++) {
            // Cells are 18 pixels apart in 9 columns from (left + 9, 113); cell 10 is column 1,
            // row 1, at (left + 27, 131).
            int x = left() + 9 + i % 9 * 18, y = 113 + i / 9 * 18;
            mc.draw(x, y);
            // A "Stored:" text drawn with a stack in the cell gives an entry like "diamond 100":
            // the item's registry path, then the text after the 7-character prefix.
            for (RenderItem.Drawn d : mc.renderItem.drawn)
                for (String t : mc.fontRendererObj.texts())
                    if (d.x == x && d.y == y && t.startsWith("Stored:")) out.add(Item.field_150901_e.func_177774_c(d.stack.func_77973_b()).func_110623_a() + t.substring(7));
        }
        ci.func_70437_b(held);
        return out.toString();
    }

    static String at(int x, int y, int b) throws Exception {
        click(x, y, b);
        // An empty cursor prints as "null".
        return clientPlayer().field_71071_by.func_70445_o() + list();
    }

    static String search(String text) throws Exception {
        // A right-click on the search box clears it, so each search starts from empty, and
        // search("") brings back the full list.
        click(10, 25, 1);
        for (char ch : text.toCharArray()) mc.field_71462_r.type(ch, 0);
        return list();
    }

    @Test
    void terminal() throws Exception {
        store(s(Items.diamond, 64, 0), s(Blocks.stone, 5, 0), s(Items.diamond, 36, 0), s(Items.iron_ingot, 30, 0), s(StorageNetwork.upgrade, 2, 0));
        open(request);
        // The block above the master opens a crafting terminal and the plain terminal does not,
        // and the client and server window ids match.
        assertTrue(c().crafting);
        esc();
        open(terminal);
        assertFalse(c().crafting);
        assertEquals(c().field_75152_c, ((NetworkContainer) player().field_71070_bA).field_75152_c);
        String all = "[diamond 100, iron_ingot 30, upgrade 2, stone 5]";
        // ingot, @storage, #diamond, $gem and %storage each narrow the four entries to one, and an
        // empty query brings all four back.
        assertEquals(all + "[iron_ingot 30][upgrade 2][diamond 100][diamond 100][upgrade 2]" + all,
                list() + search("ingot") + search("@storage") + search("#diamond") + search("$gem") + search("%storage") + search(""));
        store(null, s(Blocks.stone, 6, 0));
        String up = "null[upgrade 2, stone 6, iron_ingot 30, diamond 100]";
        // After slot 1's stone becomes 6, the two clicks at (110, 25) give two different orders,
        // and the click at (150, 25) turns the last one around, so it runs from upgrade 2 up to
        // diamond 100.
        assertEquals("null[diamond 100, stone 6, iron_ingot 30, upgrade 2]null[diamond 100, iron_ingot 30, stone 6, upgrade 2]" + up,
                at(110, 25, 0) + at(110, 25, 0) + at(150, 25, 0));
        TileNode node = tile(terminal);
        // The terminal tile keeps sort 0 and downwards, and reopening shows the same order with
        // the button texts "Count" and "v".
        assertTrue(node.sort == 0 && node.downwards);
        esc();
        assertNull(mc.field_71462_r);
        open(terminal);
        assertEquals(up, "null" + list());
        assertTrue(mc.fontRendererObj.texts().containsAll(Arrays.asList("Count", "v")));
        ItemStack[] glass = new ItemStack[45];
        // 40 glass stacks with damages 5 to 44 fill chest slots 5 to 44, spilling over into the
        // second chest.
        for (int i = 5; i < 45; i++) glass[i] = s(Blocks.glass, 1, i);
        store(glass);
        tick(1);
        // Pressing on the scrollbar at (178, 46) and dragging to y 300 scrolls to the end, where
        // the list closes on diamond 100; the later click at (170, 25) leaves the list unchanged.
        click(178, 46, 0);
        mc.field_71462_r.drag(0, 300, 0);
        mc.field_71462_r.release(0, 300, 0);
        String end = list();
        assertTrue(end.endsWith("glass 1, upgrade 2, stone 6, iron_ingot 30, diamond 100]"));
        assertEquals("null" + end, at(170, 25, 0));
    }

    @Test
    void requestAndInsert() throws Exception {
        store(s(Items.diamond, 64, 0), s(Items.diamond, 36, 0), s(Blocks.stone, 5, 0));
        open(terminal);
        // With 100 diamonds, a left click takes 64, and a right click on the empty cell at (64,
        // 46) puts one back, leaving 63 held.
        String a = at(10, 46, 0) + at(64, 46, 1);
        click(64, 46, 0);
        // A right click on the entry takes half a stack, 32, and clicking the stone entry while
        // holding diamonds changes nothing.
        click(10, 46, 1);
        a += at(28, 46, 0);
        GuiScreen.ctrlDown = true;
        // Ctrl-click adds one (33), a plain left click tops the stack up to 64, and shift-click
        // sends the 5 stone into inventory slot 0.
        a += at(10, 46, 0);
        GuiScreen.ctrlDown = false;
        a += at(10, 46, 0);
        GuiScreen.shiftDown = true;
        click(28, 46, 0);
        GuiScreen.shiftDown = false;
        a += clientPlayer().field_71071_by.field_70462_a[0] + at(64, 46, 0);
        // A raw REQUEST with all-zero arguments moves nothing, and the final list still shows
        // diamond 100.
        Protocol.send(c().field_75152_c, 0, Actions.REQUEST, 0, 0, 0);
        // Diamond stacks are shortened to their count followed by a space before comparing.
        assertEquals("64 [diamond 36, stone 5]63 [diamond 37, stone 5]32 [diamond 68, stone 5]33 [diamond 67, stone 5]64 [diamond 36, stone 5]"
                + "5xminecraft:stone@0null[diamond 100]null[diamond 100]", (a + at(0, 0, 0)).replace("xminecraft:diamond@0", " "));
    }

    @Test
    void craftingTerminal() throws Exception {
        ItemStack[] main = inv().field_70462_a;
        main[0] = s(Blocks.stone, 4, 0);
        main[1] = s(Items.iron_ingot, 2, 0);
        main[2] = s(Items.redstone, 3, 0);
        main[3] = s(Items.diamond, 3, 0);
        TileNode node = tile(request);
        NBTTagCompound saved = new NBTTagCompound();
        node.func_145841_b(saved);
        // A saved grid with 7 gold at index 1 is loaded into the tile before opening, and opening
        // moves the gold to main slot 4, the first empty one.
        TileNode.writeStacks(saved, "matrix", new ItemStack[] {null, s(Items.gold_ingot, 7, 0)});
        node.func_145839_a(saved);
        tick(1);
        open(request);
        assertEquals("7xminecraft:gold_ingot@0", "" + main[4]);
        List<Integer> at = new ArrayList<>();
        for (int i : new int[] {0, 1, 37}) at.addAll(Arrays.asList(c().field_75151_b.get(i).field_75223_e, c().field_75151_b.get(i).field_75221_f));
        assertEquals(Arrays.asList(275, 47, 199, 29, 71, 201), at);
        // Each row picks up the stack in slot 37, 38 or 39 with a left click and right-clicks one
        // item into each listed grid slot: 1, 3, 7 and 9, then 2 and 8, then 4, 5 and 6.
        for (int[] item : new int[][] {{37, 1, 3, 7, 9}, {38, 2, 8}, {39, 4, 5, 6}}) for (int i = 0; i < item.length; i++) slot(item[i], i == 0 ? 0 : 1);
        // A right click on slot 0 takes the result, a stack of 8.
        slot(0, 1);
        assertEquals("8xstoragenetwork:kabel@0", "" + inv().func_70445_o());
        slot(38, 0);
        slot(40, 0);
        slot(1, 0);
        // With the diamonds from slot 40 placed in grid slot 1, the click at (200, 100) sends them
        // to the network: the list shows diamond 3 and the grid slot is empty.
        click(200, 100, 0);
        assertEquals("[diamond 3]", list());
        assertNull(c().field_75151_b.get(1).func_75211_c());
        click(10, 46, 0);
        slot(5, 0);
        assertEquals("[]", list());
        // Diamonds taken back and placed in grid slot 5 return to storage when the screen closes,
        // as the reopened terminal shows.
        esc();
        open(terminal);
        assertEquals("[diamond 3]", list());
    }

    static ItemStack remote(int damage, int dim) {
        ItemStack stack = s(StorageNetwork.remote, 1, damage);
        stack.func_77982_d(new NBTTagCompound());
        // Builds a remote whose tag holds only dim and the bound flag.
        stack.func_77978_p().func_74768_a("dim", dim);
        stack.func_77978_p().func_74757_a("bound", true);
        return stack;
    }

    static int air(ItemStack stack, int x) {
        // Any open screen is closed first; the stack goes into slot 1, and both server and client
        // select that hotbar slot before the player moves to x and right-clicks the air.
        if (mc.field_71462_r != null) clientPlayer().func_71053_j();
        inv().field_70462_a[1] = stack;
        inv().field_70461_c = clientPlayer().field_71071_by.field_70461_c = 1;
        tick(1);
        mc.field_71442_b.move(x, 2, 2, false);
        mc.field_71442_b.rightClickAir();
        tick(2);
        // -1 means no screen opened; otherwise the container reports the slot that held the
        // remote.
        return mc.field_71462_r == null ? -1 : c().remoteSlot;
    }

    @Test
    void remoteTerminal() throws Exception {
        store(s(Items.diamond, 3, 0));
        place(MinecraftServer.getServer().worlds.get(-1), 0, 0, 0, StorageNetwork.blocks[0]);
        ItemStack stack = s(StorageNetwork.remote, 1, 0);
        // Unbound, the remote opens nothing; once bound to the master, it opens at x 15 from slot
        // 1 as a plain terminal with no node.
        assertEquals(-1, air(stack, 0));
        mc.field_71442_b.rightClickBlock(master, EnumFacing.UP);
        assertEquals(1, air(stack, 15));
        assertTrue(c().node == null && !c().crafting);
        assertEquals("[diamond 3]", list());
        click(110, 25, 0);
        // The sort click is stored on the item's tag as 2.
        assertEquals(2, stack.func_77978_p().func_74762_e("sort"));
        // Damage 0 opens at x 15 but not at x 17, against the range of 16; the built remotes then
        // open or not by damage and dim as the string lists, and the last one, damage 3 in dim 0,
        // opens as a crafting terminal.
        assertEquals("-1 1 -1 -1 1 1", air(stack, 17) + " " + air(remote(1, -1), 40) + " " + air(remote(2, -1), 0) + " " + air(remote(0, -1), 0)
                + " " + air(remote(2, 0), 40) + " " + air(remote(3, 0), 40));
        assertTrue(c().crafting);
        clientPlayer().func_71053_j();
        inv().field_70462_a[1] = remote(0, 0);
        inv().field_70462_a[5] = remote(1, -1);
        // Pressing every binding with key code 47 opens the remote in slot 5, not the one in slot
        // 1.
        for (KeyBinding key : ClientRegistry.keyBindings) if (key.keyCode == 47) key.press();
        tick(2);
        assertEquals(5, c().remoteSlot);
    }

    static String types() {
        mc.draw(0, 0);
        // Returns the first drawn text ending in " types", or null if there is none.
        for (String text : mc.fontRendererObj.texts()) if (text.endsWith(" types")) return text;
        return null;
    }

    /**
     * Builds a snapshot tag for the open window: each stack's NBT with its index and full count
     * under SSNCount, plus the list size, the sort and the direction flag.
     */
    static NBTTagCompound snapshot(int sort, boolean down, ItemStack... stacks) {
        NBTTagCompound tag = new NBTTagCompound();
        NBTTagList changes = new NBTTagList();
        for (int i = 0; i < stacks.length; i++) {
            NBTTagCompound change = stacks[i].func_77955_b(new NBTTagCompound());
            change.func_74768_a("index", i);
            change.func_74768_a("SSNCount", stacks[i].field_77994_a);
            changes.func_74742_a(change);
        }
        tag.func_74782_a("changes", changes);
        tag.func_74768_a("window", c().field_75152_c);
        tag.func_74768_a("size", stacks.length);
        tag.func_74768_a("sort", sort);
        tag.func_74757_a("down", down);
        return tag;
    }

    @Test
    void wire() throws Exception {
        byte[] noise = new byte[40000];
        new Random(1).nextBytes(noise);
        // 40000 seeded random bytes encode to 53336 Base64 characters, enough for 27 slices of
        // 1900 that make every remote distinct, hence 27 types.
        String text = Base64.getEncoder().encodeToString(noise);
        ItemStack[] big = new ItemStack[27];
        for (int i = 0; i < 27; i++) {
            big[i] = remote(0, i);
            big[i].func_77978_p().func_74778_a("t", text.substring(i * 1900, i * 1900 + 1900));
        }
        store(big);
        open(terminal);
        assertEquals("27 types", types());
        NBTTagCompound tag = snapshot(1, false, s(Items.redstone, 1, 0));
        tag.func_74778_a("pad", text);
        // Padding with the whole text makes the encoded tag between 30000 and 60000 bytes.
        byte[] bytes = Protocol.encode(tag);
        assertTrue(bytes.length > 30000 && bytes.length <= 60000);
        Protocol.SnapshotHandler handler = new Protocol.SnapshotHandler();
        String seen = "";
        // Each pair passes two Snapshot messages built from the same bytes with the given first
        // two arguments; only the third pair, (5, 0) then (5, 1), replaces the view with the
        // single redstone type.
        for (int[] order : new int[][] {{5, 1, 5, 0}, {5, 0, 6, 1}, {5, 0, 5, 1}}) {
            handler.onMessage(new Protocol.Snapshot(order[0], order[1], 2, bytes), null);
            handler.onMessage(new Protocol.Snapshot(order[2], order[3], 2, bytes), null);
            tick(1);
            seen += types() + ",";
        }
        assertEquals("27 types,27 types,1 types,", seen);
        inv().func_70437_b(s(Blocks.stone, 600, 0));
        int window = c().field_75152_c;
        // 600 INSERT actions whose fifth argument is 1 leave 88 of the 600 stone held, so 512 went
        // in; the insert for a window id one higher moves nothing.
        for (int i = 0; i < 600; i++) Protocol.send(window, 0, Actions.INSERT, 0, 1, 0);
        tick(5);
        Protocol.send(window + 1, 0, Actions.INSERT, 0, 0, 0);
        tick(2);
        assertEquals("88xminecraft:stone@0", "" + inv().func_70445_o());
        clientPlayer().func_71053_j();
        inv().func_70437_b(s(Blocks.stone, 5, 0));
        // With the screen closed, an insert for window 0 leaves the 5 stone held.
        Protocol.send(0, 0, Actions.INSERT, 0, 0, 0);
        tick(2);
        assertEquals("5xminecraft:stone@0", "" + inv().func_70445_o());
    }

    @Test
    void searchAndSortRules() throws Exception {
        open(terminal);
        // The counts are large enough to test the short labels: 1234567890 shows as 1.2B, 2500000
        // as 2M, and 15999 as 15k rather than 16k.
        ItemStack[] st = {s(Items.diamond, 15999, 0), s(StorageNetwork.upgrade, 2500000, 0), s(Blocks.stone, 15999, 0), s(Items.iron_ingot, 1234567890, 0)};
        String got = "";
        // Snapshots go straight to the GUI, bypassing the server, for sorts 0 and 2 in both
        // directions, and each down flag gives the exact reverse of the other order.
        for (int sort = 0; sort < 3; sort += 2)
            for (int down = 0; down < 2; down++) {
                ((NetworkGui) mc.field_71462_r).receive(snapshot(sort, down > 0, st));
                got += list().replaceAll("_ingot|grade", "");
            }
        assertTrue(mc.fontRendererObj.texts().containsAll(Arrays.asList("1.2B", "2M", "15k")));
        // Sort 0 runs down from 1234567890, with the tied 15999 entries as diamond, then stone;
        // searches ignore case, @minecraft keeps the three minecraft items, and %itemgroup keeps
        // only the upgrade.
        assertEquals("[iron 1234567890, up 2500000, diamond 15999, stone 15999][stone 15999, diamond 15999, up 2500000, iron 1234567890]"
                + "[diamond 15999, stone 15999, iron 1234567890, up 2500000][up 2500000, iron 1234567890, stone 15999, diamond 15999]"
                + "[diamond 15999][iron_ingot 1234567890, stone 15999, diamond 15999][upgrade 2500000]", got + search("DIAMOND") + search("@minecraft") + search("%itemgroup"));
        // The empty query leaves the search box cleared.
        search("");
    }

    @Test
    void viewportAndLayout() {
        // A viewport with 0 rows is rejected.
        assertThrows(IllegalArgumentException.class, () -> new BrowserViewport(9, 0));
        BrowserViewport v = new BrowserViewport(9, 4);
        TerminalLayout.Rect r = TerminalLayout.BROWSER;
        // The viewport is 9 columns by 4 rows; 20 entries make 3 rows, so scrolling down stays at
        // row 0 and the thumb fills the whole 72-pixel track.
        v.update(20, false);
        v.scroll(-1);
        // The browser grid starts at (8, 44) with 18-pixel cells: (26, 80) is column 1, row 2,
        // index 19; (44, 80) would be 20, past the 20 entries, and (7, 44) lies left of the grid,
        // so both give -1.
        List<Integer> got = new ArrayList<>(Arrays.asList(v.row(), v.thumbHeight(72), v.indexAt(r, 26, 80), v.indexAt(r, 44, 80), v.indexAt(r, 7, 44)));
        v.update(90, false);
        v.scroll(-1);
        v.scroll(-1);
        // 90 entries make 10 rows and a maximum row of 6; two scroll(-1) steps reach row 2, the
        // thumb is 72 * 4 / 10 = 28 high and 44 * 2 / 6 = 14 down, and (8, 44) is then index 18.
        got.addAll(Arrays.asList(v.row(), v.thumbHeight(72), v.thumbOffset(72), v.indexAt(r, 8, 44)));
        // Dragging 22 of the 44 free pixels lands on row 3 (22 * 6 / 44), and 500 is clamped to
        // row 6.
        v.drag(22, 72);
        got.add(v.row());
        v.drag(500, 72);
        got.add(v.row());
        // Shrinking to 40 entries, 5 rows, clamps the row to the new maximum of 1.
        v.update(40, false);
        got.add(v.row());
        // Integer.MAX_VALUE entries give 238609295 rows and a maximum row of 238609291 with no
        // overflow; true resets the row to 0, and the thumb keeps a minimum height of 12.
        v.update(Integer.MAX_VALUE, true);
        got.addAll(Arrays.asList(v.row(), v.maxRow(), v.thumbHeight(72)));
        // TerminalLayout(true) is 302 wide with the player inventory at x 70, and
        // TerminalLayout(false) is 194 wide with it at x 16; kinds 1, 2, 5, 6, 7 and 9 have a
        // block GUI.
        TerminalLayout a = new TerminalLayout(true), b = new TerminalLayout(false);
        String kinds = "";
        for (int k = 0; k < 10; k++) if (TerminalLayout.hasBlockGui(k)) kinds += k;
        assertEquals("[0, 72, 19, -1, -1, 2, 28, 14, 18, 3, 6, 1, 0, 238609291, 12]302 70 194 16 125679",
                got + "" + a.width + " " + a.playerX + " " + b.width + " " + b.playerX + " " + kinds);
    }

    @Test
    void byteBounds() {
        // An Action must be exactly 24 bytes, so 23 and 25 are rejected; a Snapshot needs at least
        // its 16-byte header.
        new Protocol.Action().fromBytes(Unpooled.buffer().writeZero(24));
        for (int n : new int[] {23, 25}) assertThrows(IllegalArgumentException.class, () -> new Protocol.Action().fromBytes(Unpooled.buffer().writeZero(n)));
        assertThrows(IllegalArgumentException.class, () -> new Protocol.Snapshot().fromBytes(Unpooled.buffer().writeZero(15)));
        // After a leading 0, each case writes three ints, then that many zero payload bytes. The
        // first case sits at every limit and passes, and each other case breaks one: a third value
        // of 0 or 281, a second value that is negative or not below the third, a fourth of -1 or
        // 8388609, or 30001 payload bytes.
        int[][] cases = {{279, 280, 8388608, 30000}, {0, 0, 0, 0}, {0, 281, 0, 0}, {1, 1, 0, 0}, {-1, 2, 0, 0}, {0, 1, -1, 0}, {0, 1, 8388609, 0}, {0, 1, 0, 30001}};
        for (int[] c : cases) {
            ByteBuf b = Unpooled.buffer().writeInt(0).writeInt(c[0]).writeInt(c[1]).writeInt(c[2]).writeZero(c[3]);
            if (c == cases[0]) new Protocol.Snapshot().fromBytes(b);
            else assertThrows(IllegalArgumentException.class, () -> new Protocol.Snapshot().fromBytes(b));
        }
    }
}
