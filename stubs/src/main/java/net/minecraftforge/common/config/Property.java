// Part of the stand-in for Minecraft 1.8.9 / Forge; not part of the mod.
package net.minecraftforge.common.config;

public class Property {
    final String[] values;
    final boolean list;

    Property(String[] values, boolean list) {
        this.values = values;
        this.list = list;
    }

    public int getInt(int fallback) {
        try {
            return Integer.parseInt(values[0].trim());
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException error) {
            return fallback;
        }
    }

    public boolean getBoolean(boolean fallback) {
        String value = values.length == 0 ? "" : values[0].trim();
        return value.equalsIgnoreCase("true") || !value.equalsIgnoreCase("false") && fallback;
    }

    public String[] getStringList() {
        return values.clone();
    }
}
