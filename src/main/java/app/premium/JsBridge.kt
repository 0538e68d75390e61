/*
 * Lets page JavaScript hand over a token, which is reposted to the WebView's UI thread before
 * listener and navState run.
 */
package app.premium

import android.webkit.JavascriptInterface
import android.webkit.WebView

class JsBridge(val webView: WebView, val listener: (String) -> Unit, val navState: () -> Unit) {
    @JavascriptInterface 
    fun onTokenReceived(token: String) { webView.post { listener(token); navState() } }
}
