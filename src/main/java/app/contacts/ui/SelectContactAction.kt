/*
 * Assigns the captured contact to the captured target when invoked. Every variant does the same
 * single assignment, so the variant number does not change behaviour, and a null contact clears
 * the target.
 */
package app.contacts.ui

import androidx.compose.runtime.MutableState
import com.p2p.messenger.domain.model.Contact
import kotlin.jvm.internal.Lambda

/** Stores the contact in the target state. */
class SelectContactAction(
    @JvmField val contact: Contact?,
    @JvmField val target: MutableState<Contact?>,
    @JvmField val variant: Int,
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        when (variant) {
            0 -> {
                target.value = contact
                return
            }
            1 -> {
                target.value = contact
                return
            }
            else -> {
                target.value = contact
                return
            }
        }
    }
}
