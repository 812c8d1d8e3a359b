package app.grid;

import kotlin.collections.CollectionsKt;

import java.util.List;

/**
 * A cell in a {@link Grid}.
 */
public final class Cell {
    /**
     * The valid shades of cells.
     */
    public static final List VALID_SHADES = CollectionsKt.listOf(new Integer[]{0, 1, 2});
    /**
     * The flags from rowError through marked are error and hint state. updateCompletion sets them
     * when the solver reports an error, and clears them all otherwise.
     */
    public boolean rowError;
    public boolean columnError;
    public boolean regionError;
    public boolean groupError;
    public boolean hinted;
    public boolean marked;
    public final int index;
    public final boolean locked;
    public final boolean fixedValue;
    public int shade;

    /**
     * @param index the index of the cell in the grid's list of cells.
     * @param shade the initial shade of the cell.
     * @param locked whether the cell is locked.
     * @param fixedValue whether the cell is a fixed cell.
     */
    public Cell(int index, int shade, boolean locked, boolean fixedValue) {
        this.index = index;
        this.locked = locked;
        this.fixedValue = fixedValue;
        // The shade is stored directly, without the setShade checks. So any int is kept here, and
        // a fixed cell can start with a nonzero shade.
        this.shade = shade;
    }

    /** The other shade: 1 and 2 swap, 0 (empty) stays 0. */
    public static int opposite(int shade) {
        return shade == 1 ? 2 : shade == 2 ? 1 : 0;
    }

    /**
     * Sets the shade of the cell.
     *
     * @throws IllegalArgumentException if this cell is a fixedValue cell or if shade is not one of VALID_SHADES.
     */
    public final void setShade(int shade) {
        // Checked before the range test, so a fixed cell rejects even a valid shade.
        if (fixedValue) {
            throw new IllegalArgumentException("Shade of fixedValue cell cannot be changed");
        }
        // VALID_SHADES holds boxed Integers, so the shade is autoboxed for the lookup. Only 0, 1
        // and 2 pass.
        if (!VALID_SHADES.contains(shade)) {
            throw new IllegalArgumentException("Wrong shade value ");
        }
        this.shade = shade;
    }
}
