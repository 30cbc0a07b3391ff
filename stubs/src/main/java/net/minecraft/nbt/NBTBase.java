// Part of the stand-in for Minecraft 1.8.9 / Forge; not part of the mod.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * A compound or a list. Plain values inside them are held as Byte, Short, Integer and String,
 * written with the binary tag ids 1, 2, 3 and 8.
 */
public abstract class NBTBase {
    abstract void write(DataOutput out) throws IOException;

    abstract void read(DataInput in, int depth) throws IOException;

    abstract NBTBase copy();

    /** The map or list of values, which gives the tag its value equality. */
    abstract Object values();

    @Override
    public boolean equals(Object other) {
        return other != null && other.getClass() == getClass() && values().equals(((NBTBase) other).values());
    }

    @Override
    public int hashCode() {
        return values().hashCode();
    }

    @Override
    public String toString() {
        return values().toString();
    }

    static byte id(Object value) {
        if (value instanceof Byte) return 1;
        if (value instanceof Short) return 2;
        if (value instanceof Integer) return 3;
        if (value instanceof String) return 8;
        if (value instanceof NBTTagList) return 9;
        if (value instanceof NBTTagCompound) return 10;
        throw new IllegalArgumentException("No tag type for " + value);
    }

    static void writeValue(DataOutput out, Object value) throws IOException {
        switch (id(value)) {
            case 1: out.writeByte((Byte) value); break;
            case 2: out.writeShort((Short) value); break;
            case 3: out.writeInt((Integer) value); break;
            case 8: out.writeUTF((String) value); break;
            default: ((NBTBase) value).write(out);
        }
    }

    static Object readValue(DataInput in, int id, int depth) throws IOException {
        if (depth > 512) throw new IOException("Tag nested too deep");
        // Ids 4 to 7 and 11, which vanilla reads as long, float, double, byte array and int array,
        // throw here.
        switch (id) {
            case 1: return in.readByte();
            case 2: return in.readShort();
            case 3: return in.readInt();
            case 8: return in.readUTF();
            case 9: case 10:
                NBTBase tag = id == 9 ? new NBTTagList() : new NBTTagCompound();
                tag.read(in, depth + 1);
                return tag;
            default: throw new IOException("Unknown tag type " + id);
        }
    }

    static Object copyValue(Object value) {
        return value instanceof NBTBase ? ((NBTBase) value).copy() : value;
    }
}
