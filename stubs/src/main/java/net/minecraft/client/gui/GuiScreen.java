// Part of the stand-in for Minecraft 1.8.9 / Forge; not part of the mod.
package net.minecraft.client.gui;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.RenderItem;

/**
 * A screen. The input methods without SRG names (click, release, drag, type) stand in for the mouse and keyboard;
 * shiftDown and ctrlDown are the modifier keys' state.
 */
public class GuiScreen extends Gui {
    public static boolean shiftDown, ctrlDown;

    public Minecraft field_146297_k;
    public int field_146294_l, field_146295_m;
    public List<GuiButton> field_146292_n = new ArrayList<>();
    public FontRenderer field_146289_q;
    protected RenderItem field_146296_j;

    public static boolean func_146272_n() {
        return shiftDown;
    }

    public static boolean func_146271_m() {
        return ctrlDown;
    }

    public void func_146280_a(Minecraft mc, int width, int height) {
        field_146297_k = mc;
        field_146289_q = mc.fontRendererObj;
        field_146296_j = mc.renderItem;
        field_146294_l = width;
        field_146295_m = height;
        field_146292_n.clear();
        func_73866_w_();
    }

    public void func_73866_w_() {
    }

    public void func_73863_a(int mouseX, int mouseY, float partial) {
        for (GuiButton button : field_146292_n) button.draw(field_146289_q);
    }

    protected void func_73864_a(int mouseX, int mouseY, int button) throws IOException {
        if (button != 0) return;
        // Unlike the game, which presses only enabled and visible buttons and plays a click sound,
        // this presses every button under the mouse.
        for (GuiButton pressed : new ArrayList<>(field_146292_n)) {
            if (pressed.hit(mouseX, mouseY)) func_146284_a(pressed);
        }
    }

    protected void func_146273_a(int mouseX, int mouseY, int button, long elapsed) {
    }

    protected void func_146286_b(int mouseX, int mouseY, int button) {
    }

    protected void func_146284_a(GuiButton button) throws IOException {
    }

    /** Escape (key 1) closes the screen. */
    protected void func_73869_a(char typed, int key) throws IOException {
        // The game only clears the screen here; this stub closes through the player, which also
        // resets the container on both sides.
        if (key == 1) field_146297_k.field_71439_g.func_71053_j();
    }

    public void func_146274_d() throws IOException {
    }

    public void func_73876_c() {
    }

    public void func_146281_b() {
    }

    protected void drawHoveringText(List<String> lines, int x, int y, FontRenderer font) {
        for (int line = 0; line < lines.size(); line++) font.func_78276_b(lines.get(line), x + 12, y - 12 + line * 10, 0xffffff);
    }

    public void click(int mouseX, int mouseY, int button) throws IOException {
        func_73864_a(mouseX, mouseY, button);
    }

    public void release(int mouseX, int mouseY, int button) {
        func_146286_b(mouseX, mouseY, button);
    }

    public void drag(int mouseX, int mouseY, int button) {
        func_146273_a(mouseX, mouseY, button, 0);
    }

    public void type(char typed, int key) throws IOException {
        func_73869_a(typed, key);
    }
}
