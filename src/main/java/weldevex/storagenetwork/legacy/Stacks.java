/*
 * Null-tolerant ItemStack helpers that back the generic StackAccess used by the core transfer
 * code, plus the filter matching the network uses. A stack that is null, has no item or has a size
 * of zero or less counts as empty everywhere, so counts and limits read 0 and copies come back
 * null. matches applies optional ore-dictionary, metadata and NBT rules between a filter and a
 * stored stack.
 */
package weldevex.storagenetwork.legacy;

import weldevex.storagenetwork.legacy.core.StackAccess;

import net.minecraft.item.ItemStack;
import net.minecraftforge.oredict.OreDictionary;

public final class Stacks implements StackAccess<ItemStack> {
	public static final Stacks INSTANCE = new Stacks();
	@Override
	public boolean empty(ItemStack stack) {
		return stack == null || stack.field_77994_a <= 0 || stack.func_77973_b() == null;
	}
	@Override
	public int count(ItemStack stack) {
		return empty(stack) ? 0 : stack.field_77994_a;
	}
	@Override
	public int limit(ItemStack stack) {
		return empty(stack) ? 0 : stack.func_77976_d();
	}
	@Override
	public ItemStack copy(ItemStack stack, int count) {
		if (empty(stack) || count <= 0) {
			// A copy is never empty; callers get null instead of a zero-sized stack.
			return null;
		}
		final ItemStack result = stack.func_77946_l();
		result.field_77994_a = count;
		return result;
	}
	@Override
	public boolean same(ItemStack left, ItemStack right) {
		// Item, damage value and NBT must all agree, and no wildcard applies here.
		return !empty(left) && !empty(right) && left.func_77973_b() == right.func_77973_b() && left.func_77952_i() == right.func_77952_i() && ItemStack.func_77970_a(left, right);
	}
	public static int[] oreIds(final ItemStack stack) {
		return OreDictionary.getOreIDs(stack);
	}
	public static boolean matches(final ItemStack filter, final ItemStack stored, final boolean meta, final boolean ore, final boolean nbt) {
		if (INSTANCE.empty(filter) || INSTANCE.empty(stored)) {
			return false;
		}
		// With ore matching, any shared ore id is a match, skipping the metadata and NBT checks
		// below.
		if (ore) {
			for (final int left : oreIds(filter)) {
				for (final int right : oreIds(stored)) {
					if (left == right) {
						return true;
					}
				}
			}
		}
		// Filter damage WILDCARD_VALUE (32767) matches any metadata.
		return filter.func_77973_b() == stored.func_77973_b() && (!meta || filter.func_77952_i() == OreDictionary.WILDCARD_VALUE || filter.func_77952_i() == stored.func_77952_i()) && (!nbt || ItemStack.func_77970_a(filter, stored));
	}
}
