/*
 * Finds broken rules and next deductions for a square puzzle with shades 1 and 2. Each row and
 * column may hold at most half its cells of either shade, no three equal shades may be adjacent,
 * and marked neighbour pairs must be equal (code 1) or opposite (code 2). The constructor builds
 * the groups (rows, then columns) and files each constraint pair under the group it lies in; every
 * later check reads live shades through shadeAt. findFirstError reports the first broken rule,
 * while findFirstIssue and findFirstHint run one ordered chain of checks, returning either Hint
 * lists or a ListCursor that explains the first deduction. The counting checks share one path:
 * groupByShade finds empty tuples that must contain a shade, atLeastTuples or
 * atLeastTupleCombinations group them, combineGroups turns them into a lower bound, and
 * findEmptyAtLeast or findSolutionZ derive a forced shade from it.
 */
package solver

import app.grid.Cell
import app.grid.Grid
import app.grid2.CellMark
import app.grid2.ListCursor
import app.puzzle.db.GridSpec
import move.Hint
import marks.MistakeCollector
import util.collectCombinations

/**
 * Keeps only the per-group layout built at construction; shades are read from the grid on every
 * call, so repeated calls see the current state without any rebuild step.
 */
class PuzzleSolver(spec: GridSpec) : Grid(spec) {

    var cellValues: IntArray? = null

    @JvmField var result: ListCursor? = null

    companion object {
        /**
         * Shade of an empty cell; the filled shades are 1 and 2, and every when over a shade
         * throws for any other value.
         */
        const val NONE = 0
    }

    /**
     * Rows and columns are both indexed with this one size, as r * gridSize + c below, so the grid
     * is treated as square.
     */
    private val gridSize = rows

    // A single empty combination per shade
    private fun emptyAtLeast(i: Int): Map<Int, List<List<List<Int>>>> =
        mapOf(1 to mutableListOf(emptyList<List<Int>>()), 2 to mutableListOf(emptyList<List<Int>>()))

    /**
     * For each shade, lists sets of pairwise disjoint tuples from groupByShade, largest first,
     * keeping only sets not contained in one already kept. Sizes below 2 are never produced, so a
     * shade with fewer than two tuples maps to an empty list. Example: disjoint tuples A, B, C
     * give only [A, B, C], since every pair is a subset of it; if B overlaps C, the result is [A,
     * B] then [A, C].
     */
    private fun atLeastTupleCombinations(i: Int): Map<Int, List<List<List<Int>>>> {
        val tuples = groupByShade(i)
        val byShade = LinkedHashMap<Int, List<List<List<Int>>>>()
        for (n in listOf(1, 2)) {
            val shadeTuples = tuples[n] ?: continue
            val combinations = ArrayList<List<List<Int>>>()
            val covered = ArrayList<Set<List<Int>>>()
            // Larger combinations first, so that their subsets are skipped
            for (size in shadeTuples.size downTo 2) {
                val positions = IntArray(shadeTuples.size) { it }
                val found = ArrayList<IntArray>()
                collectCombinations(positions, size, 0, shadeTuples.size - 1, 0, IntArray(size), found)
                // Each index array in found selects size positions into shadeTuples and is turned
                // into the tuples it picks.
                val candidates = found.map { picked -> picked.map { shadeTuples[it] } }
                candidate@ for (candidate in candidates) {
                    // Only combinations of disjoint tuples
                    if (candidate.isNotEmpty()) {
                        val used = LinkedHashSet<Int>()
                        for (tuple in candidate) {
                            // A shared cell would let one shaded cell satisfy two tuples, so
                            // counting one per tuple in combineGroups would be wrong, and its
                            // check would throw.
                            if ((used intersect tuple).isNotEmpty()) continue@candidate
                            used.addAll(tuple)
                        }
                    }
                    val set = candidate.toSet()
                    // Disjoint tuples are distinct, so the set has one entry per tuple.
                    check(set.size == candidate.size)
                    // Because sizes fall, a set inside a kept one adds no tuple the larger set
                    // lacks and is dropped.
                    if (covered.any { it.containsAll(set) }) continue
                    combinations.add(candidate)
                    covered.add(set)
                }
            }
            byShade[n] = combinations
        }
        return byShade
    }

