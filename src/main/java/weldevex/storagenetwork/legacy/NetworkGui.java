/*
 * Client-side screen for a storage network container, drawn in one of three modes picked from the
 * container's flags: an item browser when it is neither cable nor controller, a node configuration
 * panel for a cable, and a processor list for a controller. Clicks and buttons change little
 * locally beyond view settings; each request goes to the server through send, stamped with the
 * window id and the last received revision. Server replies arrive in receive as NBT and patch the
 * node, the processor list, or the indexed catalog of stacks. A lazy rebuild filters and sorts
 * catalog indices into displayed, and the viewport maps that list onto the grid of cells used for
 * drawing, tooltips and clicks.
 */
package weldevex.storagenetwork.legacy;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import weldevex.storagenetwork.legacy.core.BrowserViewport;
import weldevex.storagenetwork.legacy.core.TerminalLayout;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiTextField;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraftforge.oredict.OreDictionary;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

public final class NetworkGui extends GuiContainer {
    /**
     * Static, so it outlives one screen: rebuild and closing write it, and initialisation reads it
     * when no search field exists yet.
     */
    private static String retainedSearch = "";

    private final NetworkContainer container;
    private final TerminalLayout layout;
    /**
     * Columns and rows are the browser size divided by the cell size, using integer division.
     */
    private final BrowserViewport viewport = new BrowserViewport(TerminalLayout.BROWSER.width / TerminalLayout.CELL, TerminalLayout.BROWSER.height / TerminalLayout.CELL);
    /**
     * Indexed exactly as the server numbers entries; a slot stays null until a change fills it,
     * and empty or null slots are never displayed.
     */
    private final List<ItemStack> catalog = new ArrayList<>();
    /**
     * Holds catalog indices in sort order, not stacks, so a click can send the catalog index back
     * to the server.
     */
    private final List<Integer> displayed = new ArrayList<>();
    private final List<ItemStack> processorItems = new ArrayList<>();
    private final List<String> processorLabels = new ArrayList<>();

    private GuiTextField search;
    private GuiTextField limit;
    /**
     * Last revision received in a browser update, echoed in every request.
     */
    private int revision;
    private int processorOffset;
    private int selectedProcessor;
    /**
     * Sort mode: 0 orders by count, 1 by display name and 2 by mod name, matching the comparator
     * and the button label.
     */
    private int sort = 1;
    /**
     * -1 means no scrollbar drag; otherwise it is the pixel offset inside the thumb where the drag
     * was grabbed.
     */
    private int dragGrab = -1;
    private boolean down;
    /**
     * Starts true so the first draw fills displayed.
     */
    private boolean rebuild = true;
    private String previousSearch = "";

    public NetworkGui(NetworkContainer container) {
        super(container);
        this.container = container;
        this.layout = container.layout;
        // Browser mode takes its size from the layout; cable and controller screens use the fixed
        // 176 and 256.
        this.field_146999_f = browser() ? layout.width : 176;
        this.field_147000_g = browser() ? TerminalLayout.HEIGHT : 256;
    }

    /**
     * A container with neither the cable nor the controller flag is shown as the item browser.
     */
    private boolean browser() {
        return !container.cable && !container.controller;
    }

