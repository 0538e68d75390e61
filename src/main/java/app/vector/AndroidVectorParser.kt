/*
 * Reads typed attribute values through a tracked parser and ORs each TypedArray's changing
 * configurations into config, so config ends up covering every array passed through it.
 */
package app.vector

import android.content.res.Resources
import android.content.res.TypedArray
import android.content.res.XmlResourceParser
import android.util.AttributeSet

/**
 * A wrapper around an [XmlResourceParser] that keeps track of the configurations
 * the attributes read through it depend on
 */
internal data class AndroidVectorParser(val xmlParser: XmlResourceParser, var config: Int = 0) {

    fun a(array: TypedArray, name: String, index: Int, defValue: Float): Float {
        // If n2.b_2.c reports false, the default is returned without reading the array, but the
        // array's configurations are still merged.
        val value = if (n2.b_2.c(xmlParser, name)) array.getFloat(index, defValue) else defValue
        d(array.changingConfigurations)
        return value
    }

    fun b(array: TypedArray, name: String, index: Int, defValue: Int): Int {
        val value = if (n2.b_2.c(xmlParser, name)) array.getInt(index, defValue) else defValue
        d(array.changingConfigurations)
        return value
    }

    fun c(
        res: Resources,
        theme: Resources.Theme,
        set: AttributeSet,
        attrs: IntArray
    ): TypedArray {
        val array = theme.obtainStyledAttributes(set, attrs, 0, 0)

        d(array.changingConfigurations)
        return array
    }

    fun d(newConfig: Int) {
        // Bits only accumulate: config 0x1 merged with 0x4 gives 0x5, and this method never clears
        // any.
        config = config or newConfig
    }
}
