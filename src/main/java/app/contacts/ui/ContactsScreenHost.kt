/*
 * Calls ScreenComposables.contactsTopBar with the search text, callbacks, hint, empty-state flag
 * and navigation controller captured at construction. This lets the same inputs be composed again
 * from a plain two-argument callback.
 */
package app.contacts.ui

import androidx.compose.ui.platform.v0_2
import androidx.navigation.compose.u_2
import core.UnitResult
import functions.Callback0
import functions.Callback1
import functions.Callback2
import kotlin.jvm.internal.Lambda
import runtime.GroupComposer
import runtime.RuntimeUtils
import screens.ScreenComposables

/** Recomposes the contacts top bar with the captured arguments. */
class ContactsScreenHost(
    @JvmField val searchQuery: String?,
    @JvmField val onSearchQueryChange: Callback1,
    @JvmField val searchHint: String?,
    @JvmField val isEmptyState: Boolean,
    @JvmField val topBarAction: v0_2,
    @JvmField val onSearchExpand: Callback0,
    @JvmField val navController: u_2,
    flags: Int,
) : Lambda<Any?>(2), Callback2 {

    override fun invoke(o: Any?, o1: Any?): Any? {
        val composer = o as GroupComposer
        (o1 as Number).toInt()
        // The changed-flags word is a fixed constant passed through updateChangedFlags instead of
        // being derived from o1, so every call reports the same flags.
        val changedFlags = RuntimeUtils.updateChangedFlags(196657)
        ScreenComposables.contactsTopBar(searchQuery, onSearchQueryChange, searchHint, isEmptyState, topBarAction,
            onSearchExpand, navController, composer, changedFlags)
        return UnitResult.INSTANCE
    }
}
