/*
 * A suspend body that does all its work at once, without ever suspending.
 */
package startup;

import app.puzzle.db.PuzzleDatabase2;
import com.cybetro.grid_puzzle.tango.TangoApp;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import loader.PuzzleLoader;
import repository.PuzzleConverters;

/**
 * The coroutine body TangoDelegate launches (SupervisorJob + Dispatchers.IO) when the puzzle database is created:
 * imports every pack from the raw files (TangoApp.loadPuzzles) into the puzzle table. Pack 0 is free and active;
 * the other packs stay inactive until their expansion is bought (PuzzleLoader.activateExpansion).
 */
public final class DatabaseCreatedTask implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final TangoApp app;

    public DatabaseCreatedTask(TangoApp app, Continuation<? super Unit> completion) {
        this.app = app;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // getPuzzleDatabase returns the stored PuzzleDatabase.INSTANCE when it is set and builds
        // one only otherwise.
        PuzzleDatabase2 dao = PuzzleConverters.getPuzzleDatabase(app).puzzleDao();
        // Integer division: 100 puzzles per level in packs of 25 give packs 0 to 3.
        int packCount = app.puzzlesPerLevel / app.packSize;
        for (int pack = 0; pack < packCount; pack++) {
            // a pack that a bought expansion has written meanwhile (PuzzleLoader.activateExpansion) stays as it is
            dao.insertPackIfAbsent(pack, PuzzleLoader.readPack(app, pack, pack == 0));
        }
        // Returning Unit directly means the coroutine completes on its first run, after every
        // insert has been done on its thread.
        return Unit.INSTANCE;
    }
}
