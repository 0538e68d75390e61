/*
 * Provides six shared one-argument lambdas for navigation options. Kinds 1, 3 and 5 pop back to
 * onboarding, contacts and contacts, and kinds 0, 2 and 4 are the matching popUpTo blocks.
 */
package app.ui

import kotlin.jvm.internal.Lambda
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder

class NavGraphActions(arity: Int, private val kind: Int) : Lambda<Unit>(arity), (Any?) -> Unit {

    override fun invoke(value: Any?) {
        // Each branch casts its argument without a check. If it is given the other builder type,
        // it throws ClassCastException, so an even kind fits only a popUpTo block and an odd kind
        // only a navigate options block.
        when (kind) {
            // Even kinds make popUpTo inclusive; odd kinds pop back to a route and pass the
            // matching even-kind action as options.
            0 -> (value as PopUpToBuilder).inclusive = true
            1 -> (value as NavOptionsBuilder).popUpTo("onboarding", inclusiveOnboarding)
            2 -> (value as PopUpToBuilder).inclusive = true
            // Example: popUpToContacts called on a builder runs popUpTo("contacts",
            // inclusiveContacts). Navigation then calls inclusiveContacts on a PopUpToBuilder,
            // which sets inclusive to true, so the contacts entry itself is popped too.
            3 -> (value as NavOptionsBuilder).popUpTo("contacts", inclusiveContacts)
            4 -> (value as PopUpToBuilder).inclusive = true
            else -> (value as NavOptionsBuilder).popUpTo("contacts", inclusiveContactsFromKeys)
        }
    }

    companion object {

        @JvmField
        val inclusiveOnboarding = NavGraphActions(1, 0)

        @JvmField
        val popUpToOnboarding = NavGraphActions(1, 1)

        @JvmField
        val inclusiveContacts = NavGraphActions(1, 2)

        @JvmField
        val popUpToContacts = NavGraphActions(1, 3)

        @JvmField
        val inclusiveContactsFromKeys = NavGraphActions(1, 4)

        @JvmField
        val popUpToContactsFromKeys = NavGraphActions(1, 5)
    }
}
