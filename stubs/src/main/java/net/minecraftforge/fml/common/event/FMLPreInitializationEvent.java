// Part of the stand-in for Minecraft 1.8.9 / Forge; not part of the mod.
package net.minecraftforge.fml.common.event;

import java.io.File;

import net.minecraftforge.fml.common.discovery.ASMDataTable;

public class FMLPreInitializationEvent {
    private final File config;
    private final ASMDataTable table;

    public FMLPreInitializationEvent(File config, ASMDataTable table) {
        this.config = config;
        this.table = table;
    }

    public File getSuggestedConfigurationFile() {
        return config;
    }

    public ASMDataTable getAsmData() {
        return table;
    }
}
