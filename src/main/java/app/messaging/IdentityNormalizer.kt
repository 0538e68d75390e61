package app.messaging

import java.util.Locale

/** An identity code as it is stored and looked up: trimmed, without dashes or spaces, upper-case. */
object IdentityNormalizer {
    fun normalize(code: String): String = code.trim().replace("-", "").replace(" ", "").uppercase(Locale.ROOT)
}
