/*
 * Puzzle-screen state held in a ViewModel. It has two LiveData channels for button states and
 * completion events, plus the current session, difficulty (MILD by default), puzzle number and
 * index, and flags for pause, solve, celebration and the timer.
 */
package app.puzzle;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import model.Difficulty;
import app.session.PuzzleSession;

public abstract class PuzzleViewModel extends ViewModel {
    public final MutableLiveData buttonStates = new MutableLiveData();
    public final MutableLiveData completionEvents = new MutableLiveData();
    public PuzzleSession currentPuzzle;
    public Difficulty difficulty = Difficulty.MILD;
    public int difficultyLevel;
    public boolean hasCelebrated;
    public boolean isPaused;
    public boolean isSolved;
    public Integer puzzleNumber;
    public int puzzleIndex;
    public boolean timerEnabled = true;
}
