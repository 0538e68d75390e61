package app.premium

import h0.c1_2

import kotlin.jvm.internal.Lambda

/**
 * Index 0 selects en, 1 selects pt, and any other value falls through to es.
 */
class LanguageSelectAction(val viewModel: AppNavigator, val state: c1_2, val switchIndex: Int) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() { 
        when (switchIndex) {
            // After the language is set, state is cleared, which presumably closes the chooser
            // that showed these options.
            0 -> { viewModel.setLanguage("en"); state.setValue(false) }
            1 -> { viewModel.setLanguage("pt"); state.setValue(false) }
            else -> { viewModel.setLanguage("es"); state.setValue(false) }
        }
    }
}