    /**
     * Wraps every tuple as its own one-tuple combination, so callers try each tuple alone instead
     * of the disjoint sets from atLeastTupleCombinations.
     */
    private fun atLeastTuples(i: Int): Map<Int, List<List<List<Int>>>> {
        val tuples = groupByShade(i)
        val first = tuples[1]?.map { listOf(it) } ?: emptyList()
        val second = tuples[2]?.map { listOf(it) } ?: emptyList()
        return mapOf(1 to first, 2 to second)
    }

    /**
     * Group i below gridSize is row i and the rest are columns, each a list of cell indices in
     * line order; groupPairs and all checks use this numbering.
     */
    private val groups: List<List<Int>> = (0 until gridSize * 2).map { i ->
        if (i < gridSize) {
            rowGroups[i].cells.map { it.index }
        } else columnGroups[i - gridSize].cells.map { it.index }
    }

    /**
     * Read as constraint codes per pair: 0 none, 1 equal, 2 opposite. The first (gridSize - 1) *
     * gridSize entries are down pairs indexed by the upper cell; right pairs follow, ordered by
     * column and then row.
     */
    private val cells2 = regionSizes!!
    private val groupCount = groups.size
    /**
     * A group may hold at most this many cells of either shade; findFirstError reports more, and
     * findSolutionZ fills the rest of a group once a shade reaches it.
     */
    private val threshold = gridSize / 2
    /**
     * One list of constraint pairs per group: right pairs belong to their row r, down pairs to
     * column group gridSize + c.
     */
    private val groupPairs = List(groupCount) { mutableListOf<ShadeCell>() }

    /**
     * Visits every cell once and records the constraint to its right and the one below it, each
     * with the cell before the pair and the cell after it, which checkPairShades later tests.
     */
    init {
        for (r in 0 until gridSize) {
            for (c in 0 until gridSize) {
                val idx = r * gridSize + c
                val rEndIdx = gridSize - 1
                val colEndIdx = rEndIdx * gridSize

                // Right pair
                if (c < rEndIdx) {
                    // Example: gridSize 6 gives colEndIdx 30, so the right pair at row 2, column 3
                    // reads entry 6 * 3 + 30 + 2 = 50.
                    val sIdx = gridSize * c + (colEndIdx + r)
                    val equality = cells2[sIdx]
                    if (equality != 0) {
                        // c < rEndIdx keeps the cell out of the last column, so a right neighbour
                        // exists here.
                        val n1Idx = neighborIndex(idx, RIGHT)!!
                        val col = idx % columns - 1
                        val prev = idx - 1
                        // col is negative only in column 0, so the cell before the pair is null at
                        // the start of a row.
                        val n3Idx: Int? = if (col >= 0 && col < columns && prev >= 0 && prev < cellCount) prev else null

                        groupPairs[r].add(ShadeCell(
                            idx, n1Idx, equality, n3Idx, neighborIndex(n1Idx, RIGHT), sIdx
                        ))
                    }
                }

                // Down pair
                if (r < rEndIdx) {
                    // Down pairs use the upper cell's own index, which stays below (gridSize - 1)
                    // * gridSize because r < rEndIdx.
                    val equality = cells2[idx]
                    if (equality != 0) {
                        val n1Idx = neighborIndex(idx, DOWN)!!
                        val col = idx % columns
                        val above = idx - columns
                        // col is always in range here, so only above decides: the cell before the
                        // pair is null in the top row.
                        val n3Idx: Int? = if (col >= 0 && col < columns && above >= 0 && above < cellCount) above else null

                        groupPairs[gridSize + c].add(ShadeCell(
                            idx, n1Idx, equality, n3Idx, neighborIndex(n1Idx, DOWN), idx
                        ))
                    }
                }
            }
        }
        updateCompletion()
    }

