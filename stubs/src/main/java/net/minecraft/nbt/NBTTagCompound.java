// Part of the stand-in for Minecraft 1.8.9 / Forge; not part of the mod.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class NBTTagCompound extends NBTBase {
    /**
     * Keeps insertion order, so keys are written in the order they were set; vanilla's plain hash
     * map gives no fixed order.
     */
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void func_74782_a(String key, NBTBase tag) {
        values.put(key, tag);
    }

    public void func_74768_a(String key, int value) {
        values.put(key, value);
    }

    public void func_74774_a(String key, byte value) {
        values.put(key, value);
    }

    public void setShort(String key, short value) {
        values.put(key, value);
    }

    public void func_74757_a(String key, boolean value) {
        values.put(key, (byte) (value ? 1 : 0));
    }

    public void func_74778_a(String key, String value) {
        values.put(key, value);
    }

    public boolean func_74764_b(String key) {
        return values.containsKey(key);
    }

    private int number(String key) {
        Object value = values.get(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public int func_74762_e(String key) {
        return number(key);
    }

    public short getShort(String key) {
        return (short) number(key);
    }

    public byte func_74771_c(String key) {
        return (byte) number(key);
    }

    public boolean func_74767_n(String key) {
        return number(key) != 0;
    }

    public String func_74779_i(String key) {
        Object value = values.get(key);
        return value instanceof String ? (String) value : "";
    }

    public NBTTagCompound func_74775_l(String key) {
        Object value = values.get(key);
        return value instanceof NBTTagCompound ? (NBTTagCompound) value : new NBTTagCompound();
    }

    /** The list under key, when its elements are of the given tag type; an empty list otherwise. */
    public NBTTagList func_150295_c(String key, int type) {
        Object value = values.get(key);
        return value instanceof NBTTagList && (((NBTTagList) value).type() == type || ((NBTTagList) value).func_74745_c() == 0)
                ? (NBTTagList) value : new NBTTagList();
    }

    @Override
    public NBTTagCompound copy() {
        NBTTagCompound copy = new NBTTagCompound();
        for (Map.Entry<String, Object> entry : values.entrySet()) copy.values.put(entry.getKey(), copyValue(entry.getValue()));
        return copy;
    }

    @Override
    void write(DataOutput out) throws IOException {
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            out.writeByte(id(entry.getValue()));
            out.writeUTF(entry.getKey());
            writeValue(out, entry.getValue());
        }
        out.writeByte(0);
    }

    @Override
    void read(DataInput in, int depth) throws IOException {
        // Entries already in the map are kept, whereas vanilla's read clears the compound first.
        for (int id = in.readByte(); id != 0; id = in.readByte()) {
            String key = in.readUTF();
            values.put(key, readValue(in, id, depth));
        }
    }

    @Override
    Object values() {
        return values;
    }
}
