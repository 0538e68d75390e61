/*
 * Forwards its stored flags and content callback to activity.showAppContent, passing y_2.O(4145)
 * in place of the changed value it receives.
 */
package app.ui

import com.p2p.messenger.presentation.MainActivity
import h0.x_2
import h0.y_2
import kotlin.jvm.internal.Lambda

class MainScreenLambda(
    private val activity: MainActivity,
    private val enabled: Boolean,
    private val content: (Any?) -> Unit,
    private val loading: Boolean,
    changed: Int,
) : Lambda<Unit>(2), (x_2, Int) -> Unit {

    override fun invoke(composer: x_2, changed: Int) {
        val flags = y_2.O(4145)
        activity.showAppContent(enabled, content, loading, composer, flags)
    }
}
