/*
 * Runs one of several unrelated jobs chosen by kind, casting captured to the type that job needs.
 * The jobs are clearing the database tables, calling a function, maintaining a journal cache,
 * releasing a resource, calling a Callable, or checking for signs of root access. The object
 * serves as a coroutine body taking a scope and a continuation. Only kind 5 returns something
 * other than Unit.
 */
package app.premium

import android.os.Build
import app.cache.JournalCache
import app.runtime.Releasable
import app.state.RootDetectionState
import java.io.File
import java.io.IOException
import java.util.concurrent.Callable
import kotlin.coroutines.Continuation
import okio.blackholeSink
import okio.buffer

// Coroutine body shared by several launch sites; [kind] selects which one runs.
class CoroutineTask(val kind: Int, val captured: Any?) : (Any?, Continuation<Any?>) -> Any? {
    override fun invoke(scope: Any?, continuation: Continuation<Any?>): Any? {
        when (kind) {
            1 -> (captured as AppNavigator).database.clearAllTables()
            2 -> (captured as () -> Unit).invoke()
            3 -> {
                val cache = captured as JournalCache
                synchronized(cache) {
                    // Does nothing if the cache was never initialized or is already closed. The
                    // lock is held for the whole step.
                    if (!cache.initialized || cache.closed) return Unit
                    try {
                        cache.processJournal()
                    } catch (e: IOException) {
                        // A failed journal pass is recorded instead of thrown, and the rebuild
                        // check below still runs.
                        cache.journalError = true
                    }
                    try {
                        // The journal is rebuilt once enough operations have piled up.
                        if (cache.size >= 2000) {
                            cache.rebuildJournal()
                        }
                    } catch (e: IOException) {
                        cache.rebuildError = true
                        // After a failed rebuild, anything later written to cache.sink is
                        // discarded.
                        cache.sink = blackholeSink().buffer()
                    }
                }
            }
            4 -> (captured as Releasable).release()
            5 -> return (captured as Callable<*>).call()
            else -> {
                val suPaths = arrayOf(
                    "/system/app/Superuser.apk",
                    "/sbin/su",
                    "/system/bin/su",
                    "/system/xbin/su",
                    "/data/local/xbin/su",
                    "/data/local/bin/su",
                    "/system/sd/xbin/su",
                    "/system/bin/failsafe/su",
                    "/data/local/su",
                    "/su/bin/su",
                )
                // Root is reported if any listed su path exists. Otherwise it is reported if the
                // build tags contain test-keys, and a null Build.TAGS counts as not found.
                var detected = suPaths.any { File(it).exists() }
                if (!detected) detected = Build.TAGS?.contains("test-keys") == true
                // Only a positive result is written, so a clean check leaves the state unchanged.
                if (detected) {
                    (captured as RootDetectionState).setValue(true)
                }
            }
        }
        return Unit
    }
}
