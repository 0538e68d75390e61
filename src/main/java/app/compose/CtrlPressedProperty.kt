/*
 * Property reference whose get casts its argument to KeyEvent and reads isCtrlPressed from the
 * native Android event; a cast failure throws.
 */
package app.compose

import androidx.compose.ui.input.key.KeyEvent

class CtrlPressedProperty(owner: Class<*>, name: String, signature: String) :
    kotlin.jvm.internal.q_2(owner, name, signature) {
    companion object {
        val instance = CtrlPressedProperty(f1.c_2::class.java, "isCtrlPressed", "isCtrlPressed-ZmokQxo(Landroid/view/KeyEvent;)Z")
    }

    override fun get(o: Any?): Any? = (o as KeyEvent).nativeKeyEvent.isCtrlPressed
}
