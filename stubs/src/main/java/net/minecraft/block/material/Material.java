// Part of the stand-in for Minecraft 1.8.9 / Forge; not part of the mod.
package net.minecraft.block.material;

public class Material {
    public static final Material field_151576_e = new Material();
}
