// Part of the stand-in for Minecraft 1.8.9 / Forge; not part of the mod.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class NBTTagList extends NBTBase {
    private final List<Object> values = new ArrayList<>();

    int type() {
        return values.isEmpty() ? 0 : id(values.get(0));
    }

    public void func_74742_a(NBTBase tag) {
        // Throws on a tag of another type, unlike Minecraft, which logs a warning and leaves the
        // list unchanged.
        if (!values.isEmpty() && id(tag) != type()) throw new IllegalArgumentException("Mixed tag types in a list");
        values.add(tag);
    }

    public int func_74745_c() {
        return values.size();
    }

    public NBTTagCompound func_150305_b(int index) {
        Object value = index >= 0 && index < values.size() ? values.get(index) : null;
        return value instanceof NBTTagCompound ? (NBTTagCompound) value : new NBTTagCompound();
    }

    @Override
    public NBTTagList copy() {
        NBTTagList copy = new NBTTagList();
        for (Object value : values) copy.values.add(copyValue(value));
        return copy;
    }

    @Override
    void write(DataOutput out) throws IOException {
        out.writeByte(type());
        out.writeInt(values.size());
        for (Object value : values) writeValue(out, value);
    }

    @Override
    void read(DataInput in, int depth) throws IOException {
        int type = in.readByte();
        int size = in.readInt();
        for (int i = 0; i < size; i++) values.add(readValue(in, type, depth));
    }

    @Override
    Object values() {
        return values;
    }
}
