package solver

/**
 * A sign between two neighbours: [cell] is the upper or left cell, [neighbor] the cell below or to the right,
 * [equality] 1 for '=' and 2 for 'x'. [before] is the cell before [cell] on the same line and [after] the cell
 * after [neighbor] (null at the edge). [constraintIndex] is the sign's index in the sign array.
 */
data class ShadeCell(
    val cell: Int,
    val neighbor: Int,
    val equality: Int,
    val before: Int?,
    val after: Int?,
    val constraintIndex: Int,
)
