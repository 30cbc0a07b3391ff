// Part of the stand-in for Minecraft 1.8.9 / Forge; not part of the mod.
package net.minecraft.entity;

import net.minecraft.world.World;

public abstract class Entity {
    public World field_70170_p;
    public boolean field_70128_L;
    public double posX, posY, posZ;
    private boolean sneaking;

    public Entity(World world) {
        field_70170_p = world;
    }

    /**
     * Sets only the coordinates; the game's setPosition also moves the bounding box.
     */
    public void setPosition(double x, double y, double z) {
        posX = x;
        posY = y;
        posZ = z;
    }

    public void func_70106_y() {
        field_70128_L = true;
    }

    public double func_70092_e(double x, double y, double z) {
        return (posX - x) * (posX - x) + (posY - y) * (posY - y) + (posZ - z) * (posZ - z);
    }

    public boolean func_70093_af() {
        return sneaking;
    }

    public void func_70095_a(boolean sneaking) {
        this.sneaking = sneaking;
    }
}
