/*
 * caseId 0 returns whether offset.b() is above 0, and any other value returns whether offset.b()
 * is below maximum.b(). For example, at offset 0 case 0 gives false.
 */
package app.compose

class ScrollStateCheck(
    private val scrollState: ScrollerPosition,
    private val caseId: Int,
) : () -> Boolean {

    override fun invoke(): Boolean {
        return when (this.caseId) {
            0 -> {
                scrollState.offset.b() > 0f
            }
            else -> {
                scrollState.offset.b() < scrollState.maximum.b()
            }
        }
    }
}
