package ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavHostController

/**
 * The frame around the app's screens (app/ui/MainActivityContentLambda shows it): the Material
 * theme and a full-size surface in the app's background colour. The screens inside navigate with
 * [navController]; the frame itself has no bar that does.
 */
@Composable
fun MainScaffold(navController: NavHostController, content: @Composable () -> Unit) {
    // No colour scheme is passed, so text and controls use MaterialTheme's defaults.
    MaterialTheme {
        // fillMaxSize lets the colour cover the whole window, even behind screens that draw less.
        Surface(modifier = Modifier.fillMaxSize(), color = Color(0xFF0F0817)) {
            content()
        }
    }
}
