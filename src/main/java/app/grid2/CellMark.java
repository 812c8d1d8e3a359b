/*
 * Names the mark kinds that GridCellMarker maps onto cell flags.
 */
package app.grid2;

public enum CellMark {
    ERROR,
    MISTAKE,
    SUPPORT,
    HIGHLIGHT_A,
    HIGHLIGHT_B,
    HIGHLIGHT_PATH_E,
    HIGHLIGHT_PATH_S

}
