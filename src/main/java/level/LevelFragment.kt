/*
 * Lists the puzzles that the level screen's view model provides, one row each with title, percent
 * and time, and opens a puzzle when its row is tapped. The observer in onViewCreated replaces the
 * puzzles list and tells the adapter to redraw. The inner adapter reads that list on every bind,
 * so the list is the only state the two share.
 */
package level

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.level.ui.ActionClickListener
import app.puzzle.db.PuzzleSummary
import com.cybetro.grid_puzzle.shared.R
import com.cybetro.grid_puzzle.shared.ui.level.LevelActivity
import util.formatElapsedTime

/**
 * The puzzles of the level screen's difficulty, in puzzle order, each with its progress (and its
 * time once finished, when the "show time" setting is on). A tap opens the puzzle.
 */
class LevelFragment : Fragment() {

    private var puzzles: List<PuzzleSummary> = emptyList()
    /**
     * Created with the fragment and attached to the list each time the view is created.
     */
    private val adapter = PuzzleAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_level, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<RecyclerView>(R.id.level_list)
        list.layoutManager = LinearLayoutManager(view.context)
        list.addItemDecoration(DividerItemDecoration(view.context, DividerItemDecoration.VERTICAL))
        list.adapter = adapter
        val activity = requireActivity() as LevelActivity
        activity.viewModel.puzzles.observe(viewLifecycleOwner) { rows ->
            puzzles = (rows as? List<*>).orEmpty().filterIsInstance<PuzzleSummary>().sortedBy { it.number }
            // The whole list is redrawn because the new list may differ anywhere.
            adapter.notifyDataSetChanged()
        }
    }

    private inner class PuzzleAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int = puzzles.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.puzzle_list_item, parent, false)
            ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val puzzle = puzzles[position]
            val row = holder.itemView
            // Read on every bind, so a change to the setting shows on the next redraw; a missing
            // value defaults to showing the time.
            val showTime = PreferenceManager.getDefaultSharedPreferences(row.context).getBoolean("show_time", true)
            val percent = puzzle.percentCompleted
            val elapsed = puzzle.elapsedMillis
            row.findViewById<TextView>(R.id.row_title).text =
                "${row.resources.getText(puzzle.type.titleRes)} #${puzzle.number + 1}"
            row.findViewById<TextView>(R.id.row_percent).text = if (percent == null) "" else "$percent%"
            row.findViewById<TextView>(R.id.row_time).text =
                if (percent == 100 && elapsed != null && showTime) formatElapsedTime(elapsed.toLong()) else ""
            row.setOnClickListener(ActionClickListener(requireActivity(), 0, puzzle.number))
        }
    }
}
