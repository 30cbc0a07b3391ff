// Part of the stand-in for Minecraft 1.8.9 / Forge; not part of the mod.
package net.minecraft.client.gui;

public class GuiTextField extends Gui {
    private final FontRenderer font;
    private final int x, y, width, height;
    private String text = "";
    private int maxLength = 32;
    private boolean focused;

    public GuiTextField(int id, FontRenderer font, int x, int y, int width, int height) {
        this.font = font;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void func_146203_f(int length) {
        maxLength = length;
        if (text.length() > length) text = text.substring(0, length);
    }

    public void func_146180_a(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
    }

    public String func_146179_b() {
        return text;
    }

    public void func_146195_b(boolean focused) {
        this.focused = focused;
    }

    public boolean func_146206_l() {
        return focused;
    }

    /** A click focuses the field when it lands inside it, and unfocuses it otherwise. */
    public void func_146192_a(int mouseX, int mouseY, int button) {
        focused = mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    /** Backspace (key 14) removes the last character; a printable character is appended while there is room. */
    public boolean func_146201_a(char typed, int key) {
        if (!focused) return false;
        if (key == 14) {
            if (!text.isEmpty()) text = text.substring(0, text.length() - 1);
            return true;
        }
        // No cursor: the game inserts at the cursor and handles arrows and copy and paste.
        if (typed < ' ' || typed == 127) return false;
        if (text.length() < maxLength) text += typed;
        return true;
    }

    public void func_146178_a() {
    }

    public void func_146194_f() {
        font.func_78276_b(text, x + 4, y + (height - 8) / 2, 0xe0e0e0);
    }
}
