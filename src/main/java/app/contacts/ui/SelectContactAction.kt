package app.contacts.ui

import com.p2p.messenger.domain.model.Contact
import core.UnitResult
import functions.Callback0
import kotlin.jvm.internal.Lambda
import runtime.MutableValue

/** Stores the contact in the target state. */
class SelectContactAction(
    @JvmField val contact: Contact?,
    @JvmField val target: MutableValue,
    @JvmField val variant: Int,
) : Lambda<Any?>(0), Callback0 {

    /**
     * Every variant stores the same contact. The variant only makes instances distinct, as the
     * list creates one per target state.
     */
    override fun invoke(): Any? {
        when (variant) {
            0 -> {
                target.value = contact
                return UnitResult.INSTANCE
            }
            1 -> {
                target.value = contact
                return UnitResult.INSTANCE
            }
            else -> {
                target.value = contact
                return UnitResult.INSTANCE
            }
        }
    }
}
