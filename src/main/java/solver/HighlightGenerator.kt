/*
 * The block walks the grid's regionSizes array and yields a pair for each non-zero entry; invoke
 * hands the block the scope and the continuation, so the sequence can resume it after each yield.
 */
package solver

import app.grid.Grid
import kotlin.coroutines.Continuation

/**
 * The block of `sequence {}` (a suspend SequenceScope<SolverResult>.() -> Unit in its JVM shape) that yields the
 * signs of [grid] for TangoView to draw: one [SolverResult] per non-zero entry of the sign array, that is the
 * marker index and the sign kind (1 '=', 2 'x').
 */
class HighlightGenerator(private val grid: Grid, completion: Continuation<Unit>?) :
    (SequenceScope<SolverResult>, Continuation<Unit>) -> Any? {

    /**
     * A null array yields nothing. Example: [0, 1, 0, 2] yields (1, 1) and then (3, 2).
     */
    private val block: suspend SequenceScope<SolverResult>.() -> Unit = {
        grid.regionSizes?.forEachIndexed { index, kind ->
            if (kind != 0) yield(SolverResult(index, kind))
        }
    }

    /**
     * The result passes straight through, so the suspension marker returned when yield suspends
     * reaches the sequence.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: SequenceScope<SolverResult>, continuation: Continuation<Unit>): Any? =
        (block as (SequenceScope<SolverResult>, Continuation<Unit>) -> Any?)(scope, continuation)
}
