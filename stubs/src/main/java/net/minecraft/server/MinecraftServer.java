// Part of the stand-in for Minecraft 1.8.9 / Forge; not part of the mod.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/**
 * The server half of the integrated game: the overworld (0), the nether (-1) and the end (1), and one player in
 * the overworld whose client twin plays in the client's mirror of it.
 */
public class MinecraftServer {
    private static MinecraftServer server;
    public final Map<Integer, World> worlds = new LinkedHashMap<>();
    public final EntityPlayerMP player;

    private MinecraftServer() {
        for (int dimension : new int[] {0, -1, 1}) worlds.put(dimension, new World(dimension, false));
        World client = new World(0, true);
        // Only the overworld has a client mirror; in Minecraft the client follows the player's
        // current dimension.
        worlds.get(0).mirror = client;
        player = new EntityPlayerMP(worlds.get(0));
        EntityPlayer twin = new EntityPlayer(client);
        player.twin = twin;
        twin.twin = player;
        worlds.get(0).field_73010_i.add(player);
        client.field_73010_i.add(twin);
        Minecraft mc = Minecraft.func_71410_x();
        mc.func_147108_a(null);
        mc.field_71439_g = twin;
        mc.field_71441_e = client;
    }

    public static MinecraftServer getServer() {
        return server;
    }

    /** A new game: fresh worlds and player, with the registries as they are. */
    public static MinecraftServer start() {
        server = new MinecraftServer();
        return server;
    }

    /** One server tick: the tick events around every world's tick and each open container's changes. */
    public void tick() {
        FMLCommonHandler.instance().bus().post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        for (World world : worlds.values()) world.tick();
        player.field_71070_bA.func_75142_b();
        FMLCommonHandler.instance().bus().post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
    }
}
