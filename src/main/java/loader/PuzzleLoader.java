/*
 * A process-wide singleton that wraps the DAO for the game screens. Each call fetches the DAO from
 * PuzzleConverters afresh, so it works on the current repository's database. Resets rewrite rows
 * one at a time, and expansions go through the same pack reader (readPack) that the first start's
 * import uses, so both paths mark rows alike.
 */
package loader;

import java.util.List;

import app.puzzle.db.GridSpec;
import app.puzzle.db.PuzzleDatabase2;
import app.puzzle.db.PuzzleDatabase_Impl;
import com.cybetro.grid_puzzle.tango.TangoApp;
import repository.PuzzleConverters;

/**
 * The app's puzzle store. init(app) runs in TangoApp.onCreate: it sets up the repository and opens the puzzle
 * database on a background thread, so that on the first start the creation callback imports the raw puzzle files.
 * The other methods are blocking: call them off the main thread.
 */
public final class PuzzleLoader {
    public static final PuzzleLoader instance = new PuzzleLoader();

    public TangoApp app;

    private PuzzleLoader() {
    }

    public void init(TangoApp app) {
        this.app = app;
        PuzzleConverters repository = PuzzleConverters.init(app);
        // Room opens its database lazily; asking for the writable database on Room's query
        // executor forces the open, and with it the create callback or the migrations, off the
        // main thread.
        repository.puzzlesDatabase.getQueryExecutor().execute(() -> repository.puzzlesDatabase.getOpenHelper().getWritableDatabase());
    }

    /**
     * Looked up per call rather than cached, so a repository replaced by a later init is picked
     * up.
     */
    private PuzzleDatabase2 dao() {
        return PuzzleConverters.getInstance().puzzlesDatabase.puzzleDao();
    }

    /** The first active unfinished puzzle of the level after puzzle index afterIndex (-1: from the start), or null. */
    public Object load(int level, int afterIndex) {
        return dao().getNextUnfinished(level, afterIndex);
    }

    /** Puts the listed puzzles of the level back to their starting state (givens only, no time, no progress). */
    public void save(int level, int[] puzzleIndices) {
        PuzzleDatabase2 dao = dao();
        for (int puzzleIndex : puzzleIndices) {
            GridSpec puzzle = dao.getPuzzle(level, puzzleIndex);
            // An index with no stored puzzle is skipped without error.
            if (puzzle == null) continue;
            // reset only changes the object in memory; the update that follows writes it back, so
            // both steps are needed for each puzzle.
            PuzzleDatabase_Impl.reset(puzzle);
            dao.update(puzzle);
        }
    }

    /**
     * A bought expansion (product "bd.tango.expansion.NN") activates its pack NN + 1; pack 0 is free. A pack that the
     * first start's import has not written yet is read from the raw files here.
     */
    public void activateExpansion(int number) {
        // Example: expansion 0 activates pack 1, and expansion 2 activates pack 3.
        int pack = number + 1;
        PuzzleDatabase2 dao = dao();
        // The raw files are read on every call, even when the pack is already stored, and the rows
        // are built active.
        dao.insertPackIfAbsent(pack, readPack(app, pack, true));
        // For expansion 0 this passes (true, 1, 2).
        dao.setPackActive(true, pack, pack + 1);
    }

    /** The puzzles of one pack from the raw files (TangoApp.loadPuzzles), marked with the pack and its flag. */
    @SuppressWarnings("unchecked")
    public static List<GridSpec> readPack(TangoApp app, int pack, boolean active) {
        // loadPuzzles returns an untyped list; the cast takes it to hold GridSpec rows, otherwise
        // a ClassCastException appears in the loop.
        List<GridSpec> puzzles = (List<GridSpec>) app.loadPuzzles(pack);
        for (GridSpec puzzle : puzzles) {
            // The rows are changed in place, so the list returned is the one loadPuzzles gave.
            puzzle.pack = pack;
            puzzle.active = active;
        }
        return puzzles;
    }
}
