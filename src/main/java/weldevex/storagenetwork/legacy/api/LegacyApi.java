/*
 * Keeps a single registry of inventory providers and looks up master tiles by position. Providers
 * can be added until finishRegistration sets the ready flag; after that, registering throws. An
 * inventory query asks the providers in the order they were added and returns the first non-null
 * view, or null if none returns one.
 */
package weldevex.storagenetwork.legacy.api;

import java.util.ArrayList;
import java.util.List;

import weldevex.storagenetwork.legacy.Platform;
import weldevex.storagenetwork.legacy.TileMaster;
import weldevex.storagenetwork.legacy.core.InventoryAccess;
import weldevex.storagenetwork.legacy.core.Position;

import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;

public final class LegacyApi {
    public static final LegacyApi INSTANCE = new LegacyApi();
    private final List<InventoryProvider> providers = new ArrayList<>();
    private boolean ready;
    private LegacyApi() { }

    public void registerInventoryProvider(InventoryProvider provider) {
        // Registering after finishRegistration is rejected rather than ignored.
        if (ready) throw new IllegalStateException("Inventory providers must register before SSN post-init");
        if (provider == null) throw new IllegalArgumentException("Null inventory provider");
        providers.add(provider);
    }
    public void finishRegistration() { ready = true; }

    public InventoryAccess<ItemStack> inventory(TileEntity tile, int side) {
        for (InventoryProvider provider : providers) {
            InventoryAccess<ItemStack> view = provider.inventory(tile, side);
            if (view != null) return view;
        }
        return null;
    }

    public TileMaster master(Position position) {
        TileEntity tile = Platform.tile(Platform.world(position.dimension), position);
        // Null when the position holds no tile or a tile of another type.
        return tile instanceof TileMaster ? (TileMaster) tile : null;
    }
}
