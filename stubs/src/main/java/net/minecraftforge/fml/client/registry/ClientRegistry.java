// Part of the stand-in for Minecraft 1.8.9 / Forge; not part of the mod.
package net.minecraftforge.fml.client.registry;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.tileentity.TileEntity;

/** Keeps the special renderers and key bindings it is given. */
public class ClientRegistry {
    public static final Map<Class<?>, TileEntitySpecialRenderer<?>> renderers = new LinkedHashMap<>();
    public static final List<KeyBinding> keyBindings = new ArrayList<>();

    public static <T extends TileEntity> void bindTileEntitySpecialRenderer(Class<T> type, TileEntitySpecialRenderer<? super T> renderer) {
        // Only stored; Forge also hands the renderer its dispatcher.
        renderers.put(type, renderer);
    }

    public static void registerKeyBinding(KeyBinding binding) {
        keyBindings.add(binding);
    }
}
