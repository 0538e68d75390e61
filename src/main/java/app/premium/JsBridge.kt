package app.premium

import android.webkit.JavascriptInterface
import android.webkit.WebView

import androidx.navigation.compose.u_2

/**
 * Methods marked for JavaScript run off the main thread, so the token is posted to the web view's
 * thread before the listener sees it.
 */
class JsBridge(val webView: WebView, val listener: r3.o_2, val navState: u_2) {
    @JavascriptInterface 
    fun onTokenReceived(token: String) { webView.post(androidx.emoji2.text.l_2(listener, token, navState, 1)) }
}
