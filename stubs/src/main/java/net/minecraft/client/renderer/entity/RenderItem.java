// Part of the stand-in for Minecraft 1.8.9 / Forge; not part of the mod.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.item.ItemStack;

/** Draws nothing: it keeps each stack drawn, with its position. */
public class RenderItem {
    public final List<Drawn> drawn = new ArrayList<>();

    public static final class Drawn {
        public final ItemStack stack;
        public final int x, y;

        Drawn(ItemStack stack, int x, int y) {
            this.stack = stack;
            this.x = x;
            this.y = y;
        }
    }

    public void func_180450_b(ItemStack stack, int x, int y) {
        if (stack != null) drawn.add(new Drawn(stack, x, y));
    }

    public void func_180453_a(FontRenderer font, ItemStack stack, int x, int y, String text) {
        // The game right-aligns the count and draws durability bars.
        if (stack != null && (text != null || stack.field_77994_a != 1)) font.func_78276_b(text != null ? text : String.valueOf(stack.field_77994_a), x + 17, y + 9, 0xffffff);
    }
}