    @Override
    public void func_73866_w_() {
        // Read before the fields are recreated, so a repeated initialisation keeps the typed text;
        // on the first call the field is null and the static copy is used.
        String text = search == null ? retainedSearch : search.func_146179_b();
        NEIIntegration.register();
        super.func_73866_w_();
        Keyboard.enableRepeatEvents(true);
        // Buttons are cleared so a repeated call does not add duplicates, and any stale scrollbar
        // drag is dropped.
        field_146292_n.clear();
        dragGrab = -1;

        if (browser()) {
            TerminalLayout.Rect r = TerminalLayout.SEARCH;
            search = new GuiTextField(0, field_146289_q, field_147003_i + r.x, field_147009_r + r.y, r.width, r.height);
            search.func_146203_f(128);
            search.func_146180_a(text);
            search.func_146195_b(true);
            add(Actions.SORT, TerminalLayout.SORT, "Sort");
            add(Actions.DOWN, TerminalLayout.DIRECTION, "^");
            add(Actions.REFRESH, TerminalLayout.REFRESH, "R");
            if (container.crafting) add(Actions.CLEAR, TerminalLayout.CLEAR, "Clear grid");
        } else if (container.cable) {
            add(Actions.WHITELIST, 8, 82, 43, "List");
            add(Actions.META, 53, 82, 35, "Meta");
            add(Actions.ORE, 90, 82, 35, "Ore");
            add(Actions.NBT, 127, 82, 41, "NBT");
            // Ids 100 and 101 are local; the button handler turns them into a PRIORITY request
            // with -1 or +1.
            add(100, 8, 101, 25, "Pr-");
            add(101, 35, 101, 25, "Pr+");
            add(Actions.IMPORT_FILTER, 62, 101, 46, "Import");
            // The limit field exists only for node kinds 5 and 6; elsewhere it stays null and
            // every later use checks for that.
            if (container.node.kind() == 5 || container.node.kind() == 6) {
                limit = new GuiTextField(0, field_146289_q, field_147003_i + 30, field_147009_r + 125, 60, 12);
                limit.func_146203_f(10);
                limit.func_146180_a(Integer.toString(container.node.operationLimit));
                add(Actions.OP_STACK, 8, 125, 20, "Item");
                add(Actions.OP_LIMIT, 92, 125, 30, "Set");
                add(Actions.OP_SMALLER, 124, 125, 44, "Mode");
            }
            if (container.node.kind() == 7) {
                add(Actions.PROC_INPUT, 8, 122, 47, "Input");
                add(Actions.PROC_OUTPUT, 57, 122, 47, "Output");
                add(Actions.PROC_ALWAYS, 106, 122, 62, "Always");
                // Ids 102 and 103 are local; the button handler turns them into PROC_COUNT steps
                // for the selected processor.
                add(102, 8, 144, 28, "-1");
                add(103, 38, 144, 28, "+1");
                add(Actions.PROC_RESTART, 106, 144, 62, "Restart");
            }
        } else {
            // Controller mode: count steps, always and restart buttons for the selected processor.
            add(102, 8, 151, 30, "-1");
            add(103, 40, 151, 30, "+1");
            add(Actions.PROC_ALWAYS, 72, 151, 49, "Always");
            add(Actions.PROC_RESTART, 123, 151, 45, "Restart");
        }

        // Initial sort and direction come from the node, or for remote access from the NBT of the
        // item in the player's inventory slot remoteSlot; without a tag the defaults stay.
        if (container.node != null) {
            sort = container.node.sort;
            down = container.node.downwards;
        } else if (container.remoteSlot >= 0) {
            ItemStack remote = container.player.field_71071_by.func_70301_a(container.remoteSlot);
            if (remote != null && remote.func_77942_o()) {
                sort = remote.func_77978_p().func_74762_e("sort");
                down = remote.func_77978_p().func_74767_n("down");
            }
        }
        rebuild = true;
        // Asks the server for a refresh; the reply arrives through receive and refills the
        // catalog.
        send(Actions.REFRESH, 0, 0, 0);
    }

    private void add(int id, int x, int y, int width, String text) {
        // Shorthand for a button of fixed height 16 at screen-relative coordinates.
        add(id, new TerminalLayout.Rect(x, y, width, 16), text);
    }

    private void add(int id, TerminalLayout.Rect r, String text) {
        // Layout rectangles are relative, so the screen origin is added to place the button.
        field_146292_n.add(new GuiButton(id, field_147003_i + r.x, field_147009_r + r.y, r.width, r.height, text));
    }

    private void send(int action, int a, int b, int c) {
        // Every request carries the window id and the revision last received, with three
        // action-specific integers.
        Protocol.send(container.field_75152_c, revision, action, a, b, c);
    }

