/*
 * Sets up the mod during Forge's loading events. preInit reads the general config options, clamps
 * them and stores them in static fields. It then creates and registers the blocks, items and tile
 * classes, starts the packet and tick handlers, and hands LegacyApi.INSTANCE to each class found
 * under the plugin annotation. init registers the GUI handler and recipes, and postInit closes
 * plugin registration. The static fields are shared state read elsewhere, such as refreshTicks in
 * TileMaster's tick, and the helpers cover blacklist checks, dropping stacks and removing a
 * duplicate master.
 */
package weldevex.storagenetwork.legacy;

import weldevex.storagenetwork.legacy.api.LegacyApi;
import weldevex.storagenetwork.legacy.api.LegacyPlugin;
import weldevex.storagenetwork.legacy.api.StorageNetworkPlugin;
import weldevex.storagenetwork.legacy.core.Position;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.config.Configuration;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.SidedProxy;
import net.minecraftforge.fml.common.discovery.ASMDataTable;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.registry.GameRegistry;

@Mod(modid = StorageNetwork.MODID, name = "Simple Storage Network", version = BuildVersion.VERSION, acceptedMinecraftVersions = "[1.8.9]")
public class StorageNetwork {
    public static final String MODID = "storagenetwork";

    @Mod.Instance(MODID)
    public static StorageNetwork instance;
    @SidedProxy(clientSide = "weldevex.storagenetwork.legacy.ClientProxy", serverSide = "weldevex.storagenetwork.legacy.CommonProxy")
    public static CommonProxy proxy;

    /**
     * NAMES and blocks are parallel: index i is the registry name of blocks[i] and is also passed
     * as i to that block's constructor, so reordering NAMES changes the number each block
     * receives.
     */
    public static final String[] NAMES = {"master", "request", "inventory", "kabel", "storage_kabel", "ex_kabel", "im_kabel", "process_kabel", "simple_kabel", "controller"};
    public static final NetworkBlock[] blocks = new NetworkBlock[NAMES.length];
    public static Item upgrade;
    public static Item remote;
    public static Item picker;
    public static Item collector;

    /**
     * These defaults hold until preInit overwrites them from the config file.
     */
    public static int refreshTicks = 200;
    public static int remoteRange = 128;
    public static boolean reloadOnUnload = true;
    public static boolean facadeCollision = true;
    public static boolean logEverything = false;
    public static String[] blacklist = new String[]{"extrautils2:playerchest"};
    public static String[] facadeBlacklist = new String[]{"minecraft:double_plant", "minecraft:ladder", "minecraft:rail",
            "minecraft:detector_rail", "minecraft:activator_rail", "minecraft:golden_rail",
            "minecraft:waterlily"};

    /**
     * The tab's item comes from blocks[0], the block registered as "master", so it relies on
     * preInit having filled blocks.
     */
    public static final CreativeTabs TAB = new CreativeTabs(MODID) {
        @Override
        public Item func_78016_d() {
            return Item.func_150898_a(blocks[0]);
        }
    };

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        Configuration config = new Configuration(event.getSuggestedConfigurationFile());
        config.load();
        // Both numbers are clamped to 1..10000, so a configured 0 becomes 1 and 50000 becomes
        // 10000; refreshTicks must stay at least 1 because TileMaster uses it as the divisor of a
        // modulus every tick.
        refreshTicks = Math.max(1, Math.min(10000, config.get("general", "AutoRefreshTicks", 200).getInt(200)));
        remoteRange = Math.max(1, Math.min(10000, config.get("general", "StorageRemoteRange", 128).getInt(128)));
        reloadOnUnload = config.get("general", "ReloadNetworkWhenUnloadChunk", true).getBoolean(true);
        facadeCollision = config.get("general", "facadesUseCollisionBoundingBox", true).getBoolean(true);
        logEverything = config.get("general", "LogSpamAllTheThings", false).getBoolean(false);
        // The current arrays are passed as the defaults used when an entry is missing.
        blacklist = config.get("general", "BlacklistBlocks", blacklist).getStringList();
        facadeBlacklist = config.get("general", "BlacklistFacadeCableItems", facadeBlacklist).getStringList();
        config.save();

