/*
 * Wraps the ConsentInformation held by the ConsentManager singleton, so every ConsentInfo, made
 * from any context, reads the same consent state.
 */
package consent

import android.content.Context
import com.google.android.ump.ConsentInformation

/** The consent state the main screen checks before it starts ads (the same UMP information as ConsentManager's). */
class ConsentInfo private constructor(val consentInformation: ConsentInformation) {
    companion object {
        @JvmStatic
        fun consentInfo(context: Context): ConsentInfo =
            ConsentInfo(ConsentManager.getInstance(context).consentInformation)
    }
}
