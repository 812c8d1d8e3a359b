package app.puzzle;

import androidx.lifecycle.C_2;
import androidx.lifecycle.V_2;

import app.model.Difficulty;
import app.session.PuzzleSession;

/**
 * Shared puzzle screen state; puzzleNumber stays null until a puzzle is assigned and is shown
 * one-based.
 */
public abstract class PuzzleViewModel extends V_2 {
    public final C_2 buttonStates = new C_2();
    public final C_2 completionEvents = new C_2();
    public PuzzleSession currentPuzzle;
    public Difficulty difficulty = Difficulty.MILD;
    public int difficultyLevel;
    public boolean hasCelebrated;
    public boolean isPaused;
    public boolean isSolved;
    public Integer puzzleNumber;
    public int puzzleIndex;
    /**
     * The timer is on by default.
     */
    public boolean timerEnabled = true;
}
