// Part of the stand-in for Minecraft 1.8.9 / Forge; not part of the mod.
package net.minecraft.client.renderer;

/** No display: lighting changes do nothing. */
public class RenderHelper {
    public static void func_74518_a() {
    }

    public static void func_74520_c() {
    }
}
