/*
 * Runs one of three calls on each invoke, chosen by the kind fixed at construction, always passing
 * the stored context and realTerm along with the x_2 receiver.
 */
package app.lambda

import b0.d_2

import h0.x_2
import h0.y_2

import kotlin.jvm.internal.Lambda

import s0.m_2

internal class ContentLambda : Lambda<Unit>, Function2<x_2, Int, Unit> {

    private val kind: Int
    private val context: m_2
    private val realTerm: Int

    constructor(context: m_2, realTerm: Int, ignored: Int) : super(2) {
        this.kind = 0
        this.context = context
        this.realTerm = realTerm
    }

    /**
     * The trailing Byte keeps this signature apart from the three-argument constructor, and only
     * this constructor can set a kind other than 0.
     */
    constructor(context: m_2, realTerm: Int, kind: Int, marker: Byte) : super(2) {
        this.kind = kind
        this.context = context
        this.realTerm = realTerm
    }

    override fun invoke(p1: x_2, i: Int) {
        when (kind) {
            1 -> {
                // Bit 2 is masked out, so i = 6 (6 and 11 = 2) behaves like i = 2 and reaches Z()
                // when G() is true, while i = 3 always takes this branch.
                if (i and 0b1011 != 0b10 || !p1.G()) {
                    p1.e0(1275643833)

                    d_2.b(context, p1, realTerm shr 3 and 0xE)
                    p1.u(false)
                } else {
                    p1.Z()
                }
            }

            0 -> {
                f1.c_2.i(context, realTerm, p1, y_2.O(49))
            }

            else -> {
                d_2.b(context, p1, y_2.O(realTerm or 1))
            }
        }
    }
}