    public void receive(NBTTagCompound tag) {
        // Tags for another window are ignored. The branches exclude each other: a node tag while
        // no node exists falls through to the later checks.
        if (tag.func_74762_e("window") != container.field_75152_c) return;
        if (tag.func_74764_b("node") && container.node != null) {
            container.node.func_145839_a(tag.func_74775_l("node"));
            // The limit text is refreshed only while that field is not focused, so a value being
            // typed is not overwritten.
            if (limit != null && !limit.func_146206_l()) limit.func_146180_a(Integer.toString(container.node.operationLimit));
        } else if (tag.func_74764_b("processors")) {
            processorItems.clear();
            processorLabels.clear();
            NBTTagList list = Platform.list(tag, "processors");
            for (int i = 0; i < list.func_74745_c(); i++) {
                NBTTagCompound c = Platform.compound(list, i);
                ItemStack item = ItemStack.func_77949_a(c);
                processorItems.add(item);
                // Label is the item name, or "Processor" when the item cannot be read, then the
                // count and a star when always active, for example "Furnace x3 *".
                processorLabels.add((item == null ? "Processor" : item.func_82833_r()) + " x" + c.func_74762_e("count") + (c.func_74767_n("always") ? " *" : ""));
            }
            // Keeps the five-row window inside the list: with 7 entries the offset is at most 2,
            // with 3 entries it becomes 0.
            processorOffset = Math.min(processorOffset, Math.max(0, processorItems.size() - 5));
            selectedProcessor = Math.min(selectedProcessor, Math.max(0, processorItems.size() - 1));
        } else if (browser()) {
            // A reset drops all entries; then the list is truncated or padded with nulls to the
            // sent size, which is clamped to 0..100000.
            if (tag.func_74767_n("reset")) catalog.clear();
            int size = Math.max(0, Math.min(100000, tag.func_74762_e("size")));
            while (catalog.size() > size) catalog.remove(catalog.size() - 1);
            while (catalog.size() < size) catalog.add(null);
            NBTTagList changes = Platform.list(tag, "changes");
            for (int i = 0; i < changes.func_74745_c(); i++) {
                NBTTagCompound c = Platform.compound(changes, i);
                int index = c.func_74762_e("index");
                // Changes pointing outside the new size are ignored, so a bad index cannot grow
                // the list.
                if (index >= 0 && index < size) {
                    ItemStack stack = ItemStack.func_77949_a(c);
                    // The count comes from SSNCount rather than the stack's own field; negative
                    // values become 0.
                    if (stack != null) stack.field_77994_a = Math.max(0, c.func_74762_e("SSNCount"));
                    catalog.set(index, stack);
                }
            }
            // Sort settings change only when the server includes them; the revision is taken from
            // every browser update, 0 when absent.
            if (tag.func_74764_b("sort")) {
                sort = tag.func_74762_e("sort");
                down = tag.func_74767_n("down");
            }
            revision = tag.func_74762_e("revision");
            rebuild = true;
        }
    }

    @Override
    protected void func_146284_a(GuiButton button) {
        int id = button.field_146127_k;
        if (id == Actions.SORT) {
            // Cycles 0, 1, 2, 0; applied locally at once and sent so the server can store it.
            sort = (sort + 1) % 3;
            rebuild = true;
            send(id, sort, 0, 0);
        } else if (id == Actions.DOWN) {
            down = !down;
            rebuild = true;
            send(id, down ? 1 : 0, 0, 0);
        } else if (id == 100 || id == 101) {
            send(Actions.PRIORITY, 0, id == 100 ? -1 : 1, 0);
        } else if (id == 102 || id == 103) {
            // Shift multiplies the step by 64, so the sent delta is -1, +1, -64 or +64.
            send(Actions.PROC_COUNT, selectedProcessor, (id == 102 ? -1 : 1) * (func_146272_n() ? 64 : 1), 0);
        } else if (id == Actions.PROC_INPUT || id == Actions.PROC_OUTPUT) {
            // Cycles the side through 0..5, for example 5 becomes 0.
            int side = id == Actions.PROC_INPUT ? container.node.processingInput : container.node.processingOutput;
            send(id, 0, (side + 1) % 6, 0);
        } else if (id == Actions.OP_LIMIT) {
            // Negative values are clamped to 0; text that does not parse, such as ten digits
            // beyond the int range, restores the node's current limit.
            try {
                send(id, Math.max(0, Integer.parseInt(limit.func_146179_b())), 0, 0);
            } catch (NumberFormatException e) {
                limit.func_146180_a(Integer.toString(container.node.operationLimit));
            }
        } else {
            // Every remaining button sends its own id with the selected processor index as first
            // argument.
            send(id, selectedProcessor, 0, 0);
        }
    }

