/*
 * Carries two kinds of traffic on one Forge channel. Client actions are six ints sent to the
 * server, where the handler queues them rather than running them in onMessage; the server tick
 * then drains the queue. Server snapshots are compressed NBT cut into 30000-byte fragments. The
 * client handler rebuilds these in order and passes a complete snapshot to the proxy.
 */
package weldevex.storagenetwork.legacy;

import io.netty.buffer.ByteBuf;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.play.server.S2FPacketSetSlot;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import net.minecraftforge.fml.relauncher.Side;

public final class Protocol {
	private static final SimpleNetworkWrapper CHANNEL = NetworkRegistry.INSTANCE.newSimpleChannel("SSNLegacy");
	/**
	 * Pending server tasks. They are filled from the network handler and drained by Ticks.
	 */
	private static final ConcurrentLinkedQueue<Runnable> SERVER = new ConcurrentLinkedQueue<>();
	/**
	 * Count of pending tasks, raised in enqueue and lowered as Ticks polls, so the 512 cap can be
	 * checked.
	 */
	private static final AtomicInteger QUEUED = new AtomicInteger();
	/**
	 * Snapshot id counter. Each sendTo takes a new value, so the client can tell fragments of
	 * different snapshots apart.
	 */
	private static int sequence;
	private Protocol() {}
	public static void init() {
		CHANNEL.registerMessage(ActionHandler.class, Action.class, 0, Side.SERVER);
		CHANNEL.registerMessage(SnapshotHandler.class, Snapshot.class, 1, Side.CLIENT);
	}
	public static void send(final int window, final int revision, final int action, final int a, final int b, final int c) {
		CHANNEL.sendToServer(new Action(window, revision, action, a, b, c));
	}
	public static void sendTo(final NBTTagCompound tag, final EntityPlayerMP player) {
		final byte[] bytes = encode(tag);
		// 8 MiB is 8388608 bytes, the same ceiling fromBytes enforces on the receiving side.
		if (bytes.length > 8 * 1024 * 1024) {
			throw new IllegalStateException("SSN snapshot exceeds 8 MiB");
		}
		final int id = sequence++;
		// Ceiling division. For example, 65000 bytes gives (65000 + 29999) / 30000 = 3 parts.
		final int parts = (bytes.length + 29999) / 30000;
		for (int index = 0; index < parts; index++) {
			CHANNEL.sendTo(new Snapshot(id, index, parts, bytes), player);
		}
	}
	public static void syncCursor(final EntityPlayerMP player) {
		player.field_71135_a.func_147359_a(new S2FPacketSetSlot(-1, -1, player.field_71071_by.func_70445_o()));
	}
	public static void enqueue(final Runnable task) {
		// The counter is raised first and rolled back if over the cap, so a task arriving when 512
		// are pending is dropped without notice.
		if (QUEUED.incrementAndGet() > 512) {
			QUEUED.decrementAndGet();
			return;
		}
		SERVER.add(task);
	}
	public static final class Ticks {
		@SubscribeEvent
		public void tick(final TickEvent.ServerTickEvent event) {
			if (event.phase != TickEvent.Phase.END) {
				return;
			}
			// At most 128 tasks run per tick, in the END phase only; the rest wait for later
			// ticks.
			for (int executed = 0; executed < 128; executed++) {
				final Runnable task = SERVER.poll();
				if (task == null) {
					return;
				}
				// The counter is lowered before the task runs, so a task that throws has still
				// left the count.
				QUEUED.decrementAndGet();
				task.run();
			}
		}
	}
	public static final class Action implements IMessage {
		int window;
		int revision;
		int action;
		int a;
		int b;
		int c;
		public Action() {}
		Action(final int window, final int revision, final int action, final int a, final int b, final int c) {
			this.window = window;
			this.revision = revision;
			this.action = action;
			this.a = a;
			this.b = b;
			this.c = c;
		}
		@Override
		public void fromBytes(final ByteBuf buffer) {
			// Six 4-byte ints make exactly 24 bytes; any other length is rejected.
			if (buffer.readableBytes() != 24) {
				throw new IllegalArgumentException("Invalid SSN action");
			}
			this.window = buffer.readInt();
			this.revision = buffer.readInt();
			this.action = buffer.readInt();
			this.a = buffer.readInt();
			this.b = buffer.readInt();
			this.c = buffer.readInt();
		}
		@Override
		public void toBytes(final ByteBuf buffer) {
			buffer.writeInt(this.window);
			buffer.writeInt(this.revision);
			buffer.writeInt(this.action);
			buffer.writeInt(this.a);
			buffer.writeInt(this.b);
			buffer.writeInt(this.c);
		}
	}
	public static final class ActionHandler implements IMessageHandler<Action, IMessage> {
		@Override
		public IMessage onMessage(final Action message, final MessageContext context) {
			final EntityPlayerMP player = context.getServerHandler().field_147369_b;
			// The player is captured now, and the action runs later on the server tick through the
			// bounded queue.
			enqueue(new Runnable() {
				@Override
				public void run() {
					Actions.handle(player, message.window, message.revision, message.action, message.a, message.b, message.c);
				}
			});
			return null;
		}
	}
	public static byte[] encode(final NBTTagCompound tag) {
		try {
			final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			CompressedStreamTools.func_74799_a(tag, bytes);
			return bytes.toByteArray();
		} catch (final IOException error) {
			throw new IllegalStateException("SSN snapshot encoding failed", error);
		}
	}
	public static NBTTagCompound decode(final byte[] bytes) {
		try {
			return CompressedStreamTools.func_74796_a(new ByteArrayInputStream(bytes));
		} catch (final IOException error) {
			throw new IllegalArgumentException("Invalid SSN snapshot", error);
		}
	}
	public static final class Snapshot implements IMessage {
		int id;
		int part;
		int parts;
		int size;
		byte[] bytes;
		public Snapshot() {}
		Snapshot(final int id, final int part, final int parts, final byte[] source) {
			this.id = id;
			this.part = part;
			this.parts = parts;
			this.size = source.length;
			// Each fragment copies its own 30000-byte slice of the source, and the last slice may
			// be shorter.
			this.bytes = Arrays.copyOfRange(source, part * 30000, Math.min(source.length, (part + 1) * 30000));
		}
		@Override
		public void toBytes(final ByteBuf buffer) {
			buffer.writeInt(this.id);
			buffer.writeInt(this.part);
			buffer.writeInt(this.parts);
			buffer.writeInt(this.size);
			buffer.writeBytes(this.bytes);
		}
		@Override
		public void fromBytes(final ByteBuf buffer) {
			if (buffer.readableBytes() < 16) {
				throw new IllegalArgumentException("Invalid SSN fragment header");
			}
			this.id = buffer.readInt();
			this.part = buffer.readInt();
			this.parts = buffer.readInt();
			this.size = buffer.readInt();
			// 280 is 8388608 / 30000 = 279.6 rounded up, the most fragments a snapshot under the
			// size ceiling can need.
			if (this.parts < 1 || this.parts > 280 || this.part < 0 || this.part >= this.parts || this.size < 0 || this.size > 8 * 1024 * 1024 || buffer.readableBytes() > 30000) {
				throw new IllegalArgumentException("Invalid SSN fragment size");
			}
			this.bytes = new byte[buffer.readableBytes()];
			buffer.readBytes(this.bytes);
		}
	}
	public static final class SnapshotHandler implements IMessageHandler<Snapshot, IMessage> {
		/**
		 * Reassembly state for one snapshot at a time, kept on this handler instance between
		 * messages.
		 */
		private ByteArrayOutputStream assembly;
		private int id;
		private int parts;
		private int size;
		private int next;
		@Override
		public IMessage onMessage(final Snapshot message, final MessageContext context) {
			// Part 0 always starts a fresh assembly, discarding any unfinished one.
			if (message.part == 0) {
				this.assembly = new ByteArrayOutputStream();
				this.id = message.id;
				this.parts = message.parts;
				this.size = message.size;
				this.next = 0;
			}
			// A fragment from another snapshot, out of order, or overrunning the declared size
			// drops the assembly. Later fragments are then ignored until the next part 0.
			if (this.assembly == null || this.id != message.id || this.parts != message.parts || this.size != message.size || this.next != message.part || this.assembly.size() + message.bytes.length > this.size) {
				this.assembly = null;
				return null;
			}
			this.assembly.write(message.bytes, 0, message.bytes.length);
			this.next++;
			if (this.next == this.parts) {
				// The snapshot is decoded only when the byte total equals the declared size;
				// otherwise it is dropped.
				if (this.assembly.size() == this.size) {
					StorageNetwork.proxy.receive(decode(this.assembly.toByteArray()));
				}
				this.assembly = null;
			}
			return null;
		}
	}
}