    /**
     * Treats each tuple as holding at least one cell of shade n: adds 1 to n per tuple and removes
     * the tuple's cells from the empty count. Example: counts {0: 4, 1: 1}, n = 1, tuples [a, b]
     * and [c, d] give {0: 0, 1: 3} and cells {a, b, c, d}. An empty list returns the counts
     * unchanged with no cells.
     */
    private fun combineGroups(groups: List<List<Int>>, n: Int, counts: Map<Int, Int>): Pair<Map<Int, Int>, Set<Int>> {
        if (groups.isEmpty()) return Pair(counts, emptySet())
        val newCounts = LinkedHashMap(counts)
        val newIndices = mutableSetOf<Int>()
        var totalSize = 0

        for (indices in groups) {
            totalSize += indices.size
            newIndices.addAll(indices)
            // Tuples sharing a cell make the union smaller than the summed sizes, and check then
            // throws IllegalStateException.
            check(newIndices.size == totalSize) { "Check failed." }

            newCounts[NONE] = newCounts.getOrDefault(NONE, 0) - indices.size
            newCounts[n] = newCounts.getOrDefault(n, 0) + 1
        }
        return Pair(newCounts.toMap(), newIndices.toSet())
    }

    /**
     * For each empty pair of group i that must share a shade, tries every combination per shade n
     * with the pair's cells removed; if the lower bound of n leaves room for fewer than two more,
     * the pair cannot be n, n and takes the opposite shade. Returns the pair's cells, that shade
     * and the tuples used, or null. Example: threshold 3, one cell of shade 1 plus one disjoint
     * tuple gives 2, and 3 - 2 = 1 < 2, so both cells get shade 2.
     */
    private fun findEmptyAtLeast(i: Int, emptyAtLeast: (i: Int) -> Map<Int, List<List<List<Int>>>>): Triple<Set<Int>, Int, List<List<Int>>>? {
        val counts = countByShade(i)
        if (counts.getOrDefault(NONE, 0) == 0) return null
        val atLeast = emptyAtLeast(i)

        // Empty pairs of this group that must share a shade
        val pairs = sequence {
            for (pair in groupPairs[i]) {
                if (pair.equality == 1 && shadeAt(pair.cell) == NONE && shadeAt(pair.neighbor) == NONE) yield(pair)
            }
        }
        for (equalPair in pairs) {
            for (n in listOf(1, 2)) {
                val indices = atLeast[n] ?: continue

                for (indices2 in indices) {
                    val exclude = setOf(equalPair.cell, equalPair.neighbor)
                    // Tuples touching the pair are dropped so that a shade inside the pair is not
                    // counted once by a tuple and again by the pair under test.
                    val validIndices = indices2.filter { tuple -> tuple.none { it in exclude } }
                    val pair = combineGroups(validIndices, n, counts)
                    val count = pair.first.getOrDefault(n, 0)
                    // The pair cannot take shade n twice any more
                    if (threshold - count < 2) {
                        return Triple(exclude, Cell.opposite(n), validIndices)
                    }
                }
            }
        }
        return null
    }