    /**
     * The query arrives lowercased from rebuild. Only the first character picks the haystack, and
     * a bare prefix such as "@" leaves empty text, which matches everything.
     */
    private boolean matchesSearch(ItemStack stack, String text) {
        if (text.isEmpty()) return true;
        String haystack = stack.func_82833_r();
        if (text.startsWith("@")) {
            haystack = Platform.modName(stack.func_77973_b());
            text = text.substring(1);
        } else if (text.startsWith("#")) {
            haystack = stack.func_82840_a(field_146297_k.field_71439_g, false).toString();
            text = text.substring(1);
        } else if (text.startsWith("$")) {
            StringBuilder ores = new StringBuilder();
            // Ore names are joined with spaces, so "$ingot" matches a stack carrying any ore name
            // containing that text.
            for (int ore : Stacks.oreIds(stack)) ores.append(OreDictionary.getOreName(ore)).append(' ');
            haystack = ores.toString();
            text = text.substring(1);
        } else if (text.startsWith("%")) {
            // A null result gives an empty haystack, which only an empty remainder matches.
            haystack = stack.func_77973_b().func_77640_w() == null ? "" : stack.func_77973_b().func_77640_w().func_78024_c();
            text = text.substring(1);
        }
        return haystack.toLowerCase(Locale.ROOT).contains(text);
    }

    private void rebuild() {
        // Does nothing outside browser mode, before the field exists, or when neither the flag nor
        // the search text changed.
        if (!browser() || search == null || !rebuild && previousSearch.equals(search.func_146179_b())) return;
        boolean changedSearch = !previousSearch.equals(search.func_146179_b());
        previousSearch = search.func_146179_b();
        retainedSearch = previousSearch;
        rebuild = false;
        displayed.clear();
        // Keys are indexed by catalog position, not display position, and are filled only for
        // displayed entries when sorting by name or mod.
        final String[] keys = new String[catalog.size()];
        String query = previousSearch.toLowerCase(Locale.ROOT);
        for (int i = 0; i < catalog.size(); i++) {
            ItemStack stack = catalog.get(i);
            if (Stacks.INSTANCE.empty(stack) || !matchesSearch(stack, query)) continue;
            displayed.add(i);
            if (sort != 0) keys[i] = sort == 2 ? Platform.modName(stack.func_77973_b()) : stack.func_82833_r();
        }
        Collections.sort(displayed, new Comparator<Integer>() {
            @Override
            public int compare(Integer a, Integer b) {
                // Count sort compares b to a so larger stacks come first, for example 64 before 5;
                // ties fall back to catalog order, and down reverses the whole result, tie-break
                // included.
                int r = sort == 0 ? Integer.compare(catalog.get(b).field_77994_a, catalog.get(a).field_77994_a)
                        : keys[a].compareToIgnoreCase(keys[b]);
                if (r == 0) r = a.compareTo(b);
                return down ? -r : r;
            }
        });
        // The viewport receives the new entry count and whether the search text changed.
        viewport.update(displayed.size(), changedSearch);
    }

