// Part of the stand-in for Minecraft 1.8.9 / Forge; not part of the mod.
package net.minecraft.client.main;

import java.io.File;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.crafting.CraftingManager;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.network.IGuiHandler;
import net.minecraftforge.fml.common.network.NetworkRegistry;

/** The start: loads the mods on the class path into the integrated game, with run/ as the run folder, and prints what they registered. */
public class Main {
    /**
     * The game's main parses named launch options and starts the client, but here the only
     * argument is the run folder, defaulting to run.
     */
    public static void main(String[] args) throws ReflectiveOperationException {
        Loader.load(new File(args.length > 0 ? args[0] : "run"));
        for (Object mod : Loader.mods) System.out.println("Loaded " + mod.getClass().getName());
        for (ResourceLocation name : Block.field_149771_c.getKeys()) {
            if (!name.func_110624_b().equals("minecraft")) System.out.println("block " + name);
        }
        for (ResourceLocation name : Item.field_150901_e.getKeys()) {
            Item item = Item.field_150901_e.func_82594_a(name);
            if (!name.func_110624_b().equals("minecraft") && !(item instanceof ItemBlock)) System.out.println("item " + name);
        }
        for (Map.Entry<String, Class<? extends TileEntity>> entry : TileEntity.IDS.entrySet()) {
            System.out.println("tile entity " + entry.getKey() + " = " + entry.getValue().getName());
        }
        System.out.println("recipes " + CraftingManager.func_77594_a().recipes.size());
        for (Map.Entry<Object, IGuiHandler> entry : NetworkRegistry.INSTANCE.handlers.entrySet()) {
            System.out.println("gui handler " + entry.getValue().getClass().getName() + " for " + entry.getKey().getClass().getName());
        }
        for (KeyBinding key : ClientRegistry.keyBindings) System.out.println("key binding " + key.description + " = " + key.keyCode + " in " + key.category);
        for (Map.Entry<Item, Map<Integer, ModelResourceLocation>> entry : ModelLoader.itemModels.entrySet()) {
            for (Map.Entry<Integer, ModelResourceLocation> model : entry.getValue().entrySet()) {
                System.out.println("item model " + Item.field_150901_e.func_177774_c(entry.getKey()) + "@" + model.getKey() + " -> " + model.getValue());
            }
        }
    }
}
