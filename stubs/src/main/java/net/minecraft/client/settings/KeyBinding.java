// Part of the stand-in for Minecraft 1.8.9 / Forge; not part of the mod.
package net.minecraft.client.settings;

import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.gameevent.InputEvent;

public class KeyBinding {
    public final String description;
    public final int keyCode;
    public final String category;
    private int presses;

    public KeyBinding(String description, int keyCode, String category) {
        this.description = description;
        this.keyCode = keyCode;
        this.category = category;
    }

    /** Each press is consumed by one call. */
    public boolean func_151468_f() {
        if (presses == 0) return false;
        presses--;
        return true;
    }

    /** The key goes down: one press more, then the key input event. */
    public void press() {
        presses++;
        FMLCommonHandler.instance().bus().post(new InputEvent.KeyInputEvent());
    }
}
