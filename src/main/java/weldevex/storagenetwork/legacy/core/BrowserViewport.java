/*
 * Tracks which slice of an entry list a columns-by-rows grid shows. It converts between the top
 * row, mouse positions and scrollbar thumb geometry. Every row change goes through setRow, which
 * clamps the row to 0..maxRow, so update must supply the entry count first.
 */
package weldevex.storagenetwork.legacy.core;

public final class BrowserViewport {
    public final int columns, rows;
    private int entries, row;
    public BrowserViewport(int columns, int rows) {
        if (columns <= 0 || rows <= 0) throw new IllegalArgumentException("Empty viewport");
        this.columns = columns; this.rows = rows;
    }
    public int row() { return row; }
    public int first() { return row * columns; }
    public int capacity() { return columns * rows; }
    /**
     * Ceiling division done in long avoids overflow. For example, 20 entries, 9 columns and 4 rows
     * need 3 rows, so the result is 3-4 clamped to 0.
     */
    public int maxRow() { return Math.max(0, (int) (((long) entries + columns - 1L) / columns) - rows); }
    public void update(int count, boolean reset) { entries = Math.max(0, count); setRow(reset ? 0 : row); }
    public void setRow(int value) { row = Math.max(0, Math.min(maxRow(), value)); }
    /**
     * A negative wheel value moves down one row and a positive one moves up.
     */
    public void scroll(int wheel) { if (wheel != 0) setRow(row + (wheel < 0 ? 1 : -1)); }
    public int indexAt(TerminalLayout.Rect bounds, int x, int y) {
        if (!bounds.contains(x, y)) return -1;
        // Converts pixel offsets to a cell, then shifts by the first visible entry.
        int index = first() + (x - bounds.x) / TerminalLayout.CELL + (y - bounds.y) / TerminalLayout.CELL * columns;
        return index < entries ? index : -1;
    }
    public int thumbHeight(int track) {
        int totalRows = Math.max(rows, (int) (((long) entries + columns - 1L) / columns));
        return Math.min(track, Math.max(12, (int) ((long) track * rows / totalRows)));
    }
    public int thumbOffset(int track) { return maxRow() == 0 ? 0 : (int) ((long) row * (track - thumbHeight(track)) / maxRow()); }
    public void drag(int offset, int track) {
        int travel = track - thumbHeight(track);
        // Maps the clamped thumb offset back to a row with rounding; zero travel pins it to row 0.
        setRow(travel <= 0 ? 0 : (int) Math.round((double) Math.max(0, Math.min(travel, offset)) * maxRow() / travel));
    }
}
