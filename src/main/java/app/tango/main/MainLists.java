/*
 * Static helpers fed by the main screen's two observed query results, which arrive untyped and are
 * cast to lists of ProgressStatistics and PuzzleSummary rows. Besides returning a per-difficulty
 * map, each call stores its raw input on the PuzzleListViewModel.
 */
package app.tango.main;

import app.puzzle.db.ProgressStatistics;
import app.puzzle.db.PuzzleSummary;

import java.util.Collections;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import model.Difficulty;

/**
 * Turns the main screen's two live queries into what MainFragment reads: finished puzzles per
 * difficulty, and the puzzle in progress per difficulty.
 */
public final class MainLists {

    private MainLists() {
    }

    /**
     * Finished puzzles per difficulty, from the per-level statistics; a level without active puzzles has 0.
     * The statistics themselves are kept in the view model for the progress bars of the main screen: each bar shows
     * the finished puzzles, then the started unfinished ones, out of all active puzzles of its level.
     */
    public static Map<Difficulty, Integer> finishedPerDifficulty(PuzzleListViewModel viewModel, Object statistics) {
        Map<Difficulty, Integer> finished = new EnumMap<>(Difficulty.class);
        Map<Difficulty, ProgressStatistics> perLevel = new EnumMap<>(Difficulty.class);
        // Every difficulty starts at 0, so the map stays complete even with no statistics; a level
        // absent from them also gets no entry in levelStatistics.
        for (Difficulty difficulty : Difficulty.values()) {
            finished.put(difficulty, 0);
        }
        if (statistics != null) {
            for (Object row : (List<?>) statistics) {
                ProgressStatistics stats = (ProgressStatistics) row;
                // A later row for the same level replaces an earlier one.
                finished.put(stats.level, stats.numFinished);
                perLevel.put(stats.level, stats);
            }
        }
        viewModel.levelStatistics = perLevel;
        return finished;
    }

    /**
     * The unfinished puzzle of each difficulty that was played last, from the recently played list
     * (newest first). The map lists the difficulties in the order they were last played, those
     * without an unfinished puzzle last with null, so its first non-null entry is the puzzle to continue.
     * The recent list itself is kept in the view model for the list on the main screen.
     */
    public static Map<Difficulty, Integer> unfinishedPerDifficulty(PuzzleListViewModel viewModel, Object recent) {
        // A null result is treated as an empty list, and the view model is still marked as having
        // content.
        List<?> puzzles = recent != null ? (List<?>) recent : Collections.emptyList();
        viewModel.recentPuzzles = puzzles;
        viewModel.hasContent = true;
        viewModel.isRefreshing = true;
        Map<Difficulty, Integer> inProgress = new LinkedHashMap<>();
        for (Object row : puzzles) {
            PuzzleSummary summary = (PuzzleSummary) row;
            Integer percent = summary.percentCompleted;
            // Only progress of at least 100 counts as finished; null progress counts as
            // unfinished.
            boolean finished = percent != null && percent.intValue() >= 100;
            // The list is newest first, so the first unfinished row of a difficulty wins: MILD #5
            // at 100 followed by MILD #7 at 40 maps MILD to 7.
            if (!finished && !inProgress.containsKey(summary.type)) {
                inProgress.put(summary.type, summary.number);
            }
        }
        // The difficulties added here come after the played ones, in enum order, so the map always
        // holds every difficulty.
        for (Difficulty difficulty : Difficulty.values()) {
            if (!inProgress.containsKey(difficulty)) {
                inProgress.put(difficulty, null);
            }
        }
        return inProgress;
    }
}
