/*
 * Zero-argument function that returns whatever its delegate returns, unchanged.
 */
package app.compose

class DelegatingThunk(
    private val delegate: () -> Any?,
    private val caseId: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        return delegate.invoke()
    }
}
