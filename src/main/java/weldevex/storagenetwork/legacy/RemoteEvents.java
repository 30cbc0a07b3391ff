/*
 * On the server, sends picked-up items into the network bound to the first collector item in the
 * player's inventory that has a reachable master. If the master takes everything, the item entity
 * is removed and the pickup is canceled. Otherwise the entity keeps the remainder and the normal
 * pickup goes ahead.
 */
package weldevex.storagenetwork.legacy;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

public final class RemoteEvents {
	@SubscribeEvent
	public void pickup(final EntityItemPickupEvent event) {
		final EntityPlayer player = event.entityPlayer;
		if (player.field_70170_p.field_72995_K) {
			return;
		}
		for (int index = 0; index < player.field_71071_by.func_70302_i_(); index++) {
			final ItemStack collector = player.field_71071_by.func_70301_a(index);
			if (Stacks.INSTANCE.empty(collector) || collector.func_77973_b() != StorageNetwork.collector) {
				continue;
			}
			final TileMaster master = RemoteItem.boundMaster(collector);
			if (master == null) {
				continue;
			}
			final ItemStack remainder = master.insert(event.item.func_92059_d(), false, null);
			if (Stacks.INSTANCE.empty(remainder)) {
				event.item.func_70106_y();
				event.setCanceled(true);
			} else {
				event.item.func_92058_a(remainder);
			}
			// Only the first collector with a bound, loaded master is tried, whatever the insert
			// result.
			return;
		}
	}
}
