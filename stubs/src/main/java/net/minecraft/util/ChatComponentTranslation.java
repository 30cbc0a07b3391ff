// Part of the stand-in for Minecraft 1.8.9 / Forge; not part of the mod.
package net.minecraft.util;

public class ChatComponentTranslation implements IChatComponent {
    public final String key;

    public ChatComponentTranslation(String key, Object... args) {
        // Arguments are dropped here; Minecraft keeps them.
        this.key = key;
    }
}
