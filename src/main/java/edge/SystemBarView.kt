package edge

import android.app.Activity

/** The status-bar strip of the puzzle and pause screens: an [EdgeToEdgeView]. */
class SystemBarView(activity: Activity, index: Int) : EdgeToEdgeView(activity, index)
