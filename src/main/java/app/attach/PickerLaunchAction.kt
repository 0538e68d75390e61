package app.attach

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia
import androidx.compose.runtime.MutableState

class PickerLaunchAction(
    private val resultFlag: ActivityResultLauncher<Any>,
    private val pickedFlag: MutableState<Boolean>,
    private val caseIndex: Int
) : Function0<Unit> {
    override fun invoke() {
        // Every branch clears pickedFlag before launching, so a selection from a previous pick
        // does not linger while the new picker is open.
        when (caseIndex) {
            0 -> {
                pickedFlag.value = false
                val request = PickVisualMediaRequest(PickVisualMedia.ImageOnly)
                resultFlag.launch(request)
            }

            1, -> {
                pickedFlag.value = false
                val request = PickVisualMediaRequest(PickVisualMedia.ImageOnly)
                resultFlag.launch(request)
            }

            else -> {
                pickedFlag.value = false
                // Limits the document picker to PDF and zip files. Both common zip MIME types are
                // listed.
                resultFlag.launch(arrayOf(
                    "application/pdf",
                    "application/zip",
                    "application/x-zip-compressed",
                ))
            }
        }
    }
}
