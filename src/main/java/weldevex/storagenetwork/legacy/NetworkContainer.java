/*
 * Backs a network screen on both sides of the game: the constructor picks the screen's shape from
 * the node's kind, or from the held remote's damage when node is null, and adds grid, upgrade and
 * player slots to match. On the server, each pass of the superclass's slot sync is followed by
 * refresh, which sends the client a cable node's state, the controller's processor list or the
 * catalog, and only when something differs from the last send. The catalog keeps a copy of what it
 * last sent and a revision count, so request can ignore clicks made against an older catalog.
 * Requests, cursor inserts and grid clearing all go through master(), which can return null.
 */
package weldevex.storagenetwork.legacy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import weldevex.storagenetwork.legacy.core.TerminalLayout;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.InventoryCraftResult;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.inventory.Slot;
import net.minecraft.inventory.SlotCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.CraftingManager;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

/**
 * The server and client side of every network screen: a terminal (node kinds 1 and 2, or a remote), a cable
 * screen (kinds 5 to 7) or the controller (kind 9). On the server, refresh sends the client what changed.
 */
public class NetworkContainer extends Container {
    public final EntityPlayer player;
    public final TileNode node;
    /**
     * Slot of the remote in the player's inventory; read only when node is null.
     */
    public final int remoteSlot;
    public final boolean cable;
    public final boolean controller;
    public final boolean crafting;
    public final TerminalLayout layout;
    public final InventoryCrafting matrix;
    private final InventoryCraftResult result = new InventoryCraftResult();

    /** The catalog as last sent, and its revision. */
    private final List<ItemStack> sent = new ArrayList<>();
    /**
     * Raised on every catalog send; request drops any click whose revision differs, since its
     * index may point at another entry by now.
     */
    private int revision;
    /**
     * Starts true so the first catalog send carries every entry and the sort settings;
     * resendCatalog sets it again.
     */
    private boolean reset = true;
    /**
     * Null until the first send, so the first equals check fails and the node is sent once.
     */
    private NBTTagCompound sentNode;
    private NBTTagList sentProcessors;

    public NetworkContainer(EntityPlayer player, TileNode node, int remoteSlot) {
        this.player = player;
        this.node = node;
        this.remoteSlot = remoteSlot;
        // -1 marks a remote screen, so none of the kind tests below match it.
        int kind = node == null ? -1 : node.kind();
        ItemStack remote = node == null ? player.field_71071_by.func_70301_a(remoteSlot) : null;
        cable = kind >= 5 && kind <= 7;
        controller = kind == 9;
        // && binds tighter than ||, so the damage test applies only to a remote: kind 1, or a
        // remote of damage 3, gets the grid.
        crafting = kind == 1 || remote != null && remote.func_77952_i() == 3;
        layout = new TerminalLayout(crafting);
        matrix = crafting ? new InventoryCrafting(this, 3, 3) : null;
        if (crafting) {
            func_75146_a(new SlotCrafting(player, matrix, result, 0, TerminalLayout.RESULT.x + 1, TerminalLayout.RESULT.y + 1));
            // Grid slots fill row by row: slot 4 gives 4 % 3 = 1 and 4 / 3 = 1, so it sits 18
            // right of and 18 below the first.
            for (int slot = 0; slot < 9; slot++) {
                func_75146_a(new Slot(matrix, slot, TerminalLayout.CRAFT_GRID.x + 1 + slot % 3 * 18, TerminalLayout.CRAFT_GRID.y + 1 + slot / 3 * 18));
            }
        }
        if (kind == 5 || kind == 6) {
            // The upgrade slots sit in the free strip above the priority line.
            for (int slot = 0; slot < 4; slot++) {
                // The anonymous slot needs a final copy of the loop counter.
                final int index = slot;
                func_75146_a(new Slot(node, slot, 98 + slot * 18, 6) {
                    @Override
                    public boolean func_75214_a(ItemStack stack) {
                        // Each upgrade slot asks the node whether the stack fits its own index.
                        return NetworkContainer.this.node.func_94041_b(index, stack);
                    }
                });
            }
        }
        // Terminals and remotes place the player inventory from the layout; cable and controller
        // screens use fixed positions.
        boolean browser = !cable && !controller;
        int x = browser ? layout.playerX + 1 : 8;
        int y = browser ? TerminalLayout.PLAYER_Y + 1 : 174;
        int hotbar = browser ? TerminalLayout.HOTBAR_Y + 1 : 232;
        // Indices 9 to 35 make three rows: slot 9 is column 0 of row 0, slot 35 is column 8 of row
        // 2.
        for (int slot = 9; slot < 36; slot++) func_75146_a(new Slot(player.field_71071_by, slot, x + slot % 9 * 18, y + (slot / 9 - 1) * 18));
        for (int slot = 0; slot < 9; slot++) func_75146_a(new Slot(player.field_71071_by, slot, x + slot * 18, hotbar));
        // Runs after every slot is added, and only for block screens.
        if (node != null) node.recoverLegacyCrafting(player);
    }

