/*
 * Builds the puzzle app's main screen. It inflates the layout, checks each required child view and
 * wraps them in a FragmentMainBinding, wires the difficulty, level and policy buttons, and fills a
 * list of recent puzzles. Data comes from the activity-scoped PuzzleListViewModel through two
 * LiveData observers: completed counts drive the per-difficulty progress bars, and in-progress
 * puzzles drive the continue button and the list adapter. The binding exists only between
 * onCreateView and onDestroyView. Puzzle choices are forwarded to the host activity, which must
 * implement MainFragmentListener.
 */
package app.tango.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.cybetro.grid_puzzle.shared.databinding.FragmentMainBinding
import com.cybetro.grid_puzzle.shared.ui.main.view.ProgressBarButton
import com.cybetro.grid_puzzle.tango.TangoApp
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.progressindicator.LinearProgressIndicator
import model.Difficulty

class MainFragment: Fragment() {

  /**
   * Scoped to the host activity, so this fragment and any other fragment of that activity using
   * activityViewModels share one instance.
   */
  val viewModel: PuzzleListViewModel by activityViewModels()
  /**
   * Null outside the view lifecycle; onViewCreated may use !! because onCreateView has just set
   * it, while the continue-button methods use ?. since they can run without a view.
   */
  var binding: FragmentMainBinding? = null
  /**
   * Assigned in onViewCreated, which the fragment lifecycle runs before onResume reads
   * showElapsedTime.
   */
  lateinit var adapter: PuzzleListAdapter

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // Failing at attach time means the later casts of requireActivity() to MainFragmentListener in
    // click handlers cannot fail on type.
    if (context !is MainFragmentListener) {
      throw IllegalArgumentException("Must implement MainFragmentListener interface.")
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {

    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    val view = inflater.inflate(2131558476, container, false)
    // Every view of the layout must be present; the first missing one is reported by its id
    var id = 2131362050
    // Any missing view leaves the labelled block with id still holding the failing lookup;
    // reaching the end returns from onCreateView itself, because run is inline.
    run bind@{
      // The guidelines are only checked for presence and are not passed to the binding.
      if (ViewBindings.findChildViewById<Guideline>(view, id) == null) return@bind
      id = 2131362051
      if (ViewBindings.findChildViewById<Guideline>(view, id) == null) return@bind
      id = 2131362052
      if (ViewBindings.findChildViewById<Guideline>(view, id) == null) return@bind
      id = 2131362053
      if (ViewBindings.findChildViewById<Guideline>(view, id) == null) return@bind
      id = 2131362054
      if (ViewBindings.findChildViewById<Guideline>(view, id) == null) return@bind
      id = 2131362064
      if (ViewBindings.findChildViewById<Guideline>(view, id) == null) return@bind
      id = 2131362070
      val logo = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@bind
      id = 2131362071
      val progressIndicator = ViewBindings.findChildViewById<LinearProgressIndicator>(view, id) ?: return@bind
      id = 2131362072
      val continueButton = ViewBindings.findChildViewById<ExtendedFloatingActionButton>(view, id) ?: return@bind
      id = 2131362073
      val levelButton = ViewBindings.findChildViewById<Button>(view, id) ?: return@bind
      id = 2131362074
      val policyButton = ViewBindings.findChildViewById<Button>(view, id) ?: return@bind
      id = 2131362132
      val mildButton = ViewBindings.findChildViewById<MaterialButton>(view, id) ?: return@bind
      id = 2131362133
      val difficultButton = ViewBindings.findChildViewById<MaterialButton>(view, id) ?: return@bind
      id = 2131362134
      val fiendishButton = ViewBindings.findChildViewById<MaterialButton>(view, id) ?: return@bind
      id = 2131362135
      val superFiendishButton = ViewBindings.findChildViewById<MaterialButton>(view, id) ?: return@bind
      id = 2131362497
      val mildProgress = ViewBindings.findChildViewById<ProgressBarButton>(view, id) ?: return@bind
      id = 2131362498
      val difficultProgress = ViewBindings.findChildViewById<ProgressBarButton>(view, id) ?: return@bind
      id = 2131362499
      val fiendishProgress = ViewBindings.findChildViewById<ProgressBarButton>(view, id) ?: return@bind
      id = 2131362500
      val superFiendishProgress = ViewBindings.findChildViewById<ProgressBarButton>(view, id) ?: return@bind
      id = 2131362516
      val textView = ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind
      id = 2131362520
      val puzzleList = ViewBindings.findChildViewById<RecyclerView>(view, id) ?: return@bind

      val root = view as ConstraintLayout
      // Arguments are positional, so their order must match the binding constructor.
      binding = FragmentMainBinding(
        root, logo, progressIndicator, continueButton, levelButton,
        policyButton, mildButton, difficultButton, fiendishButton,
        superFiendishButton, mildProgress, difficultProgress, fiendishProgress,
        superFiendishProgress, textView, puzzleList
      )
      return root
    }
    // For example, if the continue button is missing, id still holds the value assigned just
    // before its lookup, so the message names that view's resource.
    val resourceName = view.resources.getResourceName(id)
    throw NullPointerException("Missing required view with ID: $resourceName")
  }

  override fun onDestroyView() {
    super.onDestroyView()

    // Drops the view references once the view is gone; hideContinueButton and showContinueButton
    // then do nothing to views.
    binding = null
  }

  override fun onResume() {
    super.onResume()

    // The preference is re-read on every resume because it can change while another screen is
    // shown; rows are redrawn only when the value flips, e.g. adapter false and preference true.
    activity?.let { activity ->
      val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity)
      val showTime = sharedPreferences.getBoolean("show_time", true)
      val timePreferenceChanged = showTime != adapter.showElapsedTime
      adapter.showElapsedTime = showTime

      if (timePreferenceChanged) {
        adapter.notifyDataSetChanged()
      }
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // The margin keeps the button clear of a right-side display cutout and above the navigation
    // bar; the insets are returned unconsumed, so other views still receive them.
    ViewCompat.setOnApplyWindowInsetsListener(binding!!.continueButton) { v, insets ->
      v.updateLayoutParams<ViewGroup.MarginLayoutParams> {
        marginEnd = insets.displayCutout?.safeInsetRight ?: 0
        bottomMargin = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
      }
      insets
    }

    activity?.let { activity ->

      binding!!.levelButton.setOnClickListener(LevelClickListener(
        activity.application as TangoApp,
        activity, this
      ))
    }

    binding!!.policyButton.setOnClickListener {
      startActivity(Intent(activity, PrivacyPolicyActivity::class.java))
    }

    activity?.let { activity ->
      activity.application as TangoApp
      binding!!.logo.setImageDrawable(
        ContextCompat.getDrawable(activity, 2131230888)
      )
    }

    // Lookups by difficulty let the loops below treat each level alike; a difficulty missing from
    // a map is skipped through ?.
    val progressMap = mapOf(
      Difficulty.MILD to binding!!.mildProgress,
      Difficulty.DIFFICULT to binding!!.difficultProgress,
      Difficulty.FIENDISH to binding!!.fiendishProgress,
      Difficulty.SUPER_FIENDISH to binding!!.superFiendishProgress
    )

    val buttonMap = mapOf(
      Difficulty.MILD to binding!!.mild,
      Difficulty.DIFFICULT to binding!!.difficult,
      Difficulty.FIENDISH to binding!!.fiendish,
      Difficulty.SUPER_FIENDISH to binding!!.superFiendish
    )

    Difficulty.values().forEach { difficulty ->

      progressMap[difficulty]?.apply {
        activity?.let {
          // Each difficulty's progress bar shows that difficulty's own icon.
          setIcon(ContextCompat.getDrawable(it, difficulty.iconRes))
        }
      }

      buttonMap[difficulty]?.setOnClickListener {
        (requireActivity() as MainFragmentListener).onNewPuzzle(difficulty)
      }
    }

    // Bound to the view lifecycle, so updates stop after onDestroyView.
    viewModel.completedPuzzles.observe(viewLifecycleOwner) { puzzles ->
      Difficulty.values().forEach { difficulty ->
        val completed = puzzles[difficulty] ?: 0
        // A difficulty absent from the map counts as 0 completed, which hides its bar.
        progressMap[difficulty]?.isVisible = completed > 0
        // For example, 10 puzzles with 4 started and 1 finished give firstStep 1, secondStep 3
        // (started but unfinished) and stepCount 10.
        viewModel.levelStatistics[difficulty]?.let { stats -> progressMap[difficulty]?.apply { firstStep = stats.numFinished
          secondStep = stats.numStarted - stats.numFinished; stepCount = stats.numPuzzles; updateLayout() } }
      }
    }

    val context = view.context
    adapter = PuzzleListAdapter(context, viewModel) { difficulty, puzzle ->
      (requireActivity() as MainFragmentListener).onOpenPuzzle(difficulty, puzzle)
    }

    // The first entry, in the map's iteration order, with a non-null puzzle becomes the continue
    // target; with none, MILD and null are passed, which hides the button.
    viewModel.inProgressPuzzles.observe(viewLifecycleOwner) { puzzles ->
      val inProgress = puzzles.entries.firstOrNull { it.value != null }
      showContinueButton(inProgress?.key ?: Difficulty.MILD, inProgress?.value)
      // The adapter takes recentPuzzles from the view model rather than the observed value, then
      // redraws every row.
      adapter.puzzles = viewModel.recentPuzzles

      adapter.notifyDataSetChanged()
    }

    // Uses the default divider drawable when the resource lookup returns null.
    val divider = DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
      ContextCompat.getDrawable(context, 2131230876)?.let {
        setDrawable(it)
      }
    }

    val puzzleList = binding!!.puzzleList
    puzzleList.addItemDecoration(divider)
    puzzleList.adapter = adapter
    puzzleList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
  }

  fun hideContinueButton() {
    // Marks the view model as having no puzzle to continue.
    viewModel.isDirty = false
    binding?.let {
      val continueButton = it.continueButton
      continueButton.setOnClickListener(null)
      // INVISIBLE keeps the button's layout space, unlike GONE.
      continueButton.visibility = View.INVISIBLE
    }
  }

  fun showContinueButton(difficulty: Difficulty, puzzle: Int?) {
    if (puzzle == null) {
      hideContinueButton()
      return
    }

    viewModel.isDirty = true

    // Fragment resources need an attached context, so the label is only built when one is present.
    if (context != null) {
      val title = resources.getString(difficulty.titleRes)
      // Puzzle indexes are shown one-based: index 0 becomes the title followed by "#1".
      val text = listOf(title, "#${puzzle.plus(1)}").joinToString(" ")
      binding?.let { it.continueButton.text = text }
    }

    binding?.let {
      val continueButton = it.continueButton

      continueButton.setOnClickListener(LevelClickListener(this, difficulty, puzzle))

      // Visibility changes only while viewModel.isRefreshing is true; otherwise the button keeps
      // its current visibility.
      if (viewModel.isRefreshing) {
        continueButton.visibility = View.VISIBLE
      }
    }
  }
}
