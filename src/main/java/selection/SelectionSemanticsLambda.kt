/*
 * Semantics block that marks a handle as selection start or end and stores its offset under
 * SelectionKeys.HANDLE_INFO.
 */
package selection

import foundation.HandleType
import kotlin.jvm.internal.Lambda
import semantics.SemanticsReceiver

class SelectionSemanticsLambda(val atStart: Boolean, val offset: Long) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val receiver: SemanticsReceiver = p1 as SemanticsReceiver
        val role =
            SelectionKeys.HANDLE_INFO
        // atStart true gives SelectionStart, false gives SelectionEnd.
        val value = HandleInfo(
            if (atStart) HandleType.SelectionStart else HandleType.SelectionEnd,
            offset
        )
        receiver.set( role, value)
        return Unit
    }

}
