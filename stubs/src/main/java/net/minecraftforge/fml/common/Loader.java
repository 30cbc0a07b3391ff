// Part of the stand-in for Minecraft 1.8.9 / Forge; not part of the mod.
package net.minecraftforge.fml.common;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.init.Bootstrap;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.fml.common.discovery.ASMDataTable;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

/**
 * Forge's part: finds the @Mod classes on the class path, creates each, fills its instance and client-side proxy
 * fields, and runs its event handlers for pre-init, init and post-init on the integrated game.
 */
public class Loader {
    /** The id of the mod whose handler runs now; registrations are made under it. */
    public static String activeModId = "minecraft";
    public static final List<Object> mods = new ArrayList<>();

    public static void load(File runDir) throws ReflectiveOperationException {
        Bootstrap.register();
        MinecraftServer.start();
        ASMDataTable table = new ASMDataTable();
        for (ASMDataTable.ASMData data : table.getAll(Mod.class.getName())) {
            Class<?> type = Class.forName(data.getClassName());
            Object mod = type.getDeclaredConstructor().newInstance();
            for (Field field : type.getDeclaredFields()) {
                Object target = Modifier.isStatic(field.getModifiers()) ? null : mod;
                if (field.isAnnotationPresent(Mod.Instance.class)) field.set(target, mod);
                if (field.isAnnotationPresent(SidedProxy.class)) {
                    // Always builds the clientSide class, unlike Forge, which picks clientSide or
                    // serverSide by the running side.
                    field.set(target, Class.forName(field.getAnnotation(SidedProxy.class).clientSide()).getDeclaredConstructor().newInstance());
                }
            }
            mods.add(mod);
        }
        for (Object event : new Object[] {null, new FMLInitializationEvent(), new FMLPostInitializationEvent()}) {
            for (Object mod : mods) {
                activeModId = mod.getClass().getAnnotation(Mod.class).modid();
                Object posted = event != null ? event
                        : new FMLPreInitializationEvent(new File(runDir, "config/" + activeModId + ".cfg"), table);
                for (Method method : mod.getClass().getMethods()) {
                    if (method.isAnnotationPresent(Mod.EventHandler.class) && method.getParameterTypes()[0].isInstance(posted)) method.invoke(mod, posted);
                }
            }
        }
        activeModId = "minecraft";
    }
}
