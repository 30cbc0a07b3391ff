/*
 * Fixed pixel geometry for the terminal screen. It names rectangles for the network browser, its
 * controls and the crafting panel. Each instance also has a width that grows from 194 to 302 when
 * crafting is shown.
 */
package weldevex.storagenetwork.legacy.core;

public final class TerminalLayout {
    public static final int CELL = 18, HEIGHT = 224;
    public static final class Rect {
        public final int x, y, width, height;
        public Rect(int x, int y, int width, int height) { this.x = x; this.y = y; this.width = width; this.height = height; }
        /**
         * Half-open bounds, so the right and bottom edges fall outside.
         */
        public boolean contains(int px, int py) { return px >= x && px < x + width && py >= y && py < y + height; }
    }

    /**
     * The browser's 162 by 72 area holds 9 by 4 cells of 18 pixels.
     */
    public static final Rect NETWORK_PANEL = new Rect(6, 6, 182, 114),
            BROWSER = new Rect(8, 44, 162, 72),
            SCROLLBAR = new Rect(174, BROWSER.y, 10, BROWSER.height),
            SEARCH = new Rect(8, 22, 94, 14), SORT = new Rect(106, 22, 40, 14), DIRECTION = new Rect(148, 22, 16, 14), REFRESH = new Rect(166, 22, 18, 14),
            CRAFT_PANEL = new Rect(190, 6, 106, 114), CRAFT_GRID = new Rect(198, 28, 54, 54), RESULT = new Rect(274, 46, 18, 18),
            CLEAR = new Rect(198, 96, 90, 16);
    public static final int PLAYER_Y = 142, HOTBAR_Y = 200;

    public final int width, playerX; public final Rect playerPanel;
    /**
     * Centres the 162-pixel player inventory, giving an x of 16 at width 194 and 70 at width 302.
     */
    public TerminalLayout(boolean crafting) { width = crafting ? 302 : 194; playerX = (width - 162) / 2; playerPanel = new Rect(6, 124, width - 12, 94); }
    public static boolean hasBlockGui(int kind) { return kind == 1 || kind == 2 || (kind >= 5 && kind <= 7) || kind == 9; }
}
