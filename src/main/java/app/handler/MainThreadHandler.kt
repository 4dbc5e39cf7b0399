/*
 * Builds Handler instances that post asynchronous messages, which sync barriers on the looper do
 * not hold back. When the class loads, it creates one such handler for the main looper and wraps
 * it in a ChoreographerWrapper.
 */
package app.handler

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

object MainThreadHandler {

    @Volatile
    private var choreographer: Choreographer? = null

    @JvmStatic
    fun createAsyncHandler(looper: Looper): Handler {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val asyncHandlerMethod = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
            asyncHandlerMethod.invoke(null, looper) as Handler
        } else {
            // Before P the three-argument constructor is hidden, so it is looked up by reflection.
            // If it is absent, a plain synchronous Handler is returned instead.
            try {
                val asyncConstructor = Handler::class.java.getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.java)
                asyncConstructor.newInstance(looper, null, true)
            } catch (e: NoSuchMethodException) {
                Handler(looper)
            }
        }
    }

    @JvmField
    var mainHandler: ChoreographerWrapper? = null

    init {
        // Any failure while building the main-thread wrapper leaves it null
        mainHandler = runCatching {
            ChoreographerWrapper(createAsyncHandler(Looper.getMainLooper()))
        }.getOrNull()
    }
}