    @Override
    protected void func_146976_a(float partial, int mouseX, int mouseY) {
        flatState();
        panel(0, 0, field_146999_f, field_147000_g, 0xc6c6c6);
        if (browser()) {
            // Rebuilding in the draw pass makes catalog updates from receive visible on the next
            // frame.
            rebuild();
            TerminalLayout.Rect network = TerminalLayout.NETWORK_PANEL;
            TerminalLayout.Rect player = layout.playerPanel;
            panel(network.x, network.y, network.width, network.height, 0xb6b3aa);
            panel(player.x, player.y, player.width, player.height, 0xb6b6b6);
            field_146289_q.func_78276_b("Storage", field_147003_i + network.x + 2, field_147009_r + network.y + 2, 0x333333);
            String count = displayed.size() + " types";
            // The type count is right-aligned 4 pixels inside the panel's right edge.
            field_146289_q.func_78276_b(count, field_147003_i + network.x + network.width - 4 - field_146289_q.func_78256_a(count), field_147009_r + network.y + 2, 0x555555);
            field_146289_q.func_78276_b("Inventory", field_147003_i + layout.playerX, field_147009_r + TerminalLayout.PLAYER_Y - 12, 0x333333);

            TerminalLayout.Rect r = TerminalLayout.BROWSER;
            for (int i = 0; i < viewport.capacity(); i++) {
                // Cell i sits at column i % columns and row i / columns, each CELL pixels apart;
                // with 9 columns, cell 10 is column 1, row 1.
                int x = r.x + (i % viewport.columns) * TerminalLayout.CELL;
                int y = r.y + (i / viewport.columns) * TerminalLayout.CELL;
                recess(x, y);
                boolean hovered = mouseX - field_147003_i >= x && mouseX - field_147003_i < x + TerminalLayout.CELL && mouseY - field_147009_r >= y && mouseY - field_147009_r < y + TerminalLayout.CELL;
                if (hovered) fill(x + 1, y + 1, 16, 16, 0xaaaaaa);
                int index = viewport.first() + i;
                // Cells past the end of displayed are drawn empty.
                if (index < displayed.size()) drawStack(catalog.get(displayed.get(index)), x + 1, y + 1);
            }
            if (container.crafting) {
                TerminalLayout.Rect c = TerminalLayout.CRAFT_PANEL;
                panel(c.x, c.y, c.width, c.height, 0xb0b4ae);
                field_146289_q.func_78276_b("Crafting", field_147003_i + c.x + 8, field_147009_r + c.y + 4, 0x333333);
                field_146289_q.func_78276_b("->", field_147003_i + TerminalLayout.CRAFT_GRID.x + TerminalLayout.CRAFT_GRID.width + 4, field_147009_r + TerminalLayout.RESULT.y + 5, 0x555555);
            }
            drawScrollbar();
            search.func_146194_f();
            for (GuiButton b : field_146292_n) {
                // Labels are reset every frame, so sort settings pushed by the server show without
                // a button press.
                if (b.field_146127_k == Actions.SORT) b.field_146126_j = sort == 0 ? "Count" : sort == 2 ? "Mod" : "Name";
                else if (b.field_146127_k == Actions.DOWN) b.field_146126_j = down ? "v" : "^";
            }
        } else if (container.cable) {
            TileNode n = container.node;
            field_146289_q.func_78276_b("Priority: " + n.priority, field_147003_i + 8, field_147009_r + 25, 0x333333);
            // Eighteen filter slots in two rows of nine, 18 pixels apart.
            for (int i = 0; i < 18; i++) {
                recess(7 + (i % 9) * 18, 41 + (i / 9) * 18);
                drawStack(n.filters[i], 8 + (i % 9) * 18, 42 + (i / 9) * 18);
            }
            field_146289_q.func_78276_b((n.whitelist ? "Whitelist" : "Blacklist") + " " + (n.meta ? "M " : "") + (n.ores ? "O " : "") + (n.nbt ? "N" : ""), field_147003_i + 8, field_147009_r + 116, 0x333333);
            if (n.kind() == 7) field_146289_q.func_78276_b("Count " + n.processCount + "  " + (n.alwaysActive ? "Always" : "Batch"), field_147003_i + 8, field_147009_r + 135, 0x333333);
            if (limit != null) {
                limit.func_146194_f();
                field_146289_q.func_78276_b(n.operationSmaller ? "Count <= limit" : "Count > limit", field_147003_i + 8, field_147009_r + 145, 0x333333);
            }
        } else {
            // At most five rows from processorOffset, 22 pixels apart from y 25; the selected row
            // gets a highlight.
            for (int i = processorOffset; i < processorLabels.size() && i < processorOffset + 5; i++) {
                int y = 25 + (i - processorOffset) * 22;
                if (i == selectedProcessor) fill(6, y, 164, 20, 0xb0b8cc);
                drawStack(processorItems.get(i), 8, y);
                field_146289_q.func_78276_b(processorLabels.get(i), field_147003_i + 28, field_147009_r + y + 4, 0x333333);
            }
        }
        // Every container slot gets a recess drawn one pixel up and left of its position.
        for (Slot slot : container.field_75151_b) {
            recess(slot.field_75223_e - 1, slot.field_75221_f - 1);
        }
    }

