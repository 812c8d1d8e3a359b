/*
 * Shows the how-to-play screen as a tabbed pager: a PageAdapter fills the pager, and a
 * TabLayoutMediator labels each tab from tabTitles by its page position.
 */
package com.cybetro.grid_puzzle.shared.ui.how_to_play

import adapter.PageAdapter
import android.os.Build
import android.os.Bundle
import base.BaseActivity
import com.cybetro.grid_puzzle.shared.R
import com.cybetro.grid_puzzle.shared.databinding.HowToPlayBinding
import com.cybetro.grid_puzzle.tango.TangoApp
import com.google.android.material.tabs.TabLayoutMediator
import edge.EdgeToEdgeView

class HowToPlayActivity : BaseActivity() {
    /**
     * Tab labels by page index. The pager must not show more than three pages, or
     * tabTitles[position] goes out of bounds.
     */
    private val tabTitles = intArrayOf(R.string.tutorial, R.string.basic_rules, R.string.advanced_rules)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = HowToPlayBinding.inflate(layoutInflater)
        // The extra EdgeToEdgeView is added only on API level 36 and above.
        if (Build.VERSION.SDK_INT >= 36) {
            binding.root.addView(EdgeToEdgeView(this, 1))
        }

        setContentView(binding.root)
        setSupportActionBar(binding.appBar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.hide()

        val app = application as TangoApp

        binding.pager.adapter = PageAdapter(this, app, 0)

        TabLayoutMediator(binding.tabs, binding.pager) { tab, position ->
            tab.setText(tabTitles[position])
        }.attach()
    }
}
