/*
 * Registers shaped crafting recipes read from bundled JSON files, one file per name in a fixed
 * list. Each file's pattern rows and key entries become the argument list GameRegistry.addRecipe
 * takes: the rows first, then a character and ItemStack pair for each key. stack turns item
 * objects into ItemStacks. It replaces a few item ids with others, and it fails registration if an
 * id is not in the item registry.
 */
package weldevex.storagenetwork.legacy;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.registry.GameRegistry;

public final class Recipes {
	private Recipes() {}
	public static void register() {
		final String[] names = new String[] {"collector_remote", "controller", "ex_kabel", "im_kabel", "inventory", "kabel", "master", "picker_remote", "process_kabel", "remote0", "remote1", "remote2", "remote3", "request", "simple_kabel", "storage_kabel", "upgrade0", "upgrade1", "upgrade2", "upgrade3", "upgrade4", "upgrade5"};
		for (final String name : names) {
			final InputStreamReader reader = new InputStreamReader(Recipes.class.getResourceAsStream("/assets/storagenetwork/legacy-recipes/" + name + ".json"));
			try {
				final JsonObject json = new JsonParser().parse(reader).getAsJsonObject();
				final List<Object> recipe = new ArrayList<>();
				for (final JsonElement row : json.getAsJsonArray("pattern")) {
					recipe.add(row.getAsString());
				}
				for (final Map.Entry<String, JsonElement> entry : json.getAsJsonObject("key").entrySet()) {
					// Only the first character of each key name is used as the pattern symbol.
					recipe.add(entry.getKey().charAt(0));
					recipe.add(stack(entry.getValue().getAsJsonObject()));
				}
				GameRegistry.addRecipe(stack(json.getAsJsonObject("result")), recipe.toArray());
			} finally {
				try {
					reader.close();
				} catch (final IOException error) {
					throw new IllegalStateException(error);
				}
			}
		}
	}
	private static ItemStack stack(final JsonObject json) {
		String name = json.get("item").getAsString();
		// Each of these ids is replaced by the item named on the next line before lookup.
		if (name.equals("minecraft:iron_nugget")) {
			name = "minecraft:iron_ingot";
		}
		if (name.equals("minecraft:observer")) {
			name = "minecraft:daylight_detector";
		}
		if (name.equals("minecraft:purpur_block")) {
			name = "minecraft:obsidian";
		}
		if (name.equals("minecraft:magma")) {
			name = "minecraft:netherrack";
		}
		final Item item = Item.field_150901_e.func_82594_a(new ResourceLocation(name));
		if (item == null) {
			throw new IllegalStateException("Unavailable SSN recipe ingredient: " + name);
		}
		// A missing count defaults to 1 and a missing data value to metadata 0.
		final int count = json.has("count") ? json.get("count").getAsInt() : 1;
		final int metadata = json.has("data") ? json.get("data").getAsInt() : 0;
		return new ItemStack(item, count, metadata);
	}
}