    /**
     * Checks groups in order, rows before columns; within a group it tests shade counts, then
     * runs, then pair constraints. Returns the first failure as a message with its cells marked
     * ERROR, or null when no rule is broken; only the first run or pair found in a group is
     * reported.
     */
    fun findFirstError(): ListCursor? {
        for (i in 0 until groupCount) {
            val matrix = countByShade(i)
            var error: ListCursor? = null

            // Too many cells of one shade
            for (n in listOf(1, 2)) {
                // Empty cells are not counted, so a partly filled group is reported only once a
                // shade already exceeds threshold.
                if (matrix.getOrDefault(n, 0) > threshold) {
                    val message = when (n) {
                        1 -> 2131952019
                        2 -> 2131952020
                        else -> throw Exception("Invalid shade: ${n}")
                    }
                    error = ListCursor.build(
                        SolverMessage().apply { append(message) },
                        MistakeCollector().apply {
                            markAll(CellMark.ERROR, groups[i].toSet())
                        }
                    )
                    break
                }
            }

            // More than two equal shades in a row
            if (error == null) {
                val shades = groups[i].map { shadeAt(it) }
                // Splits the line into runs of equal consecutive shades, so [1, 1, 1, 0, 2]
                // becomes [[1, 1, 1], [0], [2]].
                val runs: List<List<Int>> = if (shades.isEmpty()) {
                    emptyList()
                } else {
                    val list1 = ArrayList<MutableList<Int>>()
                    for (s in shades) {
                        if (list1.isNotEmpty() && list1.last().last() == s) {
                            list1.last().add(s)
                            continue
                        }
                        list1.add(mutableListOf(s))
                    }
                    list1
                }
                // offset is the group position where the current run starts; the run [1, 1, 1]
                // above starts at 0 and marks group cells 0 to 2.
                var offset = 0
                for (run in runs) {
                    val s = run[0]
                    // Runs of empty cells and runs of at most two equal shades are allowed, but
                    // offset must still move past them.
                    if (s == NONE || run.size <= 2) {
                        offset += run.size
                        continue
                    }
                    val message = when (s) {
                        1 -> 2131952021
                        2 -> 2131952022
                        else -> throw Exception("Invalid shade: ${s}")
                    }
                    val solverMessage = SolverMessage()
                    solverMessage.append(message)
                    val marks = MistakeCollector()
                    val end = run.size + offset
                    while (offset < end) {
                        marks.mark(CellMark.ERROR, groups[i][offset])
                        offset++
                    }
                    error = ListCursor.build(solverMessage, marks)
                    break
                }
            }

            // Broken pair constraints
            if (error == null) {
                for (pair in groupPairs[i]) {
                    val s1 = shadeAt(pair.cell)
                    val s2 = shadeAt(pair.neighbor)
                    // An empty cell never breaks a constraint, so a pair is judged only once both
                    // cells are filled; code 0 always holds.
                    val holds: (Int, Int) -> Boolean = when (pair.equality) {
                        0 -> { _, _ -> true }
                        1 -> { x, y -> x == NONE || y == NONE || x == y }
                        2 -> { x, y -> x == NONE || y == NONE || x != y }
                        else -> throw Exception("Invalid equality: ${pair.equality}")
                    }
                    if (holds(s1, s2)) continue
                    val message = when (pair.equality) {
                        1 -> 2131952017
                        2 -> 2131952018
                        else -> throw Exception("Invalid equality: ${pair.equality}")
                    }
                    error = ListCursor.build(
                        SolverMessage().apply { append(message) },
                        MistakeCollector().apply {
                            mark(CellMark.ERROR, pair.cell)
                            mark(CellMark.ERROR, pair.neighbor)
                        }
                    )
                    break
                }
            }

            // Stops at the first group with a failure, so later groups are not examined.
            if (error != null) return error
        }
        return null
    }

    /**
     * Shades that do not occur are absent from the map, which is why callers read it with
     * getOrDefault.
     */
    private fun countByShade(i: Int): Map<Int, Int> {
        return groups[i].map { shadeAt(it) }.groupingBy { it }.eachCount()
    }

    // Tuples of empty cells in which the keyed shade must appear at least once
    private fun groupByShade(i: Int): Map<Int, List<List<Int>>> {
        // Both shade keys are always present, possibly with empty lists, and every tuple consists
        // of empty cells only: adjacent pairs, and cells from three-cell windows.
        val result = mapOf(1 to ArrayList<List<Int>>(), 2 to ArrayList<List<Int>>())
        val group = groups[i]
        // Empty pairs that must differ hold one cell of each shade, so they count for both shades.
        val oppositePairs = groupPairs[i]
            .filter { it.equality == 2 && shadeAt(it.cell) == NONE && shadeAt(it.neighbor) == NONE }
            .map { listOf(it.cell, it.neighbor) }

        for (j in 0 until gridSize - 1) {
            val tuple = group.slice(j until j + 2)
            if (!tuple.all { shadeAt(it) == NONE }) continue
            // List equality compares cells in order; a pair's neighbour lies right of or below its
            // cell, matching the slice order.
            if (tuple in oppositePairs) {
                result[1]?.add(tuple)
                result[2]?.add(tuple)
            } else {
                for (n in listOf(1, 2)) {
                    val before = j > 0 && shadeAt(group[j - 1]) == n
                    val after = j < gridSize - 2 && shadeAt(group[j + 2]) == n
                    if (!before && !after) continue
                    result[Cell.opposite(n)]?.add(tuple)
                }
            }
        }

        // Three adjacent cells cannot share one shade: three empty cells contain both shades, and
        // two empty ends around shade s contain at least one opposite(s), giving a tuple with a
        // one-cell gap that buildHighlights later fills in.
        for (j in 0 until gridSize - 2) {
            val triple = group.slice(j until j + 3)
            val shades = triple.map { shadeAt(it) }
            if (shades[0] == NONE && shades[2] == NONE) {
                if (shades[1] == NONE) {
                    result[1]?.add(triple)
                    result[2]?.add(triple)
                } else {
                    result[Cell.opposite(shades[1])]?.add(listOf(triple[0], triple[2]))
                }
            }
        }
        return result
    }

