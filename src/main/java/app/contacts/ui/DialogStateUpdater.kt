/*
 * Hides a dialog and resets its second state. Kind 0 sets that state to an empty string, and every
 * other kind sets it to true.
 */
package app.contacts.ui

import androidx.compose.runtime.MutableState

private fun MutableState<Any?>.setValue(value: Any?) { this.value = value }

class DialogStateUpdater(val visible: MutableState<Any?>, val text: MutableState<Any?>, val kind: Int) : () -> Unit {
	override fun invoke() {
		when (kind) {
		0 -> {
				visible.setValue((false))
				text.setValue((""))
			}
		1 -> {
				visible.setValue((false))
				text.setValue((true))
			}
		2 -> {
				visible.setValue((false))
				text.setValue((true))
			}
		else -> {
				visible.setValue((false))
				text.setValue((true))
			}
	}
		}
}
