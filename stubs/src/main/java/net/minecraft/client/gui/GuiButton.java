// Part of the stand-in for Minecraft 1.8.9 / Forge; not part of the mod.
package net.minecraft.client.gui;

public class GuiButton extends Gui {
    public int field_146127_k;
    public String field_146126_j;
    public int x, y, width, height;

    public GuiButton(int id, int x, int y, int width, int height, String text) {
        this.field_146127_k = id;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.field_146126_j = text;
    }

    public boolean hit(int mouseX, int mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    /**
     * Only the label is recorded; the game also draws the button texture.
     */
    public void draw(FontRenderer font) {
        font.func_78276_b(field_146126_j, x + (width - font.func_78256_a(field_146126_j)) / 2, y + (height - 8) / 2, 0xe0e0e0);
    }
}
