// Part of the stand-in for NEI (codechicken.nei); not part of the mod.
package codechicken.nei.api;

import java.util.ArrayList;
import java.util.List;

/** Keeps the overlays and overlay handlers registered for each screen class. */
public class API {
    public static final List<Object[]> overlays = new ArrayList<>();
    public static final List<Object[]> overlayHandlers = new ArrayList<>();

    public static void registerGuiOverlay(Class<?> screen, String ident, int x, int y) {
        overlays.add(new Object[] {screen, ident, x, y});
    }

    public static void registerGuiOverlayHandler(Class<?> screen, IOverlayHandler handler, String ident) {
        overlayHandlers.add(new Object[] {screen, handler, ident});
    }

    public static IOverlayHandler getOverlayHandler(Class<?> screen, String ident) {
        for (Object[] entry : overlayHandlers) if (entry[0] == screen && entry[2].equals(ident)) return (IOverlayHandler) entry[1];
        return null;
    }
}
