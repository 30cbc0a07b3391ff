// Part of the stand-in for Minecraft 1.8.9 / Forge; not part of the mod.
package net.minecraft.network;

/** Something the server sends to the client, applied when the client's tick delivers it. */
public interface Packet {
    void apply();
}
