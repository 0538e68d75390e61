/*
 * Starts a picker through one shared launcher, choosing its input by caseIndex: 0 and 1 send the
 * same image-only PickVisualMediaRequest, and any other index sends an array of PDF and ZIP MIME
 * types.
 */
package app.attach

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia
import androidx.compose.runtime.MutableState

class PickerLaunchAction(
    private val launcher: ActivityResultLauncher<Any>,
    private val menuExpanded: MutableState<Boolean>,
    private val caseIndex: Int
) : Function0<Unit> {
    override fun invoke() {
        // Every branch closes the attach menu before launching.
        when (caseIndex) {
            0 -> {
                menuExpanded.value = false
                val request = PickVisualMediaRequest(PickVisualMedia.ImageOnly)
                launcher.launch(request)
            }

            1, -> {
                menuExpanded.value = false
                val request = PickVisualMediaRequest(PickVisualMedia.ImageOnly)
                launcher.launch(request)
            }

            else -> {
                menuExpanded.value = false
                // Because the launcher is typed Any, it accepts either input, but the contract it
                // was registered with must accept this array.
                launcher.launch(arrayOf(
                    "application/pdf",
                    "application/zip",
                    "application/x-zip-compressed",
                ))
            }
        }
    }
}
