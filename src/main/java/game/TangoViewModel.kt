/*
 * Keeps the puzzle screen's state across configuration changes. reset selects a puzzle, loadPuzzle
 * fetches its row and builds a session, and each move, undo or redo sets puzzleState. A
 * forever-observer on puzzleState then recomputes the solved flag, saves and calls publish.
 * publish pushes a PuzzleState snapshot to puzzleChanged and the session to buttonStates. Loads
 * and saves share one sequential IO lane, so they reach the database in the order they were
 * started.
 */
package game

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.puzzle.PuzzleViewModel
import app.puzzle.db.GridSpec
import app.session.PuzzleSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.Difficulty
import move.PuzzleMove
import repository.PuzzleConverters
import solver.PuzzleSolver
import java.util.Date

/**
 * The puzzle screen's state: loads the puzzle row from the puzzle database, runs the session, and writes shades,
 * progress, play time and history back. Database work runs on one lane of Dispatchers.IO.
 */
class TangoViewModel : PuzzleViewModel() {
    /** The running session (the same object as currentPuzzle, previousPuzzle and activeSession). */
    @JvmField var session: PuzzleSession? = null
    /**
     * Assigned only together with session, in setSession.
     */
    @JvmField var activeSession: PuzzleSession? = null
    @JvmField var previousPuzzle: PuzzleSession? = null
    /** Shows the explanation marks of the next deduction on the board. */
    @JvmField var showSolution = false
    /** Set after every move on the board. */
    @JvmField val puzzleState = MutableLiveData<PuzzleSession>()

    /** True once a puzzle is loaded, false when loading failed. */
    val puzzleLoaded = MutableLiveData<Boolean>()
    val puzzleChanged = MutableLiveData(PuzzleState(false, false, false, false, false))

    /** Whether the puzzle activity is resumed. */
    var active = false
    /** A solved puzzle waits for the activity to resume before the ad or reward dialog. */
    var adPending = false
    /** The next unfinished puzzle index of this level after this one, or null. */
    var nextPuzzle: Int? = null

    val level: Difficulty get() = difficulty

    /**
     * The loaded row. saveProgress writes into this same object, so it stays the one updated in
     * the database.
     */
    private var spec: GridSpec? = null
    private var loading = false
    private var loadJob: Job? = null
    /**
     * Once set, loadPuzzle does nothing and reset returns early for the same puzzle, so a failure
     * stays until another puzzle is selected.
     */
    private var failed = false

    private val stateObserver = Observer<PuzzleSession> { onSessionChanged() }

    init {
        // observeForever because a view model has no lifecycle owner; onCleared removes the
        // observer.
        puzzleState.observeForever(stateObserver)
    }

    /** Selects the puzzle; a different one drops the current session. */
    fun reset(difficultyLevel: Int, puzzleIndex: Int) {
        val levels = Difficulty.entries
        // Out-of-range values are corrected: difficultyLevel -1 becomes 0, and puzzleIndex -3
        // becomes 0.
        val level = if (difficultyLevel in levels.indices) difficultyLevel else 0
        val index = maxOf(0, puzzleIndex)
        // Selecting the current puzzle again is a no-op only while it is loaded, loading or
        // failed; otherwise the state is reset anyway.
        if (session != null || loading || failed) {
            if (level == this.difficultyLevel && index == this.puzzleIndex) return
        }
        // Cancels a load still running for the old selection; the check after withContext also
        // drops its result if it completes anyway.
        loadJob?.cancel()
        loading = false
        this.difficultyLevel = level
        this.difficulty = levels[level]
        this.puzzleIndex = index
        this.puzzleNumber = index
        setSession(null)
        spec = null
        nextPuzzle = null
        hasCelebrated = false
        isSolved = false
        showSolution = false
        failed = false
        publish()
    }