    private void fill(int x, int y, int width, int height, int color) {
        // Coordinates are relative to the screen origin, and the alpha byte is forced to full.
        func_73734_a(field_147003_i + x, field_147009_r + y, field_147003_i + x + width, field_147009_r + y + height, color | 0xff000000);
    }

    private void panel(int x, int y, int width, int height, int color) {
        // Later rectangles overwrite earlier ones: a dark outline, a light top-left edge, a dark
        // bottom-right edge, then the fill colour.
        fill(x, y, width, height, 0x373737);
        fill(x + 1, y + 1, width - 2, height - 2, 0xeeeeee);
        fill(x + 2, y + 2, width - 3, height - 3, 0x555555);
        fill(x + 2, y + 2, width - 4, height - 4, color);
    }

    private void recess(int x, int y) {
        // The dark 17-pixel square covers all but the right and bottom edge of the light one,
        // giving a sunken cell with a 16-pixel inner area.
        fill(x, y, 18, 18, 0xeeeeee);
        fill(x, y, 17, 17, 0x373737);
        fill(x + 1, y + 1, 16, 16, 0x8b8b8b);
    }

    private void drawScrollbar() {
        TerminalLayout.Rect r = TerminalLayout.SCROLLBAR;
        fill(r.x, r.y, r.width, r.height, 0x373737);
        int y = r.y + viewport.thumbOffset(r.height);
        int h = viewport.thumbHeight(r.height);
        // The thumb is greyed when maxRow is 0, meaning nothing can scroll.
        panel(r.x + 1, y, r.width - 2, h, viewport.maxRow() == 0 ? 0x888888 : 0xc6c6c6);
    }

    /**
     * Resets render state so the flat rectangle fills draw untextured and unlit.
     */
    private void flatState() {
        RenderHelper.func_74518_a();
        GlStateManager.func_179097_i();
        GlStateManager.func_179084_k();
        GlStateManager.func_179131_c(1, 1, 1, 1);
    }

    private void drawStack(ItemStack stack, int x, int y) {
        // Empty or null stacks draw nothing, leaving the cell bare.
        if (Stacks.INSTANCE.empty(stack)) return;
        GlStateManager.func_179094_E();
        try {
            GlStateManager.func_179131_c(1, 1, 1, 1);
            GlStateManager.func_179126_j();
            GlStateManager.func_179091_B();
            RenderHelper.func_74520_c();
            // A copy of size 1 is drawn, so the stack renderer never prints the real size;
            // drawCount prints it instead.
            ItemStack icon = Stacks.INSTANCE.copy(stack, 1);
            field_146296_j.func_180450_b(icon, field_147003_i + x, field_147009_r + y);
            field_146296_j.func_180453_a(field_146289_q, icon, field_147003_i + x, field_147009_r + y, null);
            drawCount(stack.field_77994_a, x, y);
        } finally {
            GlStateManager.func_179101_C();
            flatState();
            GlStateManager.func_179121_F();
        }
    }

    private void drawCount(int count, int x, int y) {
        // Counts of 0 and 1 get no label.
        if (count <= 1) return;
        String label = countLabel(count);
        int width = field_146289_q.func_78256_a(label);
        // Shrinks labels wider than 16 pixels: a 24-pixel label gets scale 16/24, about 0.67.
        float scale = Math.min(1f, 16f / Math.max(1, width));
        RenderHelper.func_74518_a();
        GlStateManager.func_179097_i();
        GlStateManager.func_179084_k();
        GlStateManager.func_179094_E();
        try {
            // Translating to the cell's bottom-right corner and drawing at minus width and minus
            // height right-aligns the label there at any scale.
            GlStateManager.func_179109_b(field_147003_i + x + 17, field_147009_r + y + 18, 0);
            GlStateManager.func_179152_a(scale, scale, 1);
            field_146289_q.func_175063_a(label, -width, -field_146289_q.field_78288_b, 0xffffff);
        } finally {
            GlStateManager.func_179121_F();
        }
    }

