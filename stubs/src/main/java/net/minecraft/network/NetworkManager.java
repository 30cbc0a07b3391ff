// Part of the stand-in for Minecraft 1.8.9 / Forge; not part of the mod.
package net.minecraft.network;

public class NetworkManager {
}