    /**
     * Lower-bounds each shade n in group i with each combination; when the bound equals threshold
     * exactly and empty cells lie outside the tuples, those cells must take the opposite shade.
     * Example: threshold 3, two cells of shade 1 and one tuple [a, b] give 3, so every other empty
     * cell gets shade 2. With emptyAtLeast the bound is just the current count.
     */
    fun findSolutionZ(i: Int, emptyAtLeast: (i: Int) -> Map<Int, List<List<List<Int>>>>): Triple<Set<Int>, Int, List<List<Int>>>? {
        val counts = countByShade(i)
        if (counts.getOrDefault(NONE, 0) == 0) return null
        val atLeast = emptyAtLeast(i)

        for (n in listOf(1, 2)) {
            val indices = atLeast[n] ?: continue
            for (indices2 in indices) {
                val pair = combineGroups(indices2, n, counts)
                val emptyCount = pair.first.getOrDefault(NONE, 0)
                val nCount = pair.first.getOrDefault(n, 0)

                val emptyIndices: Set<Int>? = if (emptyCount > 0) {
                    if (nCount == threshold) groups[i].filter { shadeAt(it) == NONE && it !in pair.second }.toSet() else null
                } else null

                if (emptyIndices != null) return Triple(emptyIndices, Cell.opposite(n), indices2)
            }
        }
        return null
    }

    /**
     * In highlight mode returns a ListCursor for the first pair with exactly one filled cell;
     * otherwise returns one Hint per such pair. Any? carries either type, and the callers at the
     * end cast it.
     */
    private fun checkEquality(highlightOnly: Boolean): Any? {
        val list = mutableListOf<Hint>()
        val pairs = sequence {
            for (row in groupPairs) yieldAll(row)
        }
        for (pair in pairs) {
            val aS = shadeAt(pair.cell)
            var bS = shadeAt(pair.neighbor)
            val found = when {
                // Equal pairs copy the filled shade and opposite pairs take Cell.opposite of it;
                // pairs with both cells empty or both filled give null and are skipped.
                aS == NONE && bS != NONE -> Triple(pair.cell, when (pair.equality) {
                    1 -> bS
                    2 -> Cell.opposite(bS)
                    else -> throw Exception("Invalid equality: ${pair.equality}")
                }, pair.neighbor)
                bS == NONE && aS != NONE -> Triple(pair.neighbor, when (pair.equality) {
                    1 -> aS
                    2 -> Cell.opposite(aS)
                    else -> throw Exception("Invalid equality: ${pair.equality}")
                }, pair.cell)
                else -> null
            } ?: continue

            val (x, complementS, y) = found
            if (highlightOnly) return ListCursor.build(
                SolverMessage().apply {
                    append(shadeMessage(complementS, false))
                    append(pick(pair.equality, 2131952032, 2131952033))
                },
                MistakeCollector().apply {
                    mark(CellMark.HIGHLIGHT_A, x)
                    mark(CellMark.SUPPORT, y)
                }
            )
            list.add(Hint(x, 0, 0, complementS, false))
        }
        return list.ifEmpty { null }
    }

