/*
 * Two shared lookup functions on a View: kind 0 yields its parent if that is a View, and any other
 * kind yields the SavedStateRegistryOwner stored in its tag, otherwise null.
 */
package app.view

import android.view.View
import androidx.savedstate.SavedStateRegistryOwner
import com.p2p.boo.R

class ViewLookup private constructor(private val kind: Int) : (View) -> Any? {
    override fun invoke(view: View): Any? = when (kind) {
        0 -> view.parent as? View
        else -> view.getTag(R.id.view_tree_saved_state_registry_owner) as? SavedStateRegistryOwner
    }

    companion object {
        val parentFinder = ViewLookup(0)
        val savedStateOwnerFinder = ViewLookup(1)
    }
}
