/*
 * Captures every argument of a text composable call and replays it when invoked with a Composer,
 * so the same call can run again later with the same inputs. caseId picks the target: 0 calls
 * TextComposables.basicText, and any other value calls TextComposables.basicTextOverload.
 */
package app.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle

class ComposableRetainer(
    private val text: AnnotatedString,
    private val modifier: Modifier,
    private val style: TextStyle?,
    private val onTextLayout: ((TextLayoutResult) -> Unit)?,
    private val maxLines: Int,
    private val softWrap: Boolean,
    private val overflow: Int,
    private val minLines: Int,
    private val placeholders: Map<*, *>,
    private val flags: Int,
    private val caseId: Int,
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changedFlags: Int) {
        // The incoming changedFlags is not used. Instead the stored flags get bit 1 set and pass
        // through updateChangedFlags, so both targets receive the same adjusted value.
        val changed = updateChangedFlags(flags or 1)
        when (caseId) {
            0 -> TextComposables.basicText(
                text, modifier, style, onTextLayout, maxLines, softWrap,
                overflow, minLines, placeholders, composer, changed,
            )
            else -> TextComposables.basicTextOverload(
                text, modifier, style, onTextLayout, maxLines, softWrap,
                overflow, minLines, placeholders, composer, changed,
            )
        }
    }
}
