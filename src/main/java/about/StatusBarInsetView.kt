package about

import android.app.Activity
import edge.EdgeToEdgeView

/** The API 36 system-bar overlay of the Settings and More games screens: the one EdgeToEdgeView. */
class StatusBarInsetView(activity: Activity, index: Int) : EdgeToEdgeView(activity, index)
