/*
 * Supplies a ViewPager2 with its page count and page fragments, choosing both by kind: kind 0
 * gives three TangoFragment pages, and any other kind gives app.streakLimit GridPuzzleFragment
 * pages.
 */
package adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.fragment.GridPuzzleFragment
import app.fragment.TangoFragment
import com.cybetro.grid_puzzle.tango.TangoApp

/**
 * The pages of a ViewPager2. kind 0: How to play, three pages (tutorial, basic rules, advanced
 * rules); kind 1: the intro, one page per dot (app.streakLimit).
 */
class PageAdapter(activity: FragmentActivity, private val app: TangoApp, private val kind: Int) :
    FragmentStateAdapter(activity) {

    /**
     * Any kind other than 0 takes the intro branch, so a streakLimit of 0 leaves the pager empty.
     */
    override fun getItemCount(): Int = if (kind == 0) 3 else app.streakLimit

    /**
     * The position is not read, so every page of a kind is a fresh fragment of the same class.
     */
    override fun createFragment(position: Int): Fragment =
        if (kind == 0) TangoFragment() else GridPuzzleFragment()
}
