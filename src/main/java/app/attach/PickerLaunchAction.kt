package app.attach

import h0.c1_2

class PickerLaunchAction(
    private val resultFlag: c.i,
    private val pickedFlag: c1_2,
    private val caseIndex: Int
) : Function0<Unit> {
    override fun invoke() {
        // Every branch clears pickedFlag before launching, so a selection from a previous pick
        // does not linger while the new picker is open.
        when (caseIndex) {
            0 -> {
                pickedFlag.value = false
                val request = androidx.activity.result.j_2()
                request.a = e.c_2.a
                resultFlag.F(request)
            }

            1, -> {
                pickedFlag.value = false
                val request = androidx.activity.result.j_2()
                request.a = e.c_2.a
                resultFlag.F(request)
            }

            else -> {
                pickedFlag.value = false
                // Limits the document picker to PDF and zip files. Both common zip MIME types are
                // listed.
                resultFlag.F(arrayOf(
                    "application/pdf",
                    "application/zip",
                    "application/x-zip-compressed",
                ))
            }
        }
    }
}
