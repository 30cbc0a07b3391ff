// Part of the stand-in for Minecraft 1.8.9 / Forge; not part of the mod.
package net.minecraft.entity.player;

import net.minecraft.client.Minecraft;
import net.minecraft.inventory.Container;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.network.IGuiHandler;
import net.minecraftforge.fml.common.network.NetworkRegistry;

public class EntityPlayerMP extends EntityPlayer {
    public final NetHandlerPlayServer field_71135_a = new NetHandlerPlayServer(this);
    private int windowCounter;

    public EntityPlayerMP(World world) {
        super(world);
        inventoryContainer.listener = this;
    }

    /** Opens the mod's screen: the server container first, then the client's screen in the same window. */
    @Override
    public void openGui(Object mod, final int id, World world, final int x, final int y, final int z) {
        final IGuiHandler handler = NetworkRegistry.INSTANCE.getGuiHandler(mod);
        Object container = handler.getServerGuiElement(id, this, world, x, y, z);
        if (!(container instanceof Container)) return;
        closeContainer();
        windowCounter = windowCounter % 100 + 1;
        final int window = windowCounter;
        field_71070_bA = (Container) container;
        field_71070_bA.field_75152_c = window;
        field_71070_bA.listener = this;
        Minecraft.func_71410_x().post(() -> Minecraft.func_71410_x().openGui(handler, id, window, x, y, z));
        field_71070_bA.func_75142_b();
    }
}