    /**
     * For an empty pair that must share a shade, a filled cell just before or after it rules out
     * that shade for the pair, since three would then be adjacent, so both cells get the opposite.
     * A pair bordered by filled cells on both sides adds its hints once per side.
     */
    private fun checkPairShades(highlightOnly: Boolean): Any? {
        val list = mutableListOf<Hint>()
        // Empty pairs that must share a shade
        val pairs = sequence {
            for (row in groupPairs) {
                for (pair in row) {
                    if (pair.equality == 1 && shadeAt(pair.cell) == NONE && shadeAt(pair.neighbor) == NONE) yield(pair)
                }
            }
        }
        for (pair in pairs) {
            for (outer in listOf(pair.before, pair.after).filterNotNull()) {
                val s = Cell.opposite(shadeAt(outer))
                // Skips the outer cell whenever Cell.opposite gives NONE.
                if (s == NONE) continue
                val shadows = setOf(pair.cell, pair.neighbor)
                if (highlightOnly) return buildHighlight(shadows, setOf(outer), s)
                list.addAll(shadows.map { Hint(it, 0, 0, s, false) })
            }
        }
        return list.ifEmpty { null }
    }

    /**
     * Uses the single empty combination, so the pair test in findEmptyAtLeast rests only on counts
     * already in the group.
     */
    private fun checkEmptyTuples(highlightOnly: Boolean): Any? {
        val list = mutableListOf<Hint>()
        for (i in 0 until groupCount) {
            val found = findEmptyAtLeast(i, ::emptyAtLeast) ?: continue
            val (indices, n, _) = found

            if (highlightOnly) {
                return buildErrorResult(indices, i, n, listOf())
            }
            list.addAll(indices.map { Hint(it, 0, 0, n, false) })
        }
        return list.ifEmpty { null }
    }

    /**
     * Same steps as checkEmptyTuples, but with disjoint tuple sets from atLeastTupleCombinations,
     * whose tuples also go into the explanation.
     */
    private fun checkTupleCombinations(highlightOnly: Boolean): Any? {
        val list = mutableListOf<Hint>()
        for (i in 0 until groupCount) {
            val found = findEmptyAtLeast(i, ::atLeastTupleCombinations) ?: continue
            val (indices, n, tuples) = found

            if (highlightOnly) {
                return buildErrorResult(indices, i, n, tuples)
            }
            list.addAll(indices.map { Hint(it, 0, 0, n, false) })
        }
        return list.ifEmpty { null }
    }

    /**
     * Same steps again, trying each tuple from groupByShade alone.
     */
    private fun checkTuples(highlightOnly: Boolean): Any? {
        val list = mutableListOf<Hint>()
        for (i in 0 until groupCount) {
            val found = findEmptyAtLeast(i, ::atLeastTuples) ?: continue
            val (indices, n, tuples) = found

            if (highlightOnly) {
                return buildErrorResult(indices, i, n, tuples)
            }
            list.addAll(indices.map { Hint(it, 0, 0, n, false) })
        }
        return list.ifEmpty { null }
    }

    /**
     * With no tuples, a group whose count of one shade already equals threshold gets the opposite
     * shade in all its empty cells.
     */
    private fun checkEmptyAtLeastZ(highlightOnly: Boolean): Any? {
        val list = mutableListOf<Hint>()
        for (i in 0 until groupCount) {
            val found = findSolutionZ(i, ::emptyAtLeast) ?: continue
            val (indices, n, _) = found

            if (highlightOnly) return buildCountResult(indices, i, n, listOf())
            list.addAll(indices.map { Hint(it, 0, 0, n, false) })
        }
        return list.ifEmpty { null }
    }

    /**
     * Count-based filling where disjoint tuple sets raise the lower bound before comparing with
     * threshold.
     */
    private fun checkTupleCombinationsZ(highlightOnly: Boolean): Any? {
        val list = mutableListOf<Hint>()
        for (i in 0 until groupCount) {
            val found = findSolutionZ(i, ::atLeastTupleCombinations) ?: continue
            val (indices, n, tuples) = found

            if (highlightOnly) {
                return buildCountResult(indices, i, n, tuples)
            }
            list.addAll(indices.map { Hint(it, 0, 0, n, false) })
        }
        return list.ifEmpty { null }
    }

