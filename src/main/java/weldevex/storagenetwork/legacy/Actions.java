/*
 * Decodes a terminal action message on the server and applies it to the player's open network
 * container or to a network node. handle first drops dead or absent players and action codes
 * outside the known range. It then handles OPEN_REMOTE before looking at any container, and
 * otherwise requires the open container to be a NetworkContainer with a matching window id. Item
 * actions go to the container, and sort settings go either to the remote item's tag or to the
 * node. Configuration actions go to a cable node or, from a controller, to one processor picked by
 * index. A call that passes these checks and is not returned from early ends by refreshing the
 * container and sending its changes.
 */
package weldevex.storagenetwork.legacy;

import java.util.List;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumFacing;

/** Server-side handling for compact terminal action messages. */
public final class Actions {

    /**
     * Codes shared with the client; handle drops any value below REQUEST (0) or above OPEN_REMOTE
     * (22).
     */
    public static final int REQUEST = 0;
    public static final int INSERT = 1;
    public static final int REFRESH = 2;
    public static final int FILTER = 3;
    public static final int WHITELIST = 4;
    public static final int META = 5;
    public static final int ORE = 6;
    public static final int NBT = 7;
    public static final int PRIORITY = 8;
    public static final int OP_LIMIT = 10;
    public static final int OP_STACK = 11;
    public static final int OP_SMALLER = 12;
    public static final int IMPORT_FILTER = 13;
    public static final int PROC_INPUT = 14;
    public static final int PROC_OUTPUT = 15;
    public static final int PROC_ALWAYS = 16;
    public static final int PROC_COUNT = 17;
    public static final int PROC_RESTART = 18;
    public static final int SORT = 19;
    public static final int DOWN = 20;
    public static final int CLEAR = 21;
    public static final int OPEN_REMOTE = 22;

    private Actions() {
    }

