/*
 * Checks that a class marked @StorageNetworkPlugin receives the API while the game loads, and that
 * an inventory provider it registers turns a plain tile into network storage. The test places a
 * master, a cable and a Crate in a row, inserts through the master, and expects the item in the
 * Crate's own 9-slot inventory. After loading, new providers are refused.
 */
package weldevex.storagenetwork.legacy;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import weldevex.storagenetwork.legacy.api.LegacyApi;
import weldevex.storagenetwork.legacy.api.LegacyPlugin;
import weldevex.storagenetwork.legacy.api.StorageNetworkPlugin;
import weldevex.storagenetwork.legacy.core.Position;

import net.minecraft.block.BlockContainer;
import net.minecraft.block.material.Material;
import net.minecraft.init.Items;
import net.minecraft.inventory.InventoryBasic;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.BlockPos;
import net.minecraft.world.World;

class PluginTest {
    /** Found by the scan in every test class's game; it only knows Crate tiles, so others see no change. */
    @StorageNetworkPlugin
    public static class Plugin implements LegacyPlugin {
        /**
         * Keeps the API object passed in, so the test can compare it with LegacyApi.INSTANCE.
         */
        static LegacyApi api;

        public void helpersReady(LegacyApi given) {
            api = given;
            // Both providers answer for Crate, the first with its own items and the second with a
            // fresh 1-slot inventory; the inserted iron landing in crate slot 1 shows that the
            // first answer is used.
            given.registerInventoryProvider((tile, side) -> tile instanceof Crate ? new NativeInventory(((Crate) tile).items, side, tile) : null);
            given.registerInventoryProvider((tile, side) -> tile instanceof Crate ? new NativeInventory(new InventoryBasic(1), side, tile) : null);
        }
    }

    static class Crate extends TileEntity {
        final InventoryBasic items = new InventoryBasic(9);
    }

    @BeforeAll
    static void load() throws Exception {
        Game.load("plugin", null);
    }

    @Test
    void pluginProviderMakesAPlainTileNetworkStorage() {
        assertSame(LegacyApi.INSTANCE, Plugin.api);
        Game.place(0, 0, 0, StorageNetwork.blocks[0]);
        Game.place(1, 0, 0, StorageNetwork.blocks[4]);
        Crate crate = Game.tile(Game.place(2, 0, 0, new BlockContainer(Material.field_151576_e) {
            public TileEntity func_149915_a(World world, int meta) {
                return new Crate();
            }
        }));
        crate.items.func_70299_a(0, new ItemStack(Items.diamond, 5, 0));
        // A lookup by position returns the master at the origin, and a position with no master
        // gives null.
        TileMaster master = LegacyApi.INSTANCE.master(new Position(0, 0, 0, 0));
        assertSame(Game.tile(new BlockPos(0, 0, 0)), master);
        assertNull(master.insert(new ItemStack(Items.iron_ingot, 3, 0), false, null));
        // The stacks list the crate's 5 diamonds, then the 3 inserted iron, which go to slot 1
        // beside the diamonds in slot 0.
        assertEquals("[5xminecraft:diamond@0, 3xminecraft:iron_ingot@0]", master.stacks().toString());
        assertEquals("3xminecraft:iron_ingot@0", String.valueOf(crate.items.func_70301_a(1)));
        assertNull(LegacyApi.INSTANCE.master(new Position(0, 1, 0, 0)));
        // Once loading is over, registering another provider throws IllegalStateException.
        assertThrows(IllegalStateException.class, () -> LegacyApi.INSTANCE.registerInventoryProvider((tile, side) -> null));
    }
}
