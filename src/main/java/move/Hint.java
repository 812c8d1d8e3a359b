/*
 * An immutable value for one cell edit, with a compact text form that PuzzleMove builds on.
 */
package move;

/**
 * One cell change of a move: the cell, its layer (0 = shade), the shade before and after. The solver
 * passes oldShade 0 because it only fills empty cells; TangoView passes the tapped cell's shade.
 */
public final class Hint {
    public final int cell;
    public final int oldShade;
    public final int newShade;

    /**
     * layer and flag are not stored, so a Hint rebuilt from text loses nothing that toString
     * wrote.
     */
    public Hint(int cell, int layer, int oldShade, int newShade, boolean flag) {
        this.cell = cell;
        this.oldShade = oldShade;
        this.newShade = newShade;
    }

    @Override
    public String toString() {
        // Example: cell 12 going from 0 to 1 prints "12:0:1".
        return cell + ":" + oldShade + ":" + newShade;
    }
}
