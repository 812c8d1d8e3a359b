package about

import android.app.Activity
import edge.EdgeToEdgeView

/** The API 36 system-bar overlay of the Shop screen: the one EdgeToEdgeView. */
class AboutView(activity: Activity, index: Int) : EdgeToEdgeView(activity, index)
