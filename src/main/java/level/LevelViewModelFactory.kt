package level

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import model.Difficulty

/** Creates the [LevelViewModel] of one difficulty (read by LevelActivity from its intent). */
class LevelViewModelFactory(private val difficulty: Difficulty) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        require(modelClass.isAssignableFrom(LevelViewModel::class.java)) { "Unknown ViewModel class: $modelClass" }
        return LevelViewModel(difficulty) as T
    }
}
