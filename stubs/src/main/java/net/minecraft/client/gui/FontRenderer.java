// Part of the stand-in for Minecraft 1.8.9 / Forge; not part of the mod.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

/** Draws nothing: it keeps each text drawn, with its position, 6 pixels a character. */
public class FontRenderer {
    public int field_78288_b = 9;
    public final List<Drawn> drawn = new ArrayList<>();

    public static final class Drawn {
        public final String text;
        public final int x, y;

        Drawn(String text, int x, int y) {
            this.text = text;
            this.x = x;
            this.y = y;
        }

        @Override
        public String toString() {
            return text + "@" + x + "," + y;
        }
    }

    /**
     * Every character is 6 wide here; the game uses each character's width.
     */
    public int func_78256_a(String text) {
        return text == null ? 0 : text.length() * 6;
    }

    public int func_78276_b(String text, int x, int y, int color) {
        drawn.add(new Drawn(text, x, y));
        return x + func_78256_a(text);
    }

    public int func_175063_a(String text, float x, float y, int color) {
        return func_78276_b(text, (int) x, (int) y, color);
    }

    /** Every text drawn, in order. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (Drawn text : drawn) texts.add(text.text);
        return texts;
    }
}
