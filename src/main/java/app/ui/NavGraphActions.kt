package app.ui

import kotlin.jvm.internal.Lambda
import r3.e0
import r3.l0_2

class NavGraphActions(arity: Int, private val kind: Int) : Lambda<Unit>(arity), (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            // Even kinds set the flag on l0_2 to true; odd kinds pop back to a route and pass the
            // matching even-kind action as options.
            0 -> (value as l0_2).a = true
            1 -> (value as e0).a("onboarding", inclusiveOnboarding)
            2 -> (value as l0_2).a = true
            3 -> (value as e0).a("contacts", inclusiveContacts)
            4 -> (value as l0_2).a = true
            else -> (value as e0).a("contacts", inclusiveContactsFromKeys)
        }
    }

    companion object {

        /**
         * Each popUpTo action must be paired with the inclusive action declared just before it.
         */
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
