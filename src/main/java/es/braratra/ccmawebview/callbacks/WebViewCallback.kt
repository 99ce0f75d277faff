package es.braratra.ccmawebview.callbacks

import es.braratra.ccmawebview.models.WebViewItem

/**
 * Receives the links that a page of CCMAWebView opens, once classified.
 */
interface WebViewCallback {
    fun onHomeWebClicked(webViewItem: WebViewItem)
    fun onHomeWebFailed()
}
