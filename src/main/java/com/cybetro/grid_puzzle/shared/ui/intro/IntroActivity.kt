/*
 * Shows an intro pager with a row of page-indicator dots and a next button that finishes the
 * activity on the last page. The page count comes from app.streakLimit, and one dot is built for
 * each page. onPageSelected keeps currentPage in step with the pager, and updateDots redraws the
 * dots from it, so both the button and the dots follow swipes as well as taps.
 */
package com.cybetro.grid_puzzle.shared.ui.intro

import adapter.PageAdapter
import android.os.Build
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.viewpager2.widget.ViewPager2
import app.base.ThemedActivity
import com.cybetro.grid_puzzle.shared.R
import com.cybetro.grid_puzzle.shared.databinding.ActivityIntroBinding
import com.cybetro.grid_puzzle.tango.TangoApp
import edge.EdgeToEdgeView
import util.dpToPx

class IntroActivity : ThemedActivity() {

    private lateinit var binding: ActivityIntroBinding
    private lateinit var dots: ArrayList<ImageView>
    private var pageCount = 0
    /**
     * Index of the shown page: reset to 0 during setup and afterwards written only by
     * onPageSelected, then read by the next button and updateDots.
     */
    private var currentPage = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityIntroBinding.inflate(layoutInflater)
        if (Build.VERSION.SDK_INT >= 36) {
            binding.root.addView(EdgeToEdgeView(this, 2))
        }
        setContentView(binding.root)

        // The listener hands the insets back unchanged, so nothing from them is applied to
        // container here.
        ViewCompat.setOnApplyWindowInsetsListener(binding.container) { v, insets -> insets }

        val app = application as TangoApp

        // Sets up the ViewPager2 with its adapter
        val viewPager: ViewPager2 = findViewById(R.id.viewPager)
        val pageAdapter = PageAdapter(this, app, 1)
        viewPager.adapter = pageAdapter

        binding.nextButton.setOnClickListener {
            // With pageCount 3, pages 0 and 1 advance one page and page 2 finishes. With pageCount
            // 0, the first tap finishes.
            if (currentPage < pageCount - 1) {
                findViewById<ViewPager2>(R.id.viewPager).currentItem = currentPage + 1
            } else {
                finish()
            }
        }

        pageCount = app.streakLimit
        currentPage = 0

        dots = ArrayList()
        val dotSize = dpToPx(6f)
        // The 6 dp margin goes on every side, so neighbouring dots sit 12 dp apart.
        for (i in 0..<pageCount) {
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply { setMargins(dotSize, dotSize, dotSize, dotSize) }

            val dot = ImageView(this).apply {
                setImageResource(R.drawable.dot_inactive)
                setLayoutParams(layoutParams)
            }

            dots.add(dot)
            binding.dotsLayout.addView(dot)
        }

        updateDots()

        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                currentPage = position
                updateDots()
            }
        })
    }

    /**
     * Only the dot at currentPage gets the active drawable and all others are reset, so calling
     * this after any page change leaves exactly one dot active.
     */
    private fun updateDots() {
        for (i in 0..<pageCount) {
            val drawable = if (i == currentPage) R.drawable.dot_active else R.drawable.dot_inactive
            dots[i].setImageResource(drawable)
        }
    }
}
