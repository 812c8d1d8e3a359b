/*
 * Holds the main screen's puzzle data. Two LiveData streams re-run DAO queries whenever the
 * "puzzle" table is invalidated, and map each result through MainLists into per-difficulty counts,
 * one for finished puzzles and one for unfinished ones. The other fields are plain mutable state
 * that starts empty or false; hasContent decides whether PuzzleListAdapter shows any rows.
 */
package app.tango.main;

import androidx.lifecycle.ViewModel;

import app.db.PuzzleDaoQuery;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import app.puzzle.db.PuzzleDatabase2;

import com.cybetro.grid_puzzle.shared.data_repo.puzzle.db.PuzzleDatabase;

import repository.PuzzleConverters;

public final class PuzzleListViewModel extends ViewModel {

    public final LiveData<java.util.Map<model.Difficulty, Integer>> completedPuzzles;
    public final LiveData<java.util.Map<model.Difficulty, Integer>> inProgressPuzzles;
    public java.util.List recentPuzzles = java.util.Collections.emptyList();
    public java.util.Map<model.Difficulty, app.puzzle.db.ProgressStatistics> levelStatistics = java.util.Collections.emptyMap();

    public boolean hasContent;

    public boolean isRefreshing;

    public boolean isDirty;

    public PuzzleListViewModel() {
        super();

        PuzzleDatabase puzzlesDatabase = PuzzleConverters.getInstance().puzzlesDatabase;

        PuzzleDatabase2 puzzleDao = puzzlesDatabase.puzzleDao();
        // Room's invalidation tracker re-runs the query outside a transaction after each change to
        // "puzzle" while the LiveData is observed, and Transformations.map applies the mapping on
        // the main thread.
        this.completedPuzzles = Transformations.map(puzzleDao.database.getInvalidationTracker().createLiveData(
                new String[]{"puzzle"}, false, new PuzzleDaoQuery(14, puzzleDao)), statistics -> MainLists.finishedPerDifficulty(this, statistics));

        PuzzleDatabase2 puzzleDao2 = puzzlesDatabase.puzzleDao();
        this.inProgressPuzzles = Transformations.map(puzzleDao2.database.getInvalidationTracker().createLiveData(
                new String[]{"puzzle"}, false, new PuzzleDaoQuery(11, puzzleDao2)), recent -> MainLists.unfinishedPerDifficulty(this, recent));
    }
}