    @Override
    public boolean func_75145_c(EntityPlayer player) {
        // A block screen stays usable while the node allows the player; a remote screen only while
        // the held remote still resolves to a master.
        return node != null ? node.func_70300_a(player) : RemoteItem.validMaster(player, player.field_71071_by.func_70301_a(remoteSlot)) != null;
    }

    public TileMaster master() {
        // A remote screen looks its master up afresh on every call, so a moved or changed remote
        // takes effect at once.
        if (node == null) return RemoteItem.validMaster(player, player.field_71071_by.func_70301_a(remoteSlot));
        // A master is its own master; any other node asks its own, which may be null.
        return node instanceof TileMaster ? (TileMaster) node : node.master();
    }

    @Override
    public void func_75130_a(IInventory inventory) {
        // The inventory passed in is ignored; the result is always recomputed from the whole grid
        // in the player's world.
        result.func_70299_a(0, CraftingManager.func_77594_a().func_82787_a(matrix, player.field_70170_p));
    }

    /** Shift-clicks move nothing. */
    @Override
    public ItemStack func_82846_b(EntityPlayer player, int index) {
        return null;
    }

    /** The changed slots, then whatever the screen shows that changed. */
    @Override
    public void func_75142_b() {
        super.func_75142_b();
        refresh();
    }

    public void resendCatalog() {
        // Only sets the flag; the next refresh sends the full catalog.
        reset = true;
    }

    /** Sends the client only what is new since the last send: the catalog, the node or the processors. */
    public void refresh() {
        // A client-side container has nothing to send.
        if (!(player instanceof EntityPlayerMP)) return;
        NBTTagCompound tag = new NBTTagCompound();
        if (cable) {
            NBTTagCompound state = new NBTTagCompound();
            node.func_145841_b(state);
            // An equal compound means the node is unchanged, so no packet goes out.
            if (state.equals(sentNode)) return;
            sentNode = state;
            tag.func_74782_a("node", state);
        } else if (controller) {
            TileMaster master = master();
            NBTTagList list = new NBTTagList();
            // Without a master the list is empty; it is still sent once if the last list had
            // entries.
            for (TileNode processor : master == null ? Collections.<TileNode>emptyList() : master.processors()) {
                NBTTagCompound entry = new NBTTagCompound();
                // Each entry gets the first non-empty filter among indices 9 to 17, if there is
                // one, plus count and always.
                for (int index = 9; index < 18; index++) {
                    if (!Stacks.INSTANCE.empty(processor.filters[index])) {
                        processor.filters[index].func_77955_b(entry);
                        break;
                    }
                }
                entry.func_74768_a("count", processor.processCount);
                entry.func_74757_a("always", processor.alwaysActive);
                list.func_74742_a(entry);
            }
            if (list.equals(sentProcessors)) return;
            sentProcessors = list;
            tag.func_74782_a("processors", list);
        } else if (!catalog(tag)) {
            return;
        }
        // The window id lets the client apply the packet to this screen only.
        tag.func_74768_a("window", field_75152_c);
        Protocol.sendTo(tag, (EntityPlayerMP) player);
    }

    /** Fills tag with the catalog's changes; false when nothing changed. */
    private boolean catalog(NBTTagCompound tag) {
        TileMaster master = master();
        List<ItemStack> stacks = master == null ? Collections.<ItemStack>emptyList() : master.stacks();
        NBTTagList changes = new NBTTagList();
        // Walks the longer list so vanished entries are sent too: with 5 sent and 3 now, indices 3
        // and 4 go out with only their index, and size 3 gives the new length.
        for (int index = 0; index < Math.max(stacks.size(), sent.size()); index++) {
            ItemStack now = index < stacks.size() ? stacks.get(index) : null;
            // Skips an entry only when no reset is pending and both item and amount match the last
            // send.
            if (!reset && index < sent.size() && Stacks.INSTANCE.same(now, sent.get(index)) && now.field_77994_a == sent.get(index).field_77994_a) continue;
            NBTTagCompound change = new NBTTagCompound();
            if (now != null) {
                now.func_77955_b(change);
                change.func_74768_a("SSNCount", now.field_77994_a);
            }
            change.func_74768_a("index", index);
            changes.func_74742_a(change);
        }
        // A pending reset sends even an empty change list, so the client can rebuild from nothing.
        if (changes.func_74745_c() == 0 && !reset) return false;
        sent.clear();
        // The snapshot is rebuilt from the current stacks, and request reads its entries by index.
        for (ItemStack stack : stacks) sent.add(stack.func_77946_l());
        revision++;
        tag.func_74782_a("changes", changes);
        tag.func_74768_a("size", stacks.size());
        tag.func_74768_a("revision", revision);
        if (reset) {
            tag.func_74757_a("reset", true);
            ItemStack remote = node == null ? player.field_71071_by.func_70301_a(remoteSlot) : null;
            // A remote without a tag is read from an empty compound instead.
            NBTTagCompound settings = remote != null && remote.func_77942_o() ? remote.func_77978_p() : new NBTTagCompound();
            tag.func_74768_a("sort", node != null ? node.sort : settings.func_74762_e("sort"));
            tag.func_74757_a("down", node != null ? node.downwards : settings.func_74767_n("down"));
        }
        // Cleared only after a send has been built.
        reset = false;
        return true;
    }

