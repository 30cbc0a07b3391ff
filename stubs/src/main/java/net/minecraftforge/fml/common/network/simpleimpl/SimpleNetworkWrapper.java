// Part of the stand-in for Minecraft 1.8.9 / Forge; not part of the mod.
package net.minecraftforge.fml.common.network.simpleimpl;

import java.util.HashMap;
import java.util.Map;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.relauncher.Side;

/** One channel: each message is written to bytes and read back into a fresh instance before its handler gets it. */
public class SimpleNetworkWrapper {
    public final String name;
    private final Map<Class<?>, IMessageHandler<IMessage, ?>> handlers = new HashMap<>();

    public SimpleNetworkWrapper(String name) {
        this.name = name;
    }

    /**
     * Ignores discriminator and side, keeping one handler per message class; Forge keys messages
     * by discriminator and handles them only on side.
     */
    @SuppressWarnings("unchecked")
    public <REQ extends IMessage, REPLY extends IMessage> void registerMessage(Class<? extends IMessageHandler<REQ, REPLY>> handler, Class<REQ> type, int discriminator, Side side) {
        try {
            handlers.put(type, (IMessageHandler<IMessage, ?>) handler.getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException error) {
            throw new IllegalStateException(error);
        }
    }

    private void deliver(IMessage message, MessageContext context) {
        ByteBuf buffer = Unpooled.buffer();
        message.toBytes(buffer);
        try {
            IMessage copy = message.getClass().getDeclaredConstructor().newInstance();
            copy.fromBytes(buffer);
            handlers.get(message.getClass()).onMessage(copy, context);
        } catch (ReflectiveOperationException error) {
            throw new IllegalStateException(error);
        }
    }

    public void sendToServer(IMessage message) {
        deliver(message, new MessageContext(((EntityPlayerMP) Minecraft.func_71410_x().field_71439_g.twin).field_71135_a));
    }

    /**
     * The player argument is ignored here.
     */
    public void sendTo(final IMessage message, EntityPlayerMP player) {
        Minecraft.func_71410_x().post(() -> deliver(message, new MessageContext(null)));
    }
}
