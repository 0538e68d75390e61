/*
 * Holds a no-argument callback that calls finish on the given MainActivity; every kind value leads
 * to that same call.
 */
package app.ui

import com.p2p.messenger.presentation.MainActivity
import kotlin.jvm.internal.Lambda

class FinishActivityAction(
    private val activity: MainActivity,
    private val kind: Int,
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> activity.finish()
            else -> activity.finish()
        }
    }
}
