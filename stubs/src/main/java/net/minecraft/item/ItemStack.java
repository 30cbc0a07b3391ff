// Part of the stand-in for Minecraft 1.8.9 / Forge; not part of the mod.
package net.minecraft.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ResourceLocation;

public final class ItemStack {
    public int field_77994_a;
    private final Item item;
    private int damage;
    private NBTTagCompound tag;

    public ItemStack(Item item) {
        this(item, 1, 0);
    }

    public ItemStack(Item item, int count, int damage) {
        this.item = item;
        this.field_77994_a = count;
        this.damage = Math.max(0, damage);
    }

    public ItemStack(Block block) {
        this(block, 1, 0);
    }

    public ItemStack(Block block, int count, int damage) {
        this(Item.func_150898_a(block), count, damage);
    }

    public Item func_77973_b() {
        return item;
    }

    public int func_77952_i() {
        return damage;
    }

    public ItemStack func_77946_l() {
        ItemStack copy = new ItemStack(item, field_77994_a, damage);
        copy.tag = tag == null ? null : tag.copy();
        return copy;
    }

    public ItemStack splitStack(int amount) {
        ItemStack split = func_77946_l();
        split.field_77994_a = amount;
        field_77994_a -= amount;
        return split;
    }

    /** The registry name, Count byte, Damage short and tag, as the game saves a stack. */
    public NBTTagCompound func_77955_b(NBTTagCompound root) {
        root.func_74778_a("id", String.valueOf(Item.field_150901_e.func_177774_c(item)));
        root.func_74774_a("Count", (byte) field_77994_a);
        root.setShort("Damage", (short) damage);
        if (tag != null) root.func_74782_a("tag", tag.copy());
        return root;
    }

    public static ItemStack func_77949_a(NBTTagCompound root) {
        // Only a string id is read; vanilla also accepts a numeric id.
        Item item = Item.field_150901_e.func_82594_a(new ResourceLocation(root.func_74779_i("id")));
        if (item == null) return null;
        ItemStack stack = new ItemStack(item, root.func_74771_c("Count"), root.getShort("Damage"));
        if (root.func_74764_b("tag")) stack.tag = root.func_74775_l("tag").copy();
        return stack;
    }

    public boolean func_77942_o() {
        return tag != null;
    }

    public NBTTagCompound func_77978_p() {
        return tag;
    }

    public void func_77982_d(NBTTagCompound tag) {
        this.tag = tag;
    }

    public int func_77976_d() {
        return item.getItemStackLimit();
    }

    public static boolean func_77970_a(ItemStack left, ItemStack right) {
        if (left == null || right == null) return left == right;
        return left.tag == null ? right.tag == null : left.tag.equals(right.tag);
    }

    /** Item, damage and tag equal: the two stack together. */
    public static boolean sameKind(ItemStack left, ItemStack right) {
        return left != null && right != null && left.item == right.item && left.damage == right.damage && func_77970_a(left, right);
    }

    /** Item, damage, count and tag all equal. */
    public static boolean areItemStacksEqual(ItemStack left, ItemStack right) {
        if (left == null || right == null) return left == right;
        return sameKind(left, right) && left.field_77994_a == right.field_77994_a;
    }

    /** With no language files loaded, the display name is the untranslated key. */
    public String func_82833_r() {
        // A custom name in the tag's display compound is ignored, unlike vanilla, which shows it.
        return item.func_77667_c(this) + ".name";
    }

    public List<String> func_82840_a(EntityPlayer player, boolean advanced) {
        // Only the display name; vanilla also adds the item's own lines and lore, and, when
        // advanced, its id.
        List<String> lines = new ArrayList<>();
        lines.add(func_82833_r());
        return lines;
    }

    @Override
    public String toString() {
        // Uses the registry name, where vanilla prints the unlocalized name.
        return field_77994_a + "x" + Item.field_150901_e.func_177774_c(item) + "@" + damage;
    }
}
