package app.component

import android.util.Log

/**
 * The default uncaught-exception handler that P2PApp installs: it logs the crash and passes it on
 * to the handler it replaced (the platform's, which ends the process).
 */
class CrashReporter(
    private val previous: Thread.UncaughtExceptionHandler?
) : Thread.UncaughtExceptionHandler {

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        Log.e("CrashReporter", "Uncaught exception in thread ${thread.name}", throwable)
        // Passing the crash on keeps the replaced handler's behaviour. With no previous handler,
        // the crash is only logged.
        previous?.uncaughtException(thread, throwable)
    }
}
