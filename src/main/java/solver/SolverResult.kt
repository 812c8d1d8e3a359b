package solver

/** One sign to draw: [first] is the marker (sign array) index, [second] its kind, 1 '=' or 2 'x'. */
data class SolverResult(val first: Int, val second: Int)