    /**
     * Truncates rather than rounds: 9999 gives "9999", 15300 gives "15k", 2500000 gives "2M", and
     * 1500000000 gives "1.5B" from 15 % 10 = 5.
     */
    private static String countLabel(int count) {
        if (count < 10000) return Integer.toString(count);
        if (count < 1000000) return count / 1000 + "k";
        if (count < 1000000000) return count / 1000000 + "M";
        return count / 1000000000 + "." + ((count / 100000000) % 10) + "B";
    }

    @Override
    public void func_73863_a(int x, int y, float partial) {
        super.func_73863_a(x, y, partial);
        // No tooltip while func_70445_o returns a non-empty stack.
        if (!Stacks.INSTANCE.empty(field_146297_k.field_71439_g.field_71071_by.func_70445_o())) return;
        int rx = x - field_147003_i, ry = y - field_147009_r;
        ItemStack hover = null;
        // The filter grid spans 8..170 by 42..78; a pointer at 44, 62 gives column 2, row 1, slot
        // 11.
        if (container.cable && rx >= 8 && rx < 170 && ry >= 42 && ry < 78) hover = container.node.filters[(rx - 8) / 18 + ((ry - 42) / 18) * 9];
        else if (browser()) {
            int index = viewport.indexAt(TerminalLayout.BROWSER, rx, ry);
            // A negative index means the pointer is not over a filled cell.
            if (index >= 0) hover = catalog.get(displayed.get(index));
        }
        if (!Stacks.INSTANCE.empty(hover)) {
            List<String> lines = new ArrayList<>();
            for (Object line : hover.func_82840_a(field_146297_k.field_71439_g, false)) lines.add(String.valueOf(line));
            // The browser adds the stored amount, since the drawn label may be abbreviated.
            if (browser()) lines.add("Stored: " + hover.field_77994_a);
            drawHoveringText(lines, x, y, field_146289_q);
        } else if (browser() && TerminalLayout.SEARCH.contains(rx, ry)) {
            drawHoveringText(Arrays.asList("Search storage", "@ mod | # tooltip | $ ore | % tab", "Right-click to clear. Tab/Enter releases focus."), x, y, field_146289_q);
        }
    }

    @Override
    protected void func_73864_a(int x, int y, int button) throws IOException {
        int rx = x - field_147003_i, ry = y - field_147009_r;
        if (container.cable && rx >= 8 && rx < 170 && ry >= 42 && ry < 78) {
            int slot = (rx - 8) / 18 + ((ry - 42) / 18) * 9;
            // With ctrl held the left button sends +1 and any other button -1; without ctrl the
            // delta is 0.
            send(Actions.FILTER, slot, func_146271_m() ? (button == 0 ? 1 : -1) : 0, 0);
            return;
        }
        if (container.controller && rx >= 6 && rx < 170 && ry >= 25 && ry < 135) {
            // Rows are 22 pixels high from y 25, so the click picks the row under the pointer,
            // counted from the current scroll offset; a row below the list selects the last entry.
            selectedProcessor = Math.min(processorOffset + (ry - 25) / 22, Math.max(0, processorItems.size() - 1));
            return;
        }
        if (browser()) {
            // The field sees every click first, so clicking elsewhere can change its focus.
            search.func_146192_a(x, y, button);
            if (TerminalLayout.SEARCH.contains(rx, ry)) {
                // Right-clicking the search box clears it before the list is rebuilt.
                if (button == 1) search.func_146180_a("");
                rebuild();
                return;
            } else {
                // Rebuilding first makes displayed match the text now in the field before any
                // index lookup.
                rebuild();
                if (button == 0 && TerminalLayout.SCROLLBAR.contains(rx, ry)) {
                    TerminalLayout.Rect r = TerminalLayout.SCROLLBAR;
                    int relative = ry - r.y - viewport.thumbOffset(r.height);
                    // A click on the thumb keeps the grab offset; a click elsewhere centres the
                    // thumb on the pointer, so with a 20-pixel thumb the offset is 10.
                    dragGrab = relative >= 0 && relative < viewport.thumbHeight(r.height) ? relative : viewport.thumbHeight(r.height) / 2;
                    viewport.drag(ry - r.y - dragGrab, r.height);
                    return;
                }
                if (TerminalLayout.BROWSER.contains(rx, ry)) {
                    // Only the left and right buttons act on cells; other buttons do nothing here.
                    if (button != 0 && button != 1) return;
                    int index = viewport.indexAt(TerminalLayout.BROWSER, rx, ry);
                    // The sent index is the catalog position, not the display position, together
                    // with the mouse button and a bit mask of shift (1) and ctrl (2); a click on
                    // an empty cell sends INSERT, which carries the button only.
                    if (index >= 0) send(Actions.REQUEST, displayed.get(index), button, (func_146272_n() ? 1 : 0) | (func_146271_m() ? 2 : 0));
                    else send(Actions.INSERT, 0, button, 0);
                    return;
                }
            }
        }
        // The limit field and the base handler get the click only when no branch above consumed
        // it.
        if (limit != null) limit.func_146192_a(x, y, button);
        super.func_73864_a(x, y, button);
    }

