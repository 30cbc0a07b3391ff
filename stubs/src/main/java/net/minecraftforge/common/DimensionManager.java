// Part of the stand-in for Minecraft 1.8.9 / Forge; not part of the mod.
package net.minecraftforge.common;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.World;

public class DimensionManager {
    public static World getWorld(int dimension) {
        // Throws if no game has started; Forge gives null.
        return MinecraftServer.getServer().worlds.get(dimension);
    }
}
