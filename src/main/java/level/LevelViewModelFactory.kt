/*
 * Lets a ViewModelProvider build LevelViewModel with a constructor argument, which the default
 * factory cannot pass.
 */
package level

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import model.Difficulty

/** Creates the [LevelViewModel] of one difficulty (read by LevelActivity from its intent). */
class LevelViewModelFactory(private val difficulty: Difficulty) : ViewModelProvider.Factory {
    /**
     * modelClass is ignored and every request returns a LevelViewModel, so the unchecked cast
     * holds only when that class is asked for.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = LevelViewModel(difficulty) as T
}
