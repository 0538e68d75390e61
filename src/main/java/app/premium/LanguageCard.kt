/*
 * Shows a clickable row with the current app language, plus a dropdown of language choices.
 * Tapping the row sets the shared expanded state to true, and dismissing the menu sets it to
 * false. The language label is worked out again on every composition. It uses the app-level locale
 * list from AppCompatDelegate and falls back to the first configuration locale only when that list
 * is empty.
 */
package app.premium

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.p2p.boo.R

@Composable
fun ColumnScope.LanguageCard(
    expanded     : MutableState<Boolean>,
    labelColor   : Color,
    ctx          : Context,
    languageController: LanguageController
) {
    Column(modifier = Modifier.padding(16.dp)) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { expanded.value = true },
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Column {
                Text(text = stringResource(R.string.language),
                    color = Color.White,
                    fontWeight = FontWeight.Medium)
                // toLanguageTags returns a comma-separated tag list, so startsWith checks only the
                // first tag. For example, "es-MX,en" gives the Spanish label.
                val tags = AppCompatDelegate.getApplicationLocales().toLanguageTags()
                val current = ctx.resources.configuration.locales[0].language
                // An empty application locale list means the system locale is in effect.
                val lang = when {
                    // Explicit app locales win over the system one. Tags "" with current "pt"
                    // gives Portuguese, but tags "en" with current "pt" gives English. Any other
                    // first tag, such as "fr", also falls through to the English label.
                    tags.startsWith("pt") || (tags.isEmpty() && current.startsWith("pt")) ->
                        stringResource(R.string.lang_pt)
                    tags.startsWith("es") || (tags.isEmpty() && current.startsWith("es")) ->
                        stringResource(R.string.lang_es)
                    else -> stringResource(R.string.lang_en)
                }
                Text(text = lang, color = labelColor, fontSize = 12.sp)
            }
            Icon(
                imageVector = Icons.Default.ArrowDropDown,
                contentDescription = null,
                tint = Color.White
            )
        }
        // Whether the menu shows depends only on expanded, so it opens from the row click and
        // closes on dismissal.
        DropdownMenu(
            expanded = expanded.value,
            onDismissRequest = { expanded.value = false },
            modifier = Modifier.background(Color(0xFF1E132B), RectangleShape)
        ) {
            // The items get the same expanded state as the row and the menu.
            LanguageMenuItems(languageController, expanded)
        }
    }
}
