package app.contacts.ui

import h0.c1_2

/**
 * Each kind hides the dialog; kind 0 also clears the text, the others set it to true.
 */
class DialogStateUpdater(val visible: c1_2, val text: c1_2, val kind: Int) : () -> Unit {
	override fun invoke() {
		when (kind) {
		0 -> {
				visible.setValue((false))
				text.setValue((""))
			}
		1 -> {
				val gradientBrush = app.attach.gradientBrush
				visible.setValue((false))
				text.setValue((true))
			}
		2 -> {
				val gradientBrush = app.attach.gradientBrush
				visible.setValue((false))
				text.setValue((true))
			}
		else -> {
				val gradientBrush = app.attach.gradientBrush
				visible.setValue((false))
				text.setValue((true))
			}
	}
		}
}
