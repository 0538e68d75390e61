/*
 * Runs one of five four-argument callbacks chosen by a fixed kind code: a skippable composable
 * that draws host content, a caching font resolver, an SQLite cursor factory, a navigation
 * destination for the chat screen, and a lazy-list message item. Each kind reads the captured
 * value as a different type, so each kind must be paired with a matching captured object.
 */
package app.render

import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteQuery
import android.graphics.Typeface
import androidx.compose.foundation.layout.SpacingModifiers
import androidx.navigation.compose.NavControllerActionLambda
import app.attach.ChatScreen
import chat.MessageItem
import com.p2p.messenger.domain.model.Message
import core.Unit
import dbprogram.CursorWrapper
import storage.MessageSink
import font.FontFamilyKey
import font.FontResolver
import font.FontResult
import font.FontStyleValue
import font.FontSynthesisValue
import font.FontWeight
import functions.Function4
import kotlin.jvm.internal.Lambda
import layout.ComposeLayout
import modifier.Spacing
import navigation.BackStackEntry
import navigation.NavController
import runtime.ComposeDefaults
import runtime.Composer
import session.BiometricSession
import typography.FontState

/**
 * Arity 4 matches invoke. Any kind other than 0 to 3 falls through to the list-item branch, where
 * captured must be a List of Message.
 */
class DispatchLambda(
    val kind: Int, val captured: Any?,
) : Lambda<Any?>(4), Function4<Any?, Any?, Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? = when (kind) {
        0 -> { // (Float, Float, Composer, Int) -> Unit
            val composer = p3 as Composer
            // The changed flags are masked with 0xb. A result of 2 while the composer is skipping
            // reuses the previous output: flags 2 give 2 and skip, and flags 0 give 0 and draw.
            if (((p4 as Number).toInt() and 0xb) == 2 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                ComposeDefaults.current
                ComposeBridge.drawContent((captured as ComposeHost).content, null, composer, 0, 2)
            }
            Unit.instance
        }
        1 -> { // (FontFamilyKey, FontWeight, FontStyleValue, FontSynthesisValue) -> Typeface
            val st = captured as FontState
            val it = (st.resolver as FontResolver).resolve(
                p1 as FontFamilyKey?,
                p2 as FontWeight,
                (p3 as FontStyleValue).value,
                (p4 as FontSynthesisValue).value,
            )
            // only a null result lands here; it gets a fresh cache entry
            if (it !is FontResult) {
                // The new entry wraps the previous cache value and then replaces it, so entries
                // chain.
                val session = BiometricSession(it, st.cache)
                st.cache = session
                session.value as Typeface
            } else it.value as Typeface
        }
        2 -> { // (SQLiteDatabase, SQLiteCursorDriver, String, SQLiteQuery) -> SQLiteCursor
            val query = p4 as SQLiteQuery?
            (captured as MessageSink).bind(CursorWrapper(query!!))
            SQLiteCursor(p2 as SQLiteCursorDriver?, p3 as String?, query)
        }
        3 -> { // (NavContentScope, BackStackEntry, Composer, Int) -> Unit
            val entry = p2 as BackStackEntry
            // If the arguments or the peerId key are missing, the id falls back to empty.
            val peerId = entry.arguments()?.getString("peerId") ?: ""
            val nc = captured as NavController
            ChatScreen(
                peerId,
                NavControllerActionLambda(nc, 6),
                NavControllerActionLambda(nc, 7),
                null,
                p3 as Composer,
                0,
            )
            Unit.instance
        }
        else -> { // (LazyItemScope, Int, Composer, Int) -> Unit
            val index = (p2 as Number).toInt()
            val composer = p3 as Composer
            val changed = (p4 as Number).toInt()
            // skip when neither the scope nor the index changed
            val dirty = if ((changed and 0xe) == 0) changed or (if (composer.changed(p1)) 4 else 2) else changed
            // Bit 128 can only come from the incoming flags, so flags 0 never skip. With flags 128
            // and nothing changed, dirty becomes 130, then 146, which matches the mask and skips.
            if (((if ((changed and 0x70) == 0) dirty or (if (composer.changedInt(index)) 32 else 16) else dirty) and 0x2db) == 146 &&
                composer.isSkipping()
            ) {
                composer.skipToGroupEnd()
            } else {
                // The index must lie inside the captured list, or the lookup throws.
                val msg = (captured as List<Message>)[index]
                // A 4.0f spacer goes above and below each message.
                ComposeLayout.spacer(
                    composer,
                    SpacingModifiers.spaced(Spacing.root, 4.0f),
                )
                MessageItem(msg, composer, 0)
                ComposeLayout.spacer(
                    composer,
                    SpacingModifiers.spaced(Spacing.root, 4.0f),
                )
            }
            Unit.instance
        }
    }
}
