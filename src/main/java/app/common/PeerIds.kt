package app.common

import java.util.Locale

/** Strips dashes and spaces and upper-cases an identity code (AppComposables.normalizeIdentityCode). */
fun String.normalizePeerId(): String =
    // Locale.ROOT keeps upper-casing independent of the device locale.
    trim().replace("-", "").replace(" ", "").uppercase(Locale.ROOT)

/** Formats an identity code in dash-separated groups of four (AppComposables.formatIdentityCode). */
fun String.formatForNetwork(): String {
    // Example: "ab cd-ef12 3" normalises to "ABCDEF123" and formats as "ABCD-EF12-3"; the last
    // group may be shorter than four.
    val normalized = normalizePeerId()
    // A normalized code shorter than 4 characters is returned as is, without any dash.
    return if (normalized.length >= 4) normalized.chunked(4).joinToString("-") else normalized
}
