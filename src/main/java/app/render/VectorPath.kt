/*
 * Holds the drawing attributes of one vector path and gives it value equality. Two paths with the
 * same name, path data, fill, stroke and trim settings compare and hash alike. equals and hashCode
 * cover the same fourteen properties, so paths that are equal always produce the same hash.
 */
package app.render

import graphics.VectorBrush

class VectorPath(
    val name: String,
    val pathData: List<*>,
    val fillType: Int,
    val fill: VectorBrush?,
    val fillAlpha: Float,
    val stroke: VectorBrush?,
    val strokeAlpha: Float,
    val strokeWidth: Float,
    val strokeCap: Int,
    val strokeJoin: Int,
    val strokeMiterLimit: Float,
    val trimPathStart: Float,
    val trimPathEnd: Float,
    val trimPathOffset: Float,
) : VectorNode() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact runtime class check rejects null and every other kind of vector node.
        if (other == null || VectorPath::class.java != other.javaClass) return false
        other as VectorPath
        if (name != other.name) return false
        if (fill != other.fill) return false
        if (fillAlpha != other.fillAlpha) return false
        if (stroke != other.stroke) return false
        if (strokeAlpha != other.strokeAlpha) return false
        if (strokeWidth != other.strokeWidth) return false
        if (strokeCap != other.strokeCap) return false
        if (strokeJoin != other.strokeJoin) return false
        if (strokeMiterLimit != other.strokeMiterLimit) return false
        if (trimPathStart != other.trimPathStart) return false
        if (trimPathEnd != other.trimPathEnd) return false
        if (trimPathOffset != other.trimPathOffset) return false
        if (fillType != other.fillType) return false
        // The path data is compared last, element by element, so that comparison runs only after
        // every scalar and brush check has passed.
        if (pathData != other.pathData) return false
        return true
    }

    override fun hashCode(): Int {
        // Each step multiplies the running total by 31 before adding the next field, so field
        // order matters. After two steps, with name hash h and path hash p, the result is 31*h +
        // p. A null fill or stroke adds 0.
        var result = name.hashCode()
        result = 31 * result + pathData.hashCode()
        result = 31 * result + (fill?.hashCode() ?: 0)
        result = 31 * result + fillAlpha.hashCode()
        result = 31 * result + (stroke?.hashCode() ?: 0)
        result = 31 * result + strokeAlpha.hashCode()
        result = 31 * result + strokeWidth.hashCode()
        result = 31 * result + strokeCap.hashCode()
        result = 31 * result + strokeJoin.hashCode()
        result = 31 * result + strokeMiterLimit.hashCode()
        result = 31 * result + trimPathStart.hashCode()
        result = 31 * result + trimPathEnd.hashCode()
        result = 31 * result + trimPathOffset.hashCode()
        result = 31 * result + fillType.hashCode()
        return result
    }
}
