/*
 * Loads the mod once with a config holding out-of-range values, then checks what loading produced:
 * settings clamped in memory while the file is rewritten, every block kind, item and tile class
 * registered under its storagenetwork name, and a set of shaped recipes in which each recipe makes
 * a different item or variant.
 */
package weldevex.storagenetwork.legacy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.CraftingManager;
import net.minecraft.item.crafting.ShapedRecipes;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ResourceLocation;

class LoadTest {
    @BeforeAll
    static void load() throws Exception {
        // AutoRefreshTicks 0 and StorageRemoteRange 20000 fall outside what the mod accepts; the
        // checks below show 0 raised to 1 and 20000 lowered to 10000.
        Game.load("load", "general {\n    AutoRefreshTicks=0\n    StorageRemoteRange=20000\n    ReloadNetworkWhenUnloadChunk=false\n}\n");
    }

    @Test
    void configIsClampedAndWrittenBack() throws Exception {
        assertEquals(1, StorageNetwork.refreshTicks);
        assertEquals(10000, StorageNetwork.remoteRange);
        assertEquals(false, StorageNetwork.reloadOnUnload);
        String saved = new String(Files.readAllBytes(new File("target/run/load/config/storagenetwork.cfg").toPath()), StandardCharsets.UTF_8);
        assertTrue(saved.contains("minecraft:waterlily"), saved);
        // The saved file gains entries such as minecraft:waterlily yet keeps AutoRefreshTicks=0 as
        // written.
        assertTrue(saved.contains("AutoRefreshTicks=0"), saved);
    }

    @Test
    void blocksItemsAndTilesAreRegistered() {
        for (int kind = 0; kind < StorageNetwork.NAMES.length; kind++) {
            Block block = Block.field_149771_c.func_82594_a(new ResourceLocation("storagenetwork:" + StorageNetwork.NAMES[kind]));
            assertSame(StorageNetwork.blocks[kind], block);
            assertInstanceOf(ItemBlock.class, Item.func_150898_a(block));
            // Only kinds 3 to 8 report themselves as cables.
            assertEquals(kind >= 3 && kind <= 8, StorageNetwork.blocks[kind].cable());
        }
        for (String name : new String[] {"upgrade", "remote", "picker_remote", "collector_remote"}) {
            assertInstanceOf(NetworkItem.class, Item.field_150901_e.func_82594_a(new ResourceLocation("storagenetwork:" + name)));
        }
        assertSame(TileMaster.class, TileEntity.IDS.get("storagenetwork:tilemaster"));
        assertSame(TileNode.class, TileEntity.IDS.get("storagenetwork:tilenode"));
        assertInstanceOf(ClientProxy.class, StorageNetwork.proxy);
        // Damage 3 of the remote gets its own name with the suffix _3.
        assertEquals("item.storagenetwork:remote_3.name", new ItemStack(StorageNetwork.remote, 1, 3).func_82833_r());
    }

    @Test
    void everyRecipeMakesTheItemItsFileNames() {
        Set<String> made = new HashSet<>();
        for (ShapedRecipes recipe : CraftingManager.func_77594_a().recipes) {
            ItemStack output = recipe.getRecipeOutput();
            String name = Item.field_150901_e.func_177774_c(output.func_77973_b()).func_110623_a();
            // Remotes and upgrades are told apart by damage, so each variant counts as its own
            // name.
            made.add(name.equals("remote") || name.equals("upgrade") ? name + output.func_77952_i() : name);
            assertNotNull(output);
        }
        // 22 recipes yielding 22 distinct names means no two recipes make the same item or
        // variant.
        assertEquals(22, CraftingManager.func_77594_a().recipes.size());
        assertEquals(new HashSet<>(java.util.Arrays.asList("collector_remote", "controller", "ex_kabel", "im_kabel", "inventory", "kabel", "master",
                "picker_remote", "process_kabel", "remote0", "remote1", "remote2", "remote3", "request", "simple_kabel", "storage_kabel",
                "upgrade0", "upgrade1", "upgrade2", "upgrade3", "upgrade4", "upgrade5")), made);
    }
}
