package app.messaging

import app.common.normalizePeerId

/** An identity code as it is stored and looked up: the app's one normaliser, under the name the repositories use. */
object IdentityNormalizer {
    /**
     * Storage and lookups must both go through this, or one peer ends up under two different keys.
     */
    fun normalize(code: String): String = code.normalizePeerId()
}
