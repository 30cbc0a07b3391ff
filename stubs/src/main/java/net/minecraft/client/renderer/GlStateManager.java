// Part of the stand-in for Minecraft 1.8.9 / Forge; not part of the mod.
package net.minecraft.client.renderer;

/** No display: every state change does nothing. */
public class GlStateManager {
    public static void func_179084_k() {
    }

    public static void func_179091_B() {
    }

    public static void func_179094_E() {
    }

    public static void func_179097_i() {
    }

    public static void func_179101_C() {
    }

    public static void func_179109_b(float x, float y, float z) {
    }

    public static void func_179121_F() {
    }

    public static void func_179126_j() {
    }

    public static void func_179131_c(float red, float green, float blue, float alpha) {
    }

    public static void func_179152_a(float x, float y, float z) {
    }
}
