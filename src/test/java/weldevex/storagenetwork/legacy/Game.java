package weldevex.storagenetwork.legacy;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import net.minecraft.block.Block;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.Loader;

/** The mod loaded by the stand-in's loader into an integrated game, as a run does it; one per test class. */
final class Game {
    private Game() {
    }

    /** Loads the mod once per JVM, with the given config text (or none) in a run folder of the test class's own. */
    static void load(String name, String config) throws IOException, ReflectiveOperationException {
        File run = new File("target/run/" + name);
        File file = new File(run, "config/storagenetwork.cfg");
        file.getParentFile().mkdirs();
        // The old file is deleted first, so a config left by an earlier run never leaks in; a null
        // config leaves none and the mod writes its defaults.
        Files.deleteIfExists(file.toPath());
        if (config != null) Files.write(file.toPath(), config.getBytes(StandardCharsets.UTF_8));
        Loader.load(run);
    }

    /** A fresh game: new worlds and player, the mod's registrations kept. */
    static void restart() {
        // Worlds and the player are replaced; blocks and items stay registered.
        MinecraftServer.start();
    }

    static World world() {
        // The first loaded world; place() and tile() act on it.
        return MinecraftServer.getServer().worlds.get(0);
    }

    static World client() {
        return Minecraft.func_71410_x().field_71441_e;
    }

    static EntityPlayerMP player() {
        return MinecraftServer.getServer().player;
    }

    static EntityPlayer clientPlayer() {
        return Minecraft.func_71410_x().field_71439_g;
    }

    /** Server ticks, each followed by a client tick. */
    static void tick(int count) {
        for (int i = 0; i < count; i++) {
            // Server first, so the client tick sees what the server just sent.
            MinecraftServer.getServer().tick();
            Minecraft.func_71410_x().runTick();
        }
    }

    static BlockPos place(World world, int x, int y, int z, Block block) {
        BlockPos pos = new BlockPos(x, y, z);
        world.func_175656_a(pos, block.func_176223_P());
        return pos;
    }

    static BlockPos place(int x, int y, int z, Block block) {
        return place(world(), x, y, z, block);
    }

    @SuppressWarnings("unchecked")
    static <T extends TileEntity> T tile(BlockPos pos) {
        // Unchecked: a tile of another type throws ClassCastException at the caller's assignment.
        return (T) world().func_175625_s(pos);
    }
}
