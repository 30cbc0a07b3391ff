/*
 * Covers the picker and collector items and cable facades. Each test starts with a master at the
 * origin, a cable at (1, 0, 0), a chest at (2, 0, 0) as the only storage, and the player at (0, 1,
 * 0). Items are bound by right-clicking the master while held in slot 0. fill() packs every empty
 * slot from 1 to 35 with redstone so that overflow can be tested, and removing the master then
 * shows what each item does without a network.
 */
package weldevex.storagenetwork.legacy;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.PlayerControllerMP;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntityChest;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.BlockPos;
import net.minecraft.util.EnumFacing;
import net.minecraftforge.fml.client.registry.ClientRegistry;

class RemoteFacadeTest {
    static final PlayerControllerMP pc = Minecraft.func_71410_x().field_71442_b;
    BlockPos master;
    TileEntityChest chest;

    @BeforeAll
    static void load() throws Exception {
        Game.load("remotefacade", null);
    }

    @BeforeEach
    void network() {
        Game.restart();
        master = Game.place(0, 0, 0, StorageNetwork.blocks[0]);
        chest = Game.tile(Game.place(2, 0, 0, Blocks.chest));
        Game.place(1, 0, 0, StorageNetwork.blocks[4]);
        pc.move(0, 1, 0, false);
    }

    static ItemStack[] inv() {
        return Game.player().field_71071_by.field_70462_a;
    }

    static int count(Item item) {
        int n = 0;
        for (ItemStack s : inv()) if (s != null && s.func_77973_b() == item) n += s.field_77994_a;
        return n;
    }

    static ItemStack hold(Item item) {
        inv()[0] = new ItemStack(item);
        Game.tick(1);
        // Returns whatever sits in slot 0 after the tick, not the stack just made, so binding and
        // checks act on that object.
        return inv()[0];
    }

    void bind(ItemStack remote) {
        pc.rightClickBlock(master, EnumFacing.UP);
        assertSame(Game.tile(master), RemoteItem.boundMaster(remote));
    }

    static void fill() {
        // Slot 0 is left alone because it holds the item under test.
        for (int i = 1; i < 36; i++) if (inv()[i] == null) inv()[i] = new ItemStack(Items.redstone, 64, 0);
    }

    @Test
    void pickerPullsClickedBlocksItem() {
        Item stone = Item.func_150898_a(Blocks.stone);
        ItemStack picker = hold(StorageNetwork.picker);
        BlockPos pos = Game.place(0, 2, 0, Blocks.stone);
        for (int i = 0; i < 3; i++) chest.func_70299_a(i, new ItemStack(stone, 64, 0));
        chest.func_70299_a(3, new ItemStack(stone, 64, 1));
        // Unbound, the picker pulls nothing.
        pc.rightClickBlock(pos, EnumFacing.UP);
        assertEquals(0, count(stone));
        bind(picker);
        pc.rightClickBlock(pos, EnumFacing.UP);
        // Once bound, a click on the stone pulls a full 64; sneaking pulls just 1, for 65.
        assertEquals(64, count(stone));
        pc.move(0, 1, 0, true);
        pc.rightClickBlock(pos, EnumFacing.UP);
        assertEquals(65, count(stone));
        fill();
        pc.move(0, 1, 0, false);
        // With every other slot full, a 64 pull tops the 1-stone slot up with 63 (total 128) and
        // drops the last one as an entity of damage 0. The damage-1 stone in chest slot 3 is never
        // taken, so only the clicked block's damage matches.
        pc.rightClickBlock(pos, EnumFacing.UP);
        assertEquals(128, count(stone));
        EntityItem drop = (EntityItem) Game.world().loadedEntityList.get(0);
        assertEquals(1, drop.func_92059_d().field_77994_a);
        assertEquals(0, drop.func_92059_d().func_77952_i());
        assertEquals(64, chest.func_70301_a(3).field_77994_a);
        // With the master gone, emptying slot 1 removes 64 stone and frees room, yet nothing is
        // pulled, so the count is 64.
        Game.world().func_175698_g(master);
        chest.func_70299_a(0, new ItemStack(stone, 64, 0));
        inv()[1] = null;
        pc.rightClickBlock(pos, EnumFacing.UP);
        assertEquals(128 - 64, count(stone));
    }

