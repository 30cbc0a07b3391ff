// Part of the stand-in for Minecraft 1.8.9 / Forge; not part of the mod.
package net.minecraftforge.client.model;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.client.renderer.block.statemap.IStateMapper;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.item.Item;

/** Keeps the state mappers and item models it is given. */
public class ModelLoader {
    public static final Map<Block, IStateMapper> stateMappers = new LinkedHashMap<>();
    /** Item models by item, then by damage. */
    public static final Map<Item, Map<Integer, ModelResourceLocation>> itemModels = new LinkedHashMap<>();

    public static void setCustomStateMapper(Block block, IStateMapper mapper) {
        stateMappers.put(block, mapper);
    }

    public static void setCustomModelResourceLocation(Item item, int damage, ModelResourceLocation model) {
        if (!itemModels.containsKey(item)) itemModels.put(item, new LinkedHashMap<Integer, ModelResourceLocation>());
        itemModels.get(item).put(damage, model);
    }
}
