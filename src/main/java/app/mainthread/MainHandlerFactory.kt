/*
 * Creates a Handler on a given looper, preferring one whose messages are asynchronous, and on
 * first load of the object builds a coroutine dispatcher on the main looper.
 */
package app.mainthread

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.asCoroutineDispatcher

object MainHandlerFactory {

    @Volatile
    private var choreographer: Choreographer? = null

    init {
        // Any failure while building the main-thread context is swallowed.
        runCatching { createHandler(Looper.getMainLooper()).asCoroutineDispatcher() }.getOrNull()
    }

    fun createHandler(looper: Looper): Handler = when {
        // From API 28, Handler.createAsync is available and is called here through reflection.
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> {
            Handler::class.java.getDeclaredMethod(
                "createAsync",
                Looper::class.java,
            ).invoke(null, looper) as Handler
        }
        else -> try {
            // Older releases may expose a constructor whose boolean flag makes messages
            // asynchronous; if it is absent, a plain synchronous Handler is returned.
            Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                Boolean::class.javaPrimitiveType!!,
            ).newInstance(looper, null, true)
        } catch (ignored: NoSuchMethodException) {
            Handler(looper)
        }
    }
}
