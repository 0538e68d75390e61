/*
 * Single-argument lambda with three shared instances. Mode 0 turns an Offset into a Vector2D, mode
 * 1 packs a Vector2D back into an Offset, and mode 2 only checks that the argument is a
 * LayoutResult and returns Unit.
 */
package selection

import animation.Vector2D
import geometry.Offset
import kotlin.jvm.internal.Lambda
import offsets.OffsetMath
import textlayout.LayoutResult

class GeometryLambda(arity: Int, val mode: Int) : Lambda<Any?>(arity), Function1<Any?, Any?> {

    companion object {
        @JvmField
        public val TO_NULLABLE_OFFSET = GeometryLambda(1, 0)
        @JvmField
        public val RECT_TO_OFFSET = GeometryLambda(1, 1)
        @JvmField
        public  val IGNORE = GeometryLambda(1, 2)
    }

    override fun invoke(p1: Any?): Any? {
        return when(mode)
        {
            0 ->
            {
                val original: Long = (p1 as Offset).packedValue
                // Unspecified offsets map to MagnifierDefaults.UNSPECIFIED_VECTOR instead of a
                // vector built from their coordinates.
                if (OffsetMath.isSpecified(original)) {
                    Vector2D(
                        Offset.getX(original),
                        Offset.getY(original)
                    )
                } else {
                    MagnifierDefaults.UNSPECIFIED_VECTOR
                }
            }
            1 ->
            {
                val vector: Vector2D = p1 as Vector2D
                Offset(
                    OffsetMath.pack(vector.v1, vector.v2)
                )
            }
            else -> {
                // The cast throws ClassCastException for anything that is not a LayoutResult.
                p1 as LayoutResult
                Unit
            }
        }
    }
}
