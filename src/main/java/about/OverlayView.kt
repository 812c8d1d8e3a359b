package about

import android.app.Activity
import edge.EdgeToEdgeView

/** The API 36 system-bar overlay of the About and Level screens: the one EdgeToEdgeView. */
class OverlayView(activity: Activity, index: Int) : EdgeToEdgeView(activity, index)