        // kinds 3 to 8 are cables
        for (int i = 0; i < blocks.length; i++) {
            // That covers kabel through simple_kabel; master, request, inventory and controller
            // get the plain NetworkBlock.
            blocks[i] = i >= 3 && i <= 8 ? new NetworkBlock.CableBlock(i) : new NetworkBlock(i);
            GameRegistry.registerBlock(blocks[i], NAMES[i]);
        }
        upgrade = new NetworkItem("upgrade", 6);
        remote = new RemoteItem("remote", 4);
        picker = new RemoteItem("picker_remote", 1);
        collector = new RemoteItem("collector_remote", 1);
        GameRegistry.registerItem(upgrade, "upgrade");
        GameRegistry.registerItem(remote, "remote");
        GameRegistry.registerItem(picker, "picker_remote");
        GameRegistry.registerItem(collector, "collector_remote");
        GameRegistry.registerTileEntity(TileMaster.class, "storagenetwork:tilemaster");
        GameRegistry.registerTileEntity(TileNode.class, "storagenetwork:tilenode");
        Protocol.init();
        MinecraftForge.EVENT_BUS.register(new RemoteEvents());
        FMLCommonHandler.instance().bus().register(new Protocol.Ticks());
        // Each class is built through its no-argument constructor and must implement LegacyPlugin;
        // a wrong type or any reflective failure ends preInit with an IllegalStateException naming
        // the class, so one broken plugin stops loading.
        for (ASMDataTable.ASMData data : event.getAsmData().getAll(StorageNetworkPlugin.class.getName())) {
            try {
                Object plugin = Class.forName(data.getClassName()).getDeclaredConstructor().newInstance();
                if (!(plugin instanceof LegacyPlugin)) throw new IllegalStateException("Invalid SSN legacy plugin " + data.getClassName());
                ((LegacyPlugin) plugin).helpersReady(LegacyApi.INSTANCE);
            } catch (ReflectiveOperationException error) {
                throw new IllegalStateException("Unable to initialize SSN plugin " + data.getClassName(), error);
            }
        }
        proxy.preInit();
    }

    @Mod.EventHandler
    public void postInit(FMLPostInitializationEvent event) {
        // FML fires post-initialization after preInit, so every plugin has already been given the
        // API when registration is finished here.
        LegacyApi.INSTANCE.finishRegistration();
    }

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        // proxy serves as the GUI handler, so it must be the side-specific instance injected
        // through SidedProxy.
        NetworkRegistry.INSTANCE.registerGuiHandler(this, proxy);
        Recipes.register();
        proxy.init();
    }

    /**
     * Returns false when id equals an entry exactly, case included, and true otherwise, so an
     * empty list allows everything; with the default list, allowed("extrautils2:playerchest",
     * blacklist) is false.
     */
    public static boolean allowed(String id, String[] entries) {
        for (String entry : entries) if (entry.equals(id)) return false;
        return true;
    }

    public static void drop(World world, Position pos, ItemStack stack) {
        // Nothing spawns when world is null, when field_72995_K is set or when the stack is empty;
        // the entity is placed 0.5 past each coordinate, at the centre of the block.
        if (world != null && !world.field_72995_K && !Stacks.INSTANCE.empty(stack))
            world.func_72838_d(new EntityItem(world, pos.x + 0.5, pos.y + 0.5, pos.z + 0.5, stack.func_77946_l()));
    }

    /**
     * Called from TileMaster.rebuild for a second master reached by its walk; the block at pos is
     * looked up twice before func_175698_g runs on the same position, so both lookups still see
     * it.
     */
    public static void removeExtraMaster(World world, Position pos) {
        Platform.block(world, pos).func_176226_b(world, new BlockPos(pos.x, pos.y, pos.z),
                Platform.block(world, pos).func_176223_P(), 0);
        world.func_175698_g(new BlockPos(pos.x, pos.y, pos.z));
    }
}
