/*
 * Client side of the proxy. preInit registers the block and item models and the facade renderer,
 * and init registers the remote key and subscribes this object for input and tick events. Snapshot
 * tags passed to receive are queued and later handed to the open NetworkGui during client ticks.
 * Pressing the remote key sends an OPEN_REMOTE action, and getClientGuiElement builds the client
 * screens that pair with the server's containers.
 */
package weldevex.storagenetwork.legacy;

import java.util.concurrent.ConcurrentLinkedQueue;

import weldevex.storagenetwork.legacy.core.TerminalLayout;

import net.minecraft.block.properties.IProperty;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.block.statemap.StateMap;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.InputEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

import org.lwjgl.input.Keyboard;

/** Client-only registration, receiving and key handling. */
public final class ClientProxy extends CommonProxy {

    /** Received snapshot data, applied on the client tick. */
    private final ConcurrentLinkedQueue<NBTTagCompound> pending = new ConcurrentLinkedQueue<>();
    /**
     * Bound to V in the inventory category by default; key() only sees presses after init has
     * registered it.
     */
    private final KeyBinding remoteKey = new KeyBinding("key.storagenetwork.remote", Keyboard.KEY_V, "key.categories.inventory");

    @Override
    public void preInit() {
        for (NetworkBlock block : StorageNetwork.blocks) {
            // Non-cable blocks get a state mapper built over the six CONNECTED properties, COVERED
            // and TARGET, and cables keep the default mapping.
            if (!block.cable()) {
                ModelLoader.setCustomStateMapper(block, new StateMap.Builder().func_178442_a(new IProperty[] {
                        NetworkBlock.CONNECTED[0], NetworkBlock.CONNECTED[1], NetworkBlock.CONNECTED[2],
                        NetworkBlock.CONNECTED[3], NetworkBlock.CONNECTED[4], NetworkBlock.CONNECTED[5],
                        NetworkBlock.COVERED, NetworkBlock.TARGET }).func_178441_a());
            }
            ModelLoader.setCustomModelResourceLocation(Item.func_150898_a(block), 0,
                    new ModelResourceLocation("storagenetwork:" + StorageNetwork.NAMES[block.kind], "inventory"));
        }
        // Each of these four items is cast to NetworkItem, so all of them must extend it. An item
        // with 3 variants gets models name_0, name_1 and name_2; an item with 1 variant gets the
        // bare name.
        for (Item item : new Item[] { StorageNetwork.upgrade, StorageNetwork.remote, StorageNetwork.picker, StorageNetwork.collector }) {
            NetworkItem networkItem = (NetworkItem) item;
            for (int i = 0; i < networkItem.variants; i++) {
                // Single-variant items use the bare model name; others get a metadata suffix.
                ModelLoader.setCustomModelResourceLocation(item, i, new ModelResourceLocation("storagenetwork:"
                        + networkItem.name + (networkItem.variants > 1 ? "_" + i : ""), "inventory"));
            }
        }
        ClientRegistry.bindTileEntitySpecialRenderer(TileNode.class, new FacadeRenderer());
    }

    @Override
    public void init() {
        ClientRegistry.registerKeyBinding(remoteKey);
        // Registering on the FML bus is what delivers the key and tick events handled below.
        FMLCommonHandler.instance().bus().register(this);
    }

    @Override
    public void receive(NBTTagCompound tag) {
        // Only queues the tag, so a caller on another thread never touches the GUI; the tag is
        // applied on a later tick.
        pending.add(tag);
    }

    @SubscribeEvent
    public void key(InputEvent.KeyInputEvent event) {
        if (remoteKey.func_151468_f() && Minecraft.func_71410_x().field_71439_g != null) {
            // The server opens the first linked remote in the player's main inventory.
            Protocol.send(-1, 0, Actions.OPEN_REMOTE, 0, 0, 0);
        }
    }

    /** Applies a bounded amount of queued snapshot data per client tick. */
    @SubscribeEvent
    public void tick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        // At most 128 tags are applied per tick and the rest wait for later ticks; a tag taken
        // while no NetworkGui is open is discarded.
        for (int i = 0; i < 128; i++) {
            NBTTagCompound tag = pending.poll();
            if (tag == null) {
                break;
            }
            if (Minecraft.func_71410_x().field_71462_r instanceof NetworkGui) {
                ((NetworkGui) Minecraft.func_71410_x().field_71462_r).receive(tag);
            }
        }
    }

    @Override
    public Object getClientGuiElement(int id, EntityPlayer player, World world, int x, int y, int z) {
        // Id 1 is a remote opened from inventory slot x, limited here to 0 to 35, and its
        // container has no node.
        if (id == 1 && x >= 0 && x < 36) {
            return new NetworkGui(new NetworkContainer(player, null, x));
        }
        TileEntity tile = world.func_175625_s(new BlockPos(x, y, z));
        // Id 0 needs a TileNode whose kind has a block GUI; in any other case it returns null and
        // no screen opens.
        return id == 0 && tile instanceof TileNode && TerminalLayout.hasBlockGui(((TileNode) tile).kind())
                ? new NetworkGui(new NetworkContainer(player, (TileNode) tile, -1)) : null;
    }
}
