/*
 * Two-dimensional grid of byte cells with a text dump; cells are written from ints and read back
 * as bytes.
 */
package app.grid;

public final class ByteGrid {
    /**
     * Always 0, since the only constructor sets it, so toString takes the grid branch.
     */
    public final int kind;
    // Rows are indexed as [y][x].
    public Object[] rows;
    public int width;
    public int height;

    public ByteGrid(int width, int height) {
        kind = 0;
        // Allocated as byte[height][width] but stored as Object[], so get, set and toString cast
        // it back to byte[][].
        rows = new byte[height][width];
        this.width = width;
        this.height = height;
    }

    /**
     * x is the column and y the row; coordinates out of range throw
     * ArrayIndexOutOfBoundsException.
     */
    public final byte get(int x, int y) {
        return ((byte[][]) this.rows)[y][x];
    }

    /**
     * The value is narrowed to a byte, so 257 is stored as 1 and 255 as -1.
     */
    public final void set(int x, int y, int value) {
        ((byte[][]) this.rows)[y][x] = (byte) value;
    }

    @Override
    public final String toString() {
        switch (kind) {
            case 0:
                // Two characters per cell plus slack; each row also adds a newline.
                StringBuilder sb = new StringBuilder(width * 2 * height + 2);
                for (int row = 0; row < height; row++) {
                    byte[] bytes = ((byte[][]) rows)[row];
                    for (int col = 0; col < width; col++) {
                        byte val = bytes[col];
                        // Cells holding 1 or 0 print as " 1" or " 0", and any other value as two
                        // spaces, so a one-row grid of 1 and 5 dumps as " 1  " followed by a
                        // newline.
                        switch (val) {
                            case 1:
                                sb.append(" 1");
                                break;
                            case 0:
                                sb.append(" 0");
                                break;
                            default:
                                sb.append("  ");
                                break;
                        }
                    }
                    sb.append('\n');
                }
                return sb.toString();
            default:
                return super.toString();
        }
    }
}
