/*
 * Page categories the patterns map to; OTHER has no pattern.
 */
package es.braratra.ccmawebview.enums

enum class WebViewContent {
    VIDEO, AUDIO, NEWS, LIVE, PROGRAM, PROGRAM_SECTION, PROGRAM_AZ, LOGIN,
    MOST_SEEN, MOST_LISTENED, SEARCH, PODCAST, PARTICIPATE, PER_MES_TARD,
    OTHER
}
