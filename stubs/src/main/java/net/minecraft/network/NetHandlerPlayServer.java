// Part of the stand-in for Minecraft 1.8.9 / Forge; not part of the mod.
package net.minecraft.network;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayerMP;

public class NetHandlerPlayServer {
    public final EntityPlayerMP field_147369_b;

    public NetHandlerPlayServer(EntityPlayerMP player) {
        field_147369_b = player;
    }

    public void func_147359_a(Packet packet) {
        // Goes to the local client here, not through a connection.
        Minecraft.func_71410_x().post(packet);
    }
}
