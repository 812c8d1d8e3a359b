package com.cybetro.grid_puzzle.shared.databinding

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout

/** View binding of layout fragment_grid_puzzle (GridPuzzleFragment, a page of the intro). */
class FragmentGridPuzzleBinding(root: ConstraintLayout, val imageView: ImageView)
