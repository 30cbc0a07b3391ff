// Part of the stand-in for Minecraft 1.8.9 / Forge; not part of the mod.
package net.minecraft.client.gui.inventory;

import java.io.IOException;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.Slot;

public abstract class GuiContainer extends GuiScreen {
    public Container field_147002_h;
    protected int field_146999_f = 176, field_147000_g = 166;
    protected int field_147003_i, field_147009_r;

    public GuiContainer(Container container) {
        field_147002_h = container;
    }

    @Override
    public void func_73866_w_() {
        super.func_73866_w_();
        field_147003_i = (field_146294_l - field_146999_f) / 2;
        field_147009_r = (field_146295_m - field_147000_g) / 2;
    }

    protected abstract void func_146976_a(float partial, int mouseX, int mouseY);

    /** The background, the buttons, then each slot's stack. */
    @Override
    public void func_73863_a(int mouseX, int mouseY, float partial) {
        func_146976_a(partial, mouseX, mouseY);
        super.func_73863_a(mouseX, mouseY, partial);
        for (Slot slot : field_147002_h.field_75151_b) {
            field_146296_j.func_180450_b(slot.func_75211_c(), field_147003_i + slot.field_75223_e, field_147009_r + slot.field_75221_f);
            field_146296_j.func_180453_a(field_146289_q, slot.func_75211_c(), field_147003_i + slot.field_75223_e, field_147009_r + slot.field_75221_f, null);
        }
    }

    /** Buttons first; a click on a slot becomes a window click, shift-click in mode 1. */
    @Override
    protected void func_73864_a(int mouseX, int mouseY, int button) throws IOException {
        super.func_73864_a(mouseX, mouseY, button);
        // A click outside every slot does nothing here, whereas the game sends slot -999 to drop
        // the cursor stack when the click is outside the window.
        for (Slot slot : field_147002_h.field_75151_b) {
            int x = mouseX - field_147003_i - slot.field_75223_e, y = mouseY - field_147009_r - slot.field_75221_f;
            if (x >= -1 && y >= -1 && x < 17 && y < 17) {
                field_146297_k.field_71442_b.func_78753_a(field_147002_h.field_75152_c, slot.field_75222_d, button, func_146272_n() ? 1 : 0, field_146297_k.field_71439_g);
                return;
            }
        }
    }

    /** Escape (1) or the inventory key (18) closes the screen. */
    @Override
    protected void func_73869_a(char typed, int key) throws IOException {
        // Key 18 is fixed here, while the game compares against whatever key the inventory is
        // bound to.
        if (key == 1 || key == 18) field_146297_k.field_71439_g.func_71053_j();
    }

    @Override
    public void func_146281_b() {
        if (field_146297_k.field_71439_g != null) field_147002_h.func_75134_a(field_146297_k.field_71439_g);
    }
}
