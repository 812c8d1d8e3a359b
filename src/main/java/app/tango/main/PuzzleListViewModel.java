package app.tango.main;

import androidx.lifecycle.V_2;

import app.db.PuzzleDaoQuery;
import db.QueryLiveData;

import app.puzzle.db.PuzzleDatabase2;

import com.cybetro.grid_puzzle.shared.data_repo.puzzle.db.PuzzleDatabase;

import repository.PuzzleConverters;

/**
 * Holds two live queries that re-run whenever the puzzle table is invalidated.
 */
public final class PuzzleListViewModel extends V_2 {

    public final QueryLiveData completedPuzzles;
    public final QueryLiveData inProgressPuzzles;

    /**
     * While this is false the adapter reports zero rows.
     */
    public boolean hasContent;

    public boolean isRefreshing;

    public boolean isDirty;

    public PuzzleListViewModel() {
        super();

        PuzzleDatabase puzzlesDatabase = PuzzleConverters.getInstance().puzzlesDatabase;

        PuzzleDatabase2 puzzleDao = puzzlesDatabase.puzzleDao();
        // Both queries watch only the puzzle table, so writes to other tables never refresh them.
        this.completedPuzzles = puzzleDao.database.getInvalidationTracker().createLiveData(
                new String[]{"puzzle"}, new PuzzleDaoQuery(14, puzzleDao));

        PuzzleDatabase2 puzzleDao2 = puzzlesDatabase.puzzleDao();
        this.inProgressPuzzles = puzzleDao2.database.getInvalidationTracker().createLiveData(
                new String[]{"puzzle"}, new PuzzleDaoQuery(11, puzzleDao2));
    }
}