    /** Takes items of one catalog entry onto the cursor, or into the inventory with shift (modifier 1). */
    public void request(int index, int button, int modifiers, int revision) {
        TileMaster master = master();
        // A stale revision, an index outside the snapshot or a missing master drops the click.
        if (revision != this.revision || index < 0 || index >= sent.size() || master == null) return;
        ItemStack stack = sent.get(index);
        ItemStack cursor = player.field_71071_by.func_70445_o();
        boolean shift = (modifiers & 1) != 0;
        // Bit 2 asks for one item; otherwise button 0 asks for the stack's full limit and any
        // other button for half of it, rounded down: a limit of 16 gives 8, and 1 gives 0.
        int amount = (modifiers & 2) != 0 ? 1 : button == 0 ? stack.func_77976_d() : stack.func_77976_d() / 2;
        if (!shift && cursor != null) {
            if (!Stacks.INSTANCE.same(cursor, stack)) return;
            // Adding to a held stack is capped by its room: 60 held of a limit of 64 allows 4.
            amount = Math.min(amount, cursor.func_77976_d() - cursor.field_77994_a);
        }
        ItemStack taken = master.request(stack, amount, false, true, false, true, null);
        // Nothing came out, so the cursor is left as it was.
        if (Stacks.INSTANCE.empty(taken)) return;
        if (shift) {
            player.field_71071_by.func_70441_a(taken);
            player.func_71019_a(master.insert(taken, false, null), false);
        } else if (cursor == null) {
            player.field_71071_by.func_70437_b(taken);
        } else {
            cursor.field_77994_a += taken.field_77994_a;
        }
        Protocol.syncCursor((EntityPlayerMP) player);
    }

    /** Puts the cursor stack, or one item of it, into the network; the leftover stays on the cursor. */
    public void insertCursor(int one) {
        ItemStack cursor = player.field_71071_by.func_70445_o();
        TileMaster master = master();
        if (Stacks.INSTANCE.empty(cursor) || master == null) return;
        // one == 1 offers a one-item copy; any other value offers the cursor stack itself.
        ItemStack offered = one == 1 ? Stacks.INSTANCE.copy(cursor, 1) : cursor;
        // Subtracts only what was accepted: offering 10 with 3 left over takes 7 from the cursor.
        cursor.field_77994_a -= offered.field_77994_a - Stacks.INSTANCE.count(master.insert(offered, false, null));
        // An emptied cursor is cleared instead of being left at zero or below.
        if (cursor.field_77994_a <= 0) player.field_71071_by.func_70437_b(null);
        Protocol.syncCursor((EntityPlayerMP) player);
    }

    /** Empties the crafting grid into the network, what it refuses into the inventory, and drops the rest. */
    public void clearRecipe() {
        // Screens without a grid have no matrix.
        if (!crafting) return;
        TileMaster master = master();
        for (int slot = 0; slot < 9; slot++) {
            ItemStack stack = matrix.func_70301_a(slot);
            if (Stacks.INSTANCE.empty(stack)) continue;
            matrix.func_70299_a(slot, null);
            // Without a master the whole stack counts as refused.
            ItemStack rest = master == null ? stack : master.insert(stack, false, null);
            if (!Stacks.INSTANCE.empty(rest)) {
                player.field_71071_by.func_70441_a(rest);
                player.func_71019_a(rest, false);
            }
        }
    }

    @Override
    public void func_75134_a(EntityPlayer player) {
        super.func_75134_a(player);
        // Only the server side returns the grid's items.
        if (!player.field_70170_p.field_72995_K) clearRecipe();
    }
}