    /** Applies one client action to the player's open network container. Values are bounded before use. */
    public static void handle(EntityPlayerMP player, int windowId, int revision, int action, int first, int second, int third) {
        // OPEN_REMOTE is the upper bound of the range check, so a new code placed above it would
        // be dropped here unless the bound moves.
        if (player.field_70128_L || !player.field_70170_p.field_73010_i.contains(player) || action < 0 || action > OPEN_REMOTE) {
            return;
        }
        if (action == OPEN_REMOTE) {
            // Open the first linked remote found in the player's main inventory.
            for (int i = 0; i < 36; i++) {
                // Slots are scanned from 0 up, so with two linked remotes the lower slot wins; the
                // slot index travels as the x argument of GUI id 1, which the proxies check again.
                if (RemoteItem.validMaster(player, player.field_71071_by.func_70301_a(i)) != null) {
                    player.openGui(StorageNetwork.instance, 1, player.field_70170_p, i, 0, 0);
                    return;
                }
            }
            return;
        }
        if (!(player.field_71070_bA instanceof NetworkContainer)) {
            return;
        }
        NetworkContainer container = (NetworkContainer) player.field_71070_bA;
        // A stale window id, such as one for a container the player has since closed, is dropped
        // so the action cannot land in a different window.
        if (container.field_75152_c != windowId || !container.func_75145_c(player)) {
            return;
        }
        // Requests and cursor inserts are taken only from terminal-style containers, never from
        // cable or controller screens.
        if (action == REQUEST && !container.cable && !container.controller) {
            container.request(first, second, third, revision);
        } else if (action == INSERT && !container.cable && !container.controller) {
            // Any second value other than 1 becomes 0, so the client can pick only one of two
            // insert modes.
            container.insertCursor(second == 1 ? 1 : 0);
        } else if (action == CLEAR) {
            container.clearRecipe();
        } else if (action == SORT || action == DOWN) {
            // Sorting settings live on the remote item when opened remotely, otherwise on the node.
            if (container.remoteSlot >= 0) {
                ItemStack remote = player.field_71071_by.func_70301_a(container.remoteSlot);
                if (remote != null && remote.func_77942_o()) {
                    if (action == SORT) {
                        // The same TileNode.bound call is used below for the node, so the remote
                        // tag and the node hold values bounded the same way; nothing is written if
                        // the remote has no tag yet.
                        remote.func_77978_p().func_74768_a("sort", TileNode.bound(first, 0, 2, 1));
                    } else {
                        remote.func_77978_p().func_74757_a("down", first != 0);
                    }
                }
            } else if (container.node != null) {
                if (action == SORT) {
                    container.node.sort = TileNode.bound(first, 0, 2, 1);
                } else {
                    container.node.downwards = first != 0;
                }
                container.node.func_70296_d();
            }
        } else if (container.cable || container.controller) {
            TileNode node = container.node;
            // From a controller, first is an index into master.processors(); an index outside the
            // list, such as 5 with three processors, ends the call with no refresh.
            if (container.controller) {
                TileMaster master = container.master();
                if (master == null) {
                    return;
                }
                List<TileNode> processors = master.processors();
                if (first < 0 || first >= processors.size()) {
                    return;
                }
                node = processors.get(first);
                // From the controller only the per-processor actions are accepted.
                if (action != PROC_ALWAYS && action != PROC_COUNT && action != PROC_RESTART) {
                    return;
                }
            }
            // A physical node/cable may only be configured by a player who can interact with it.
            if (node == null || !player.func_175151_a(container.node.func_174877_v(), EnumFacing.UP, player.func_70694_bm())) {
                return;
            }
            switch (action) {
                case FILTER:
                    // Filter slots run 0 to 17. With an empty cursor, second 0 clears the slot and
                    // any other value steps the stored count by one within 1 to 64, so 64 plus one
                    // stays 64. A held stack is copied with its size clamped into 1 to 64.
                    if (first < 0 || first >= 18) return;
                    ItemStack cursor = player.field_71071_by.func_70445_o();
                    if (Stacks.INSTANCE.empty(cursor)) {
                        if (second == 0) {
                            node.filters[first] = null;
                        } else if (node.filters[first] != null) {
                            node.filters[first] = Stacks.INSTANCE.copy(node.filters[first], Math.max(1, Math.min(
                                    64, node.filters[first].field_77994_a + (second < 0 ? -1 : 1))));
                        }
                    } else {
                        node.filters[first] = Stacks.INSTANCE.copy(cursor, Math.min(64, Math.max(1, cursor.field_77994_a)));
                    }
                    // For nodes of kind 7, any filter change resets the processing index, the
                    // remaining count and the status the same way PROC_RESTART does.
                    if (node.kind() == 7) {
                        node.processIndex = 0;
                        node.processRemaining = 0;
                        node.processStatus = 2;
                    }
                    break;
                case WHITELIST: node.whitelist = !node.whitelist; break;
                case META: node.meta = !node.meta; break;
                case ORE: node.ores = !node.ores; break;
                case NBT: node.nbt = !node.nbt; break;
                case PRIORITY:
                    // The step is added in long and clamped to plus or minus 1,000,000, so
                    // repeated clicks cannot overflow; second only picks the direction.
                    node.priority = (int) Math.max(-1000000L, Math.min(1000000L, (long) node.priority
                            + (second < 0 ? -1 : 1)));
                    break;
                // A negative limit is stored as 0.
                case OP_LIMIT: node.operationLimit = Math.max(0, first); break;
                case OP_STACK:
                    node.operationStack = Stacks.INSTANCE.copy(player.field_71071_by.func_70445_o(), 1);
                    break;
                case OP_SMALLER: node.operationSmaller = !node.operationSmaller; break;
                case IMPORT_FILTER: node.importFilters(); break;
                case PROC_INPUT: node.processingInput = TileNode.bound(second, 0, 5, 1); break;
                case PROC_OUTPUT: node.processingOutput = TileNode.bound(second, 0, 5, 0); break;
                case PROC_ALWAYS: node.alwaysActive = !node.alwaysActive; break;
                case PROC_COUNT:
                    int previousCount = node.processCount;
                    // Each message moves the count by at most 64 in either direction, and the
                    // total stays within 0 to Integer.MAX_VALUE. For example, a count of 10 with
                    // second -100 gives 10 - 64, which is clamped to 0. A rise from 0 to above 0
                    // restarts processing.
                    node.processCount = (int) Math.max(0L, Math.min(Integer.MAX_VALUE, (long) previousCount
                            + Math.max(-64, Math.min(64, second))));
                    if (previousCount == 0 && node.processCount > 0) {
                        node.processStatus = 2;
                        node.processIndex = 0;
                        node.processRemaining = 0;
                    }
                    break;
                case PROC_RESTART:
                    node.processStatus = 2;
                    node.processIndex = 0;
                    node.processRemaining = 0;
                    break;
                default: break;
            }
            // Runs for every action that reached the switch, including codes with no case.
            Platform.sync(node);
            TileMaster master = node.master();
            // Only a priority change makes the master refresh.
            if (master != null && action == PRIORITY) {
                master.refresh();
            }
        }

        // REFRESH has no branch of its own above, so it falls through to here and resends the
        // whole catalog.
        if (action == REFRESH) {
            container.resendCatalog();
        }
        // Reached by every action that passed the container checks, so the client sees the result.
        container.refresh();
        container.func_75142_b();
    }
}
