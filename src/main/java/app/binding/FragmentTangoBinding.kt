package app.binding

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout

/** View binding of layout fragment_tango (TangoFragment, a page of How to play). */
class FragmentTangoBinding(root: ConstraintLayout, val imageView: ImageView)
