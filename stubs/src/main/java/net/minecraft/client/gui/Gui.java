// Part of the stand-in for Minecraft 1.8.9 / Forge; not part of the mod.
package net.minecraft.client.gui;

public class Gui {
    /**
     * Draws nothing here, unlike the game, which fills the rectangle.
     */
    public static void func_73734_a(int left, int top, int right, int bottom, int color) {
    }
}
