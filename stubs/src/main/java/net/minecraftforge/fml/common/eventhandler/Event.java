// Part of the stand-in for Minecraft 1.8.9 / Forge; not part of the mod.
package net.minecraftforge.fml.common.eventhandler;

public class Event {
    private boolean canceled;

    public boolean isCanceled() {
        return canceled;
    }

    /**
     * No cancelable check, unlike Forge, which throws.
     */
    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }
}