    /**
     * Count-based filling with each single tuple raising the bound by one.
     */
    private fun checkTuplesZ(highlightOnly: Boolean): Any? {
        val list = mutableListOf<Hint>()
        for (i in 0 until groupCount) {
            val found = findSolutionZ(i, ::atLeastTuples) ?: continue
            val (indices, n, tuples) = found

            if (highlightOnly) {
                return buildCountResult(indices, i, n, tuples)
            }
            list.addAll(indices.map { Hint(it, 0, 0, n, false) })
        }
        return list.ifEmpty { null }
    }

    /**
     * An empty cell between two cells of one shade takes the opposite shade, since the line would
     * otherwise hold three in a row.
     */
    private fun checkSandwich(highlightOnly: Boolean): Any? {
        val list = mutableListOf<Hint>()
        for (group in groups) {
            for (i in 0 until gridSize - 2) {
                val left = group[i]
                val middle = group[i + 1]
                val right = group[i + 2]

                val s1 = shadeAt(left)
                val s2 = shadeAt(middle)
                val s3 = shadeAt(right)

                if (s1 == NONE || s1 != s3 || s2 != NONE) continue
                val s = Cell.opposite(s1)

                if (highlightOnly) return buildHighlight(setOf(middle), setOf(left, right), s)
                list.add(Hint(middle, 0, 0, s, false))
            }
        }
        return if (list.isEmpty()) null else list
    }

    /**
     * Two adjacent cells of one shade force the opposite shade into each empty cell just before or
     * after them; the bounds on i keep both neighbours inside the line.
     */
    private fun checkAdjacentPairs(highlightOnly: Boolean): Any? {
        val list = mutableListOf<Hint>()
        for (group in groups) {
            for (i in 0 until gridSize - 1) {
                val first = shadeAt(group[i])
                val second = shadeAt(group[i + 1])

                if (first == NONE || first != second) continue
                val s = Cell.opposite(first)

                val indices = mutableSetOf<Int>()
                if (i > 0 && shadeAt(group[i - 1]) == NONE) indices.add(group[i - 1])
                if (i < gridSize - 2 && shadeAt(group[i + 2]) == NONE) indices.add(group[i + 2])

                if (indices.isNotEmpty()) {
                    if (highlightOnly) return buildHighlight(indices, setOf(group[i], group[i + 1]), s)
                    list.addAll(indices.map { Hint(it, 0, 0, s, false) })
                }
            }
        }
        return list.ifEmpty { null }
    }

    /**
     * Marks deduced cells HIGHLIGHT_A and the cells that justify them SUPPORT; the plural message
     * form is used when more than one cell is deduced.
     */
    private fun buildHighlight(indices: Set<Int>, value: Set<Int>, s: Int): ListCursor =
        ListCursor.build(
            SolverMessage().apply {
                append(shadeMessage(s, indices.size > 1))
                append(pick(s, 2131952034, 2131952035))
            },
            MistakeCollector().apply {
                markAll(CellMark.HIGHLIGHT_A, indices)
                markAll(CellMark.SUPPORT, value)
            })

    private fun buildErrorResult(indices: Set<Int>, i: Int, n: Int, tuples: List<List<Int>>): ListCursor {
        val message = SolverMessage().apply {
            append(shadeMessage(n, indices.size > 1))
            append(pick(n, 2131952036, 2131952037))
            // The tuple count selects the extra message part: none for no tuples, one form for one
            // tuple, another for several.
            if (tuples.size == 1) {
                append(pick(n, 2131952038, 2131952039))
            } else if (tuples.size > 1) {
                append(pick(n, 2131952040, 2131952041))
            }
        }

        val mistakeCollector = buildHighlights(indices, i, tuples)

        return ListCursor.build(message, mistakeCollector)
    }

    private fun buildCountResult(indices: Set<Int>, i: Int, n: Int, tuples: List<List<Int>>): ListCursor {
        val message = SolverMessage().apply {
            append(shadeMessage(n, indices.size > 1))
            // With no tuples the same message is used for either shade.
            append(when (tuples.size) {
                0 -> 2131952027
                1 -> pick(n, 2131952028, 2131952029)
                else -> pick(n, 2131952030, 2131952031)
            })
        }

        val mistakeCollector = buildHighlights(indices, i, tuples)

        return ListCursor.build(message, mistakeCollector)
    }

