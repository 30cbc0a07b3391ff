// Part of the stand-in for Minecraft 1.8.9 / Forge; not part of the mod.
package net.minecraft.util;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** A registry of objects by name, in registration order. */
public class RegistryNamespaced<V> {
    private final Map<ResourceLocation, V> objects = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> names = new LinkedHashMap<>();

    public void register(ResourceLocation name, V object) {
        // Throws here; Minecraft logs a duplicate and overwrites it.
        if (objects.containsKey(name)) throw new IllegalStateException("Duplicate registration " + name);
        objects.put(name, object);
        names.put(object, name);
    }

    public V func_82594_a(ResourceLocation name) {
        return objects.get(name);
    }

    public ResourceLocation func_177774_c(V object) {
        return names.get(object);
    }

    public Set<ResourceLocation> getKeys() {
        return objects.keySet();
    }
}
