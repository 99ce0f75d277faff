package es.braratra.ccmawebview

import android.annotation.SuppressLint
import android.webkit.WebView
import android.webkit.WebViewClient
import es.braratra.ccmawebview.callbacks.WebViewCallback
import es.braratra.ccmawebview.enums.WebViewContent
import es.braratra.ccmawebview.models.WebViewItem

/**
 * Wraps a WebView that shows web pages of the broadcaster and classifies the links they open.
 */
class CCMAWebView(private val webView: WebView, private val callback: WebViewCallback) {

    init {
        @SuppressLint("SetJavaScriptEnabled")
        webView.settings.javaScriptEnabled = true
    }

    fun addWebViewClient(webViewClient: WebViewClient) {
        webView.webViewClient = webViewClient
    }

    /**
     * The first pattern of WebViewUtils.getMatcherList that matches gives the kind and the ids;
     * with none the link is OTHER. A blank URL cannot be read and reports onHomeWebFailed.
     */
    fun parseUrl(url: String?) {
        if (url.isNullOrBlank()) {
            callback.onHomeWebFailed()
            return
        }
        for ((matcher, content) in WebViewUtils().getMatcherList(url)) {
            if (matcher.matches()) {
                val ids = (1..matcher.groupCount()).mapNotNull { matcher.group(it) }
                callback.onHomeWebClicked(WebViewItem(content, ids, url))
                return
            }
        }
        callback.onHomeWebClicked(WebViewItem(WebViewContent.OTHER, emptyList(), url))
    }
}