    /** Loads the selected puzzle unless it is loaded, loading or failed to load. */
    fun loadPuzzle() {
        if (session != null || loading || failed) return
        loading = true
        publish()
        // Captured now so the result can be compared with the selection that is current when it
        // arrives.
        val level = difficultyLevel
        val index = puzzleIndex
        loadJob = viewModelScope.launch {
            val result = withContext(database) {
                runCatching {
                    val dao = PuzzleConverters.getInstance().puzzlesDatabase.puzzleDao()
                    // error() turns a missing row into a failure, as runCatching does with any
                    // exception the DAO throws.
                    val row = dao.getPuzzle(level, index) ?: error("No puzzle $level/$index")
                    Triple(row, PuzzleSession(PuzzleSolver(row), row.timePlayed ?: 0L, row.history),
                        dao.getNextUnfinished(level, index))
                }
            }
            if (level != difficultyLevel || index != puzzleIndex) return@launch
            loading = false
            result.onSuccess { (row, newSession, next) ->
                spec = row
                nextPuzzle = next
                // hasCelebrated follows isSolved, so opening an already solved puzzle does not
                // celebrate again.
                isSolved = newSession.completion.isComplete()
                hasCelebrated = isSolved
                setSession(newSession)
                puzzleLoaded.value = true
            }.onFailure {
                failed = true
                puzzleLoaded.value = false
            }
            publish()
        }
    }

    /** Applies a move to the session and publishes the change. */
    fun applyMove(move: PuzzleMove) {
        val current = session ?: return
        // An empty move records nothing and triggers no save.
        if (move.changes.isEmpty()) return
        current.applyMove(move, true, false)
        // Setting the value runs onSessionChanged through the forever-observer, which saves and
        // publishes.
        puzzleState.value = current
    }

    fun undo() {
        val current = session ?: return
        // undo and redo return false when there is nothing to step to, and then nothing is saved
        // or published.
        if (current.undo()) puzzleState.value = current
    }

    fun redo() {
        val current = session ?: return
        if (current.redo()) puzzleState.value = current
    }

    /** Writes shades, progress, play time, history and the play date of the session back to its row. */
    fun saveProgress() {
        val current = session ?: return
        val row = spec ?: return
        // Read on the caller's thread before launching, so the background write stores the state
        // of this moment.
        val shades = current.grid.shades()
        val progress = current.grid.completionPercent
        val time = current.playedMillis()
        val history = current.history()
        // Not the view model's scope: a save made as the screen closes must still reach the database.
        saveScope.launch {
            // Locks the row so that one save's field writes and update finish before another
            // thread locking the same row can change it.
            synchronized(row) {
                row.shades = shades
                row.progress = progress
                row.timePlayed = time
                row.history = history
                row.lastPlayed = Date()
                PuzzleConverters.getInstance().puzzlesDatabase.puzzleDao().update(row)
            }
        }
    }

    private fun onSessionChanged() {
        val current = session ?: return
        // A move clears the explanation marks; updateCompletion has put the error marks back.
        showSolution = false
        isSolved = current.completion.isComplete()
        saveProgress()
        publish()
    }

    private fun setSession(newSession: PuzzleSession?) {
        session = newSession
        activeSession = newSession
        currentPuzzle = newSession
        previousPuzzle = newSession
    }

    /** Publishes the state, so the buttons and the board are drawn again. */
    fun publish() {
        val current = session
        val solved = current != null && current.completion.isComplete()
        // Example: a complete session gives loaded true, placed false and solved true; with no
        // session all three are false.
        puzzleChanged.value = PuzzleState(current != null, failed, current != null && !solved, solved, loading)
        buttonStates.value = current
    }

    companion object {
        /** The puzzle screens' database work, one task at a time in order: a load sees every save made before it. */
        private val database = Dispatchers.IO.limitedParallelism(1)
        /**
         * SupervisorJob keeps one failing save from cancelling the saves after it, and the scope
         * outlives any view model.
         */
        private val saveScope = CoroutineScope(SupervisorJob() + database)
    }

    override fun onCleared() {
        // Detaches the forever-observer so later puzzleState values no longer run
        // onSessionChanged.
        puzzleState.removeObserver(stateObserver)
        super.onCleared()
    }
}
