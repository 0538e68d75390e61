/*
 * Wraps a compiled Pattern, and its toString returns the pattern's source string.
 */
package app.regex

import java.io.Serializable
import java.util.regex.Pattern

class Regex(pattern: String) : Serializable {
    val pattern: Pattern = Pattern.compile(pattern)

    override fun toString(): String {
        val s = pattern.toString()
        return s
    }
}
