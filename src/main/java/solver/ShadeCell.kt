package solver

/**
 * A sign between two neighbours: [cell] is the upper or left cell, [neighbor] the cell below or to the right,
 * [equality] 1 for '=' and 2 for 'x'. [before] is the cell before [cell] on the same line and [after] the cell
 * after [neighbor] (null at the edge). The solver passes the sign's index too, but does not read it.
 */
class ShadeCell(
    val cell: Int,
    val neighbor: Int,
    val equality: Int,
    val before: Int?,
    val after: Int?,
    constraintIndex: Int,
)
