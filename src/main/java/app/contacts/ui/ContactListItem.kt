/*
 * Builds one entry of a lazy list: it reads the contact at the given index, prepares four click
 * callbacks, passes them to ScreenComposables.contactListItem and then makes a b1_2.c call beneath
 * it. Each callback lives in its own composer group and is read with rememberedValue. It is
 * rebuilt only when the slot is empty or a captured input changed, so recompositions reuse the
 * same instances. Three callbacks are SelectContactAction instances that write the contact into
 * selectedContact, searchText or showDeleteDialog. The fourth is built from the navigation
 * controller and the contact.
 */
package app.contacts.ui

import androidx.compose.material3.b1_2
import com.p2p.messenger.domain.model.Contact
import core.UnitResult
import functions.Callback0
import functions.Callback4
import graphics.Colors
import kotlin.jvm.internal.Lambda
import lazy.ItemScope
import navigation.NavigationController
import runtime.ComposerDefaults
import runtime.GroupComposer
import runtime.MutableValue
import screens.ScreenComposables
import ui.EmptyModifier

/** Item content of the contacts list: one contact row followed by a divider. */
class ContactListItem(
    @JvmField val contacts: ArrayList<*>,
    @JvmField val navController: NavigationController,
    @JvmField val selectedContact: MutableValue,
    @JvmField val searchText: MutableValue,
    @JvmField val showDeleteDialog: MutableValue,
) : Lambda<Any?>(4), Callback4 {

    override fun invoke(o1: Any?, o2: Any?, o3: Any?, o4: Any?): Any? {
        val scope = o1 as ItemScope
        val index = (o2 as Number).toInt()
        val composer = o3 as GroupComposer
        val flags = (o4 as Number).toInt()
        var dirty: Int
        // If the scope bits of flags are unset (flags and 0xe is 0), the composer is asked whether
        // scope changed, and 4 or 2 is merged in.
        if ((flags and 0xe) == 0) {
            dirty = (if (composer.changed(scope)) 4 else 2) or flags
        } else {
            dirty = flags
        }
        // The index bits are filled the same way with 32 or 16, and the item skips only if the
        // merged word masked with 0x2db equals 146. For example, flags 0 with scope and index
        // unchanged gives 18, which masks to 18, so the item recomposes.
        if (((if ((flags and 0x70) == 0) dirty or (if (composer.changedInt(index)) 32 else 16) else dirty) and 0x2db) == 146
            && composer.isSkipping()) {
            composer.skipGroup()
        } else {
            val contact = this.contacts.get(index) as Contact
            composer.startGroup(-1906506641)
            val navController = this.navController
            val changed = composer.changed(navController) or composer.changed(contact)
            var openAction = composer.rememberedValue()
            val empty = ComposerDefaults.EMPTY
            // ComposerDefaults.EMPTY marks a slot that was never written, so the first composition
            // always builds the callback.
            if (changed || openAction === empty) {
                openAction = androidx.navigation.compose.j_2(3, navController, contact)
                composer.updateRememberedValue(openAction)
            }
            val onOpen = openAction as Callback0
            composer.endGroup(false)
            composer.startGroup(-1906506560)
            // The next three callbacks are keyed only on the contact, so a new state holder on its
            // own keeps the old instance.
            val changedForSelect = composer.changed(contact)
            var selectAction = composer.rememberedValue()
            if (changedForSelect || selectAction === empty) {
                selectAction = SelectContactAction(contact, this.selectedContact, 0)
                composer.updateRememberedValue(selectAction)
            }
            val onSelect = selectAction as Callback0
            composer.endGroup(false)
            composer.startGroup(-1906506492)
            val changedForSearch = composer.changed(contact)
            var searchAction = composer.rememberedValue()
            if (changedForSearch || searchAction === empty) {
                searchAction = SelectContactAction(contact, searchText, 1)
                composer.updateRememberedValue(searchAction)
            }
            val onSearch = searchAction as Callback0
            composer.endGroup(false)
            composer.startGroup(-1906506420)
            val changedForDelete = composer.changed(contact)
            var deleteAction = composer.rememberedValue()
            if (changedForDelete || deleteAction === empty) {
                deleteAction = SelectContactAction(contact, showDeleteDialog, 2)
                composer.updateRememberedValue(deleteAction)
            }
            val onDelete = deleteAction as Callback0
            composer.endGroup(false)
            ScreenComposables.contactListItem(contact, onOpen, onSelect, onSearch, onDelete, composer, 0)
            val dividerColor = Colors.withAlpha(0.05f, Colors.FOREGROUND)
            b1_2.c(androidx.compose.foundation.layout.a_2.n(EmptyModifier.INSTANCE, 88f, 0.0f, 24f, 0.0f, 10), 0.0f,
                dividerColor, composer, 390)
        }
        return UnitResult.INSTANCE
    }
}
