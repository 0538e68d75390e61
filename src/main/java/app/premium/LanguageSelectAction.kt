package app.premium

import androidx.compose.runtime.MutableState

import kotlin.jvm.internal.Lambda

/**
 * Index 0 selects en, 1 selects pt, and any other value falls through to es.
 */
class LanguageSelectAction(val viewModel: AppNavigator, val state: MutableState<Boolean>, val switchIndex: Int) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() { 
        when (switchIndex) {
            // After the language is set, state is cleared, which presumably closes the chooser
            // that showed these options.
            0 -> { viewModel.setLanguage("en"); state.value = false }
            1 -> { viewModel.setLanguage("pt"); state.value = false }
            else -> { viewModel.setLanguage("es"); state.value = false }
        }
    }
}