    @Override
    protected void func_146273_a(int x, int y, int button, long elapsed) {
        // Dragging continues only while a grab is active and the left button is held.
        if (browser() && dragGrab >= 0 && button == 0) {
            rebuild();
            viewport.drag(y - field_147009_r - TerminalLayout.SCROLLBAR.y - dragGrab, TerminalLayout.SCROLLBAR.height);
            return;
        }
        super.func_146273_a(x, y, button, elapsed);
    }

    @Override
    protected void func_146286_b(int x, int y, int button) {
        // Releasing the left button ends a drag; other releases go to the base handler.
        if (dragGrab >= 0 && button == 0) dragGrab = -1;
        else super.func_146286_b(x, y, button);
    }

    @Override
    protected void func_73869_a(char typed, int key) throws IOException {
        // A focused search field takes every key except Escape, so typed letters never reach the
        // base handler; Tab and Enter drop focus.
        if (search != null && search.func_146206_l() && key != Keyboard.KEY_ESCAPE) {
            if (key == Keyboard.KEY_TAB || key == Keyboard.KEY_RETURN) search.func_146195_b(false);
            else search.func_146201_a(typed, key);
            rebuild();
            return;
        }
        // The limit field accepts only digits and backspace; anything else, or a key it rejects,
        // goes to the base handler.
        if (limit != null && limit.func_146206_l() && (Character.isDigit(typed) || key == Keyboard.KEY_BACK) && limit.func_146201_a(typed, key)) return;
        super.func_73869_a(typed, key);
    }

    @Override
    public void func_73876_c() {
        super.func_73876_c();
        if (search != null) search.func_146178_a();
        if (limit != null) limit.func_146178_a();
    }

    @Override
    public void func_146274_d() throws IOException {
        super.func_146274_d();
        int wheel = Mouse.getEventDWheel();
        // Converts the raw event position into the screen's coordinate space, flipping y, and
        // makes it relative to the screen origin.
        int rx = Mouse.getEventX() * field_146294_l / field_146297_k.field_71443_c - field_147003_i;
        int ry = field_146295_m - Mouse.getEventY() * field_146295_m / field_146297_k.field_71440_d - 1 - field_147009_r;
        if (wheel == 0) return;
        // Wheel scrolling moves the viewport only when the pointer is over the grid or the
        // scrollbar.
        if (browser() && (TerminalLayout.BROWSER.contains(rx, ry) || TerminalLayout.SCROLLBAR.contains(rx, ry))) {
            rebuild();
            viewport.scroll(wheel);
        } else if (container.controller && rx >= 6 && rx < 170 && ry >= 25 && ry < 135) {
            // A negative wheel value moves down one row, a positive one up; the offset stays
            // within 0..size-5.
            processorOffset = Math.max(0, Math.min(Math.max(0, processorItems.size() - 5), processorOffset + (wheel < 0 ? 1 : -1)));
        }
    }

    @Override
    public void func_146281_b() {
        // Saves the search text so the next screen of this kind starts with it.
        if (search != null) retainedSearch = search.func_146179_b();
        Keyboard.enableRepeatEvents(false);
        super.func_146281_b();
    }
}
