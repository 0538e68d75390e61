package app.premium

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import com.p2p.boo.R

/**
 * Held as object values, so TopAppBar gets the same lambda instances on every recomposition.
 */
object PremiumComposables {
    val title: @Composable () -> Unit = {
        Text(stringResource(R.string.activate_premium_title), color = Color.White)
    }

    val backIcon: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null, tint = Color.White)
    }
}

/**
 * The premium purchase page: a top bar with the title and a back button over a WebView of [url].
 * The page hands a purchase token to JavaScript's `Android.onTokenReceived(token)`; JsBridge passes
 * it to [onToken] and then goes back with [onBack].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PremiumScreen(url: String, onToken: (String) -> Unit, onBack: () -> Unit) {
    Scaffold(
        topBar = {
            TopAppBar(
                title = PremiumComposables.title,
                navigationIcon = { IconButton(onClick = onBack, content = PremiumComposables.backIcon) },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = Color(0xFF0F0817))
            )
        }
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .background(Color(0xFF050505), RectangleShape)
        ) {
            // The page is rebuilt when the locale changes, so it follows the app's language.
            val language = LocalConfiguration.current.locales[0].language
            // The factory captures every key, so a change in any of them yields a new factory with
            // the current callbacks and URL.
            val factory = remember(onToken, onBack, url, language) { premiumPageFactory(url, language, onToken, onBack) }
            AndroidView(factory = factory, modifier = Modifier.fillMaxSize())
        }
    }
}

/** The purchase page, on the sync server (the licence host; setting boo.sync.url as PremiumManager reads it). */
fun premiumPageUrl(): String = System.getProperty("boo.sync.url", "https://sync-server.example") + "/premium.php"

/** Builds the page's WebView: JavaScript on, JsBridge as `Android`, [url] loaded with `lang=<language>`. */
@SuppressLint("SetJavaScriptEnabled")
private fun premiumPageFactory(url: String, language: String, onToken: (String) -> Unit, onBack: () -> Unit): (Context) -> View = { context ->
    WebView(context).apply {
        // The page needs JavaScript to call the Android bridge at all.
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        // A plain WebViewClient keeps link navigation inside this WebView rather than handing it
        // to another app.
        webViewClient = WebViewClient()
        // The name must match the page's calls to Android.onTokenReceived.
        addJavascriptInterface(JsBridge(this, onToken, onBack), "Android")
        // The language joins an existing query with '&' or starts one with '?'. For example,
        // ".../premium.php" becomes ".../premium.php?lang=pt".
        loadUrl(url + (if ('?' in url) "&" else "?") + "lang=" + language)
    }
}
