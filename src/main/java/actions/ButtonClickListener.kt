/*
 * Click handler that starts the shop screen from the level screen; the kind argument is accepted
 * but never stored or read.
 */
package actions

import android.content.Intent
import android.view.View
import com.cybetro.grid_puzzle.shared.ui.level.LevelActivity
import com.cybetro.grid_puzzle.shared.ui.shop.ShopActivity

/**
 * The level screen's button: more puzzles come as expansions from the shop, so it opens the shop.
 */
class ButtonClickListener(kind: Int, private val activity: LevelActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.startActivity(Intent(activity, ShopActivity::class.java))
    }
}