    /**
     * Marks the deduced cells, the whole group as support, and a path through each tuple.
     */
    private fun buildHighlights(
        indices: Set<Int>,
        i: Int,
        tuples: List<List<Int>>
    ) = MistakeCollector().apply {
        markAll(CellMark.HIGHLIGHT_A, indices)
        markAll(CellMark.SUPPORT, groups[i].toSet())
        for (tuple in tuples) {
            // Two-cell tuples with a gap get the cell in between
            val tuple2 = when (tuple.size) {
                // Example with gridSize 6: column tuple [2, 14] differs by 12 and becomes [2, 8,
                // 14]; row tuple [3, 5] becomes [3, 4, 5].
                2 -> when (tuple[1] - tuple[0]) {
                    1 -> tuple
                    2 -> listOf(tuple[0], tuple[0] + 1, tuple[1])
                    gridSize -> tuple
                    gridSize * 2 -> listOf(tuple[0], tuple[0] + gridSize, tuple[1])
                    else -> throw Exception("Invalid tuple: ${tuple}")
                }

                3 -> tuple
                else -> throw Exception("Invalid tuple size: ${tuple.size}")
            }

            // The step between the first two cells picks the direction: 1 is east along a row,
            // gridSize is south down a column.
            val pathMark = when (tuple2[1] - tuple2[0]) {
                1 -> CellMark.HIGHLIGHT_PATH_E
                gridSize -> CellMark.HIGHLIGHT_PATH_S
                else -> throw Exception("Invalid tuple: ${tuple}")
            }

            // The last cell gets no path mark, so each mark links a cell to the next one in the
            // tuple.
            val end = tuple2.size - 1
            for (c in 0 until end) {
                mark(pathMark, tuple2[c])
            }
        }
    }

    /**
     * Chooses the shade part of a message, singular or plural.
     */
    private fun shadeMessage(n: Int, plural: Boolean): Int = when (n) {
        1 -> if (plural) 2131952025 else 2131952023
        2 -> if (plural) 2131952026 else 2131952024
        else -> throw Exception("Invalid shade: ${n}")
    }

    /**
     * Maps shade 1 to n1 and shade 2 to n2; any other value throws.
     */
    private fun pick(np: Int, n1: Int, n2: Int): Int = when (np) {
        1 -> n1
        2 -> n2
        else -> throw Exception("Invalid shade: ${np}")
    }

    /**
     * Tries the deductions in a fixed order and returns the hints of the first that finds any, or
     * null. Local patterns come first, then pair rules, then the counting checks, each
     * findSolutionZ variant before the findEmptyAtLeast variant of the same tuple source. The
     * casts hold because each check returns a List<Hint> or null when highlightOnly is false.
     */
    fun findFirstIssue(): List<Hint>? = checkAdjacentPairs(false) as List<Hint>?
        ?: checkSandwich(false) as List<Hint>? ?: checkEquality(false) as List<Hint>?
        ?: checkPairShades(false) as List<Hint>? ?: checkEmptyAtLeastZ(false) as List<Hint>?
        ?: checkEmptyTuples(false) as List<Hint>? ?: checkTuplesZ(false) as List<Hint>?
        ?: checkTuples(false) as List<Hint>? ?: checkTupleCombinationsZ(false) as List<Hint>?
        ?: checkTupleCombinations(false) as List<Hint>?

    /** The explanation of the deduction findFirstIssue applies: the same checks with highlightOnly true. */
    fun findFirstHint(): ListCursor? = (checkAdjacentPairs(true) ?: checkSandwich(true) ?: checkEquality(true)
        ?: checkPairShades(true) ?: checkEmptyAtLeastZ(true) ?: checkEmptyTuples(true) ?: checkTuplesZ(true)
        ?: checkTuples(true) ?: checkTupleCombinationsZ(true) ?: checkTupleCombinations(true)) as ListCursor?
}