    @Test
    void collectorSendsPickupsToNetwork() {
        bind(hold(StorageNetwork.collector));
        EntityItem item = new EntityItem(Game.world(), 0, 1, 0, new ItemStack(Items.diamond, 5, 0));
        pc.walkOnto(item);
        // The 5 diamonds go straight into the chest, and the entity is dead.
        assertTrue(item.field_70128_L);
        assertEquals(5, chest.func_70301_a(0).field_77994_a);
        // With chest slots 1 to 26 full of iron and the player's inventory full, only 59 more
        // diamonds fit on the 5 in slot 0, so the entity stays alive with 5.
        for (int i = 1; i < 27; i++) chest.func_70299_a(i, new ItemStack(Items.iron_ingot, 64, 0));
        fill();
        item = new EntityItem(Game.world(), 0, 1, 0, new ItemStack(Items.diamond, 64, 0));
        pc.walkOnto(item);
        assertEquals(64, chest.func_70301_a(0).field_77994_a);
        assertFalse(item.field_70128_L);
        assertEquals(5, item.func_92059_d().field_77994_a);
        Game.world().func_175698_g(master);
        inv()[1] = null;
        pc.walkOnto(item);
        // Without the master, the entity is picked up into the freed slot 1 as usual.
        assertTrue(item.field_70128_L);
        assertEquals(5, count(Items.diamond));
    }

    @Test
    void facadeIsSetRefusedRemovedAndShown() {
        BlockPos cable = new BlockPos(1, 0, 0);
        TileNode tile = Game.tile(cable);
        pc.move(0, 1, 0, true);
        // While sneaking, a ladder, the master and a chest are all refused as facades, and the
        // tile's facade stays empty.
        for (Block refused : new Block[] {Blocks.ladder, StorageNetwork.blocks[0], Blocks.chest}) {
            hold(Item.func_150898_a(refused));
            pc.leftClickBlock(cable);
            assertEquals("", tile.facade);
        }
        // Stone with damage 18 is stored as facadeMeta 2, and a tick later the client tile shows
        // the facade.
        inv()[0] = new ItemStack(Blocks.stone, 1, 18);
        pc.leftClickBlock(cable);
        Game.tick(1);
        assertEquals(2, tile.facadeMeta);
        TileNode client = (TileNode) Game.client().func_175625_s(cable);
        assertEquals("minecraft:stone", client.facade);
        IBlockState state = StorageNetwork.blocks[4].func_176221_a(StorageNetwork.blocks[4].func_176223_P(), Game.world(), cable);
        // A covered cable reports COVERED, TARGET 6 and no WEST connection, even though the master
        // sits to the west.
        assertEquals(true, state.getValue(NetworkBlock.COVERED));
        assertEquals(6, state.getValue(NetworkBlock.TARGET));
        assertEquals(false, state.getValue(NetworkBlock.CONNECTED[EnumFacing.WEST.ordinal()]));
        // With facadeCollision on, collision is one full-block box; with it off, it is the cable
        // core from 0.3125 to 0.6875 plus arms to the west face at x 1.0 and the east face at x
        // 2.0.
        assertEquals("[box[1.0, 0.0, 0.0 -> 2.0, 1.0, 1.0]]", boxes(cable).toString());
        StorageNetwork.facadeCollision = false;
        assertEquals("[box[1.3125, 0.3125, 0.3125 -> 1.6875, 0.6875, 0.6875], box[1.0, 0.3125, 0.3125 -> 1.6875, 0.6875, 0.6875], "
                + "box[1.3125, 0.3125, 0.3125 -> 2.0, 0.6875, 0.6875]]", boxes(cable).toString());
        StorageNetwork.facadeCollision = true;
        inv()[0] = null;
        // Left-clicking with an empty hand clears the facade, which the client sees after a tick.
        pc.leftClickBlock(cable);
        Game.tick(1);
        assertEquals("", client.facade);
        FacadeRenderer renderer = (FacadeRenderer) ClientRegistry.renderers.get(TileNode.class);
        // The renderer runs on an empty facade and then on the master's block name; both calls
        // only need to finish without throwing.
        renderer.func_180535_a(client, 0, 0, 0, 0, 0);
        client.facade = "storagenetwork:master";
        renderer.func_180535_a(client, 0, 0, 0, 0, 0);
    }

    static List<AxisAlignedBB> boxes(BlockPos pos) {
        List<AxisAlignedBB> list = new ArrayList<>();
        StorageNetwork.blocks[4].func_180638_a(Game.world(), pos, Game.world().func_180495_p(pos), null, list, null);
        return list;
    }
}
