// Part of the stand-in for Minecraft 1.8.9 / Forge; not part of the mod.
package net.minecraft.nbt;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/** Gzip'd binary tags: a root compound written as type 10, an empty name, then its entries. */
public class CompressedStreamTools {
    public static void func_74799_a(NBTTagCompound tag, OutputStream stream) throws IOException {
        try (DataOutputStream out = new DataOutputStream(new GZIPOutputStream(stream))) {
            out.writeByte(10);
            out.writeUTF("");
            tag.write(out);
        }
    }

    public static NBTTagCompound func_74796_a(InputStream stream) throws IOException {
        try (DataInputStream in = new DataInputStream(new GZIPInputStream(stream))) {
            if (in.readByte() != 10) throw new IOException("Root tag must be a compound");
            in.readUTF();
            NBTTagCompound tag = new NBTTagCompound();
            tag.read(in, 0);
            return tag;
        }
    }
}
