/*
 * A zero-argument lambda whose invoke does nothing; instance is its shared copy.
 */
package app.ui

import kotlin.jvm.internal.Lambda

class EmptyUnitLambda(arity: Int) : Lambda<Unit>(arity), () -> Unit {

    override fun invoke() = Unit

    companion object {

        @JvmField
        val instance = EmptyUnitLambda(0)
    }
}
