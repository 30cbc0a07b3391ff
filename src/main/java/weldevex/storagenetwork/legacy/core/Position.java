/*
 * Holds a dimension and block coordinates as an immutable value with equality, hashing and an
 * order by dimension, then x, y and z, so it can key maps and sorted sets; offset steps one block
 * to a side through the DX, DY and DZ tables.
 */
package weldevex.storagenetwork.legacy.core;

/**
 * An engine-free block position; sides follow TileNode's direction numbers: 0 down, 1 up, 2 north, 3 south,
 * 4 west, 5 east.
 */
public final class Position implements Comparable<Position> {
    /**
     * Indexed by side: side 4 gives x - 1, side 1 gives y + 1. Any side outside 0 to 5 throws an
     * index exception.
     */
    public static final int[] DX = {0, 0, 0, 0, -1, 1}, DY = {-1, 1, 0, 0, 0, 0}, DZ = {0, 0, -1, 1, 0, 0};
    public final int dimension, x, y, z;
    public Position(int dimension, int x, int y, int z) { this.dimension = dimension; this.x = x; this.y = y; this.z = z; }
    /**
     * The dimension is kept; only the coordinates move.
     */
    public Position offset(int side) { return new Position(dimension, x + DX[side], y + DY[side], z + DZ[side]); }
    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Position)) return false;
        Position p = (Position) other;
        return p.dimension == dimension && p.x == x && p.y == y && p.z == z;
    }
    @Override
    public int hashCode() { return ((dimension * 31 + x) * 31 + y) * 31 + z; }
    @Override
    public int compareTo(Position other) {
        if (dimension != other.dimension) return Integer.compare(dimension, other.dimension);
        if (x != other.x) return Integer.compare(x, other.x);
        if (y != other.y) return Integer.compare(y, other.y);
        return Integer.compare(z, other.z);
    }
    @Override
    public String toString() { return dimension + ":" + x + "," + y + "," + z; }
}
