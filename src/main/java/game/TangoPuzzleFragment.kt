/*
 * Inflates the puzzle layout, hands the board view the activity's view model, and redraws the
 * board whenever the base fragment calls updateUi. Besides the base class's observers, it routes
 * load results and board changes to PuzzleEventHandler.
 */
package game

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.ObserverAdapter
import app.puzzle.PuzzleEventHandler
import app.puzzle.PuzzleFragment
import com.cybetro.grid_puzzle.tango.R
import com.cybetro.grid_puzzle.tango.ui.puzzle.TangoActivity
import com.cybetro.grid_puzzle.tango.ui.puzzle.view.TangoView

/**
 * The Tango board of the puzzle activity: a TangoView bound to the activity's view model.
 */
class TangoPuzzleFragment : PuzzleFragment() {
    private var tangoView: TangoView? = null

    /**
     * Works only inside a TangoActivity; any other host makes this cast throw.
     */
    override fun getViewModel(): TangoViewModel = (requireActivity() as TangoActivity).viewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_tango_puzzle, container, false)
        tangoView = view.findViewById<TangoView>(R.id.tango_view).also { it.setTangoViewModel(viewModel) }
        return view
    }

    override fun observeStateChanges() {
        super.observeStateChanges()
        val activity = requireActivity() as TangoActivity
        // Loaded (true) or failed (false); solved moves on to the celebration.
        viewModel.puzzleLoaded.observe(viewLifecycleOwner, ObserverAdapter(0, PuzzleEventHandler(activity, 0)))
        // Both observers use viewLifecycleOwner, so they stop when the view is destroyed and a
        // recreated view registers fresh ones.
        viewModel.puzzleState.observe(viewLifecycleOwner, ObserverAdapter(1, PuzzleEventHandler(activity, 1)))
    }

    override fun updateUi() {
        tangoView?.updateLayout(viewModel)
    }

    override fun onDestroyView() {
        // Cleared so the fragment holds no destroyed view; updateUi is then a no-op.
        tangoView = null
        super.onDestroyView()
    }
}
