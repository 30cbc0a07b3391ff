// Part of the stand-in for Minecraft 1.8.9 / Forge; not part of the mod.
package net.minecraft.client;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.client.multiplayer.PlayerControllerMP;
import net.minecraft.client.renderer.BlockRendererDispatcher;
import net.minecraft.client.renderer.entity.RenderItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.network.Packet;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.common.network.IGuiHandler;

/** The client: its player, world and screen, and what the server has sent it. */
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public EntityPlayer field_71439_g;
    public World field_71441_e;
    public GuiScreen field_71462_r;
    public final PlayerControllerMP field_71442_b = new PlayerControllerMP(this);
    public int field_71443_c = 1280, field_71440_d = 720;
    public final FontRenderer fontRendererObj = new FontRenderer();
    public final RenderItem renderItem = new RenderItem();
    private final BlockRendererDispatcher dispatcher = new BlockRendererDispatcher();
    private final Queue<Packet> inbox = new ConcurrentLinkedQueue<>();

    public static Minecraft func_71410_x() {
        return INSTANCE;
    }

    public BlockRendererDispatcher func_175602_ab() {
        return dispatcher;
    }

    /** Queues what the server sends; the next client tick delivers it. */
    public void post(Packet packet) {
        inbox.add(packet);
    }

    /** Shows a screen at the scaled size (GUI scale 2), closing the one before. */
    public void func_147108_a(GuiScreen screen) {
        // A null screen just closes here; the game shows the main menu instead when there is no
        // world.
        GuiScreen old = field_71462_r;
        field_71462_r = screen;
        if (old != null) old.func_146281_b();
        if (screen != null) screen.func_146280_a(this, field_71443_c / 2, field_71440_d / 2);
    }

    /** The client's part of opening a mod screen that the server opened in the given window. */
    public void openGui(IGuiHandler handler, int id, int window, int x, int y, int z) {
        Object screen = handler.getClientGuiElement(id, field_71439_g, field_71441_e, x, y, z);
        if (!(screen instanceof GuiContainer)) return;
        Container container = ((GuiContainer) screen).field_147002_h;
        container.field_75152_c = window;
        func_147108_a((GuiScreen) screen);
        field_71439_g.field_71070_bA = container;
    }

    /** One client tick: what the server sent is delivered, then the tick events run. */
    public void runTick() {
        for (Packet packet = inbox.poll(); packet != null; packet = inbox.poll()) packet.apply();
        if (field_71462_r != null) field_71462_r.func_73876_c();
        FMLCommonHandler.instance().bus().post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        FMLCommonHandler.instance().bus().post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** Draws the current screen; the font and item renderer then hold what it drew. */
    public void draw(int mouseX, int mouseY) {
        fontRendererObj.drawn.clear();
        renderItem.drawn.clear();
        if (field_71462_r != null) field_71462_r.func_73863_a(mouseX, mouseY, 0);
    }
}
