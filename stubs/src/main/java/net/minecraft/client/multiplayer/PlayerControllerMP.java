// Part of the stand-in for Minecraft 1.8.9 / Forge; not part of the mod.
package net.minecraft.client.multiplayer;

import net.minecraft.block.state.IBlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.BlockPos;
import net.minecraft.util.EnumFacing;

/** The player's actions, done on the client and then on the server, as the game does them. */
public class PlayerControllerMP {
    private final Minecraft mc;

    public PlayerControllerMP(Minecraft mc) {
        this.mc = mc;
    }

    private EntityPlayer[] sides() {
        return new EntityPlayer[] {mc.field_71439_g, mc.field_71439_g.twin};
    }

    public ItemStack func_78753_a(int window, int slot, int button, int mode, EntityPlayer player) {
        ItemStack result = player.field_71070_bA.func_75144_a(slot, button, mode, player);
        EntityPlayer server = player.twin;
        if (server.field_71070_bA.field_75152_c == window) server.field_71070_bA.func_75144_a(slot, button, mode, server);
        return result;
    }

    /** Block activation first, unless sneaking with an item in hand; then the held item's use on the block. */
    public void rightClickBlock(BlockPos pos, EnumFacing side) {
        for (EntityPlayer player : sides()) {
            IBlockState state = player.field_70170_p.func_180495_p(pos);
            ItemStack held = player.func_70694_bm();
            // No sneak bypass: Forge also activates the block while sneaking when the held item's
            // doesSneakBypassUse says so.
            if ((!player.func_70093_af() || held == null)
                    && state.func_177230_c().func_180639_a(player.field_70170_p, pos, state, player, side, 0.5f, 0.5f, 0.5f)) continue;
            if (held != null) held.func_77973_b().func_180614_a(held, player, player.field_70170_p, pos, side, 0.5f, 0.5f, 0.5f);
        }
    }

    public void rightClickAir() {
        for (EntityPlayer player : sides()) {
            ItemStack held = player.func_70694_bm();
            if (held != null) {
                player.field_71071_by.field_70462_a[player.field_71071_by.field_70461_c] = held.func_77973_b().func_77659_a(held, player.field_70170_p, player);
            }
        }
    }

    public void leftClickBlock(BlockPos pos) {
        for (EntityPlayer player : sides()) player.field_70170_p.func_180495_p(pos).func_177230_c().func_180649_a(player.field_70170_p, pos, player);
    }

    public void walkOnto(EntityItem item) {
        item.func_70100_b_(mc.field_71439_g.twin);
    }

    /** Sets sneaking and the position on both sides. */
    public void move(double x, double y, double z, boolean sneaking) {
        for (EntityPlayer player : sides()) {
            player.setPosition(x, y, z);
            player.func_70095_a(sneaking);
        }
    }
}
