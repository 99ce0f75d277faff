package es.braratra.ccmawebview.models

import es.braratra.ccmawebview.enums.WebViewContent

/**
 * A classified link: its kind, the ids its pattern captured, in order, and the URL itself.
 */
data class WebViewItem(
    val webViewContent: WebViewContent,
    val ids: List<String>,
    val url: String
)
