package app.premium

import androidx.compose.runtime.MutableState

import kotlin.jvm.internal.Lambda

/**
 * Index 0 selects en, 1 selects pt, and any other value falls through to es.
 */
class LanguageSelectAction(val viewModel: AppNavigator, val menuExpanded: MutableState<Boolean>, val languageIndex: Int) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() { 
        when (languageIndex) {
            // After the language is set, menuExpanded is cleared, which closes the language menu.
            0 -> { viewModel.setLanguage("en"); menuExpanded.value = false }
            1 -> { viewModel.setLanguage("pt"); menuExpanded.value = false }
            else -> { viewModel.setLanguage("es"); menuExpanded.value = false }
        }
    }
}
