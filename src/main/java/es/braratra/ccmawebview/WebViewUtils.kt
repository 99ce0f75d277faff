/*
 * Classifies a path by pairing it with a fresh Matcher for every pattern in LibraryConstants, each
 * tagged with the WebViewContent it indicates. The matchers have not run yet, so the caller must
 * call matches() or find() on a key before reading its groups. Several patterns share one content
 * value: two give LIVE and four give PARTICIPATE.
 */
package es.braratra.ccmawebview

import es.braratra.ccmawebview.enums.WebViewContent
import java.util.regex.Matcher
import java.util.regex.Pattern

class WebViewUtils {

    /**
     * Compiles every pattern anew on each call, so no Matcher is shared between calls. mapOf keeps
     * insertion order, so iteration follows this listing. Keys are distinct Matcher objects, so
     * entries mapping to the same content are never merged.
     */
    fun getMatcherList(path: String): Map<Matcher, WebViewContent> {

        return mapOf(
            Pattern.compile(LibraryConstants.PATTERN_VIDEO, LibraryConstants.PATTERN_FLAGS)
                .matcher(path) to WebViewContent.VIDEO,

            Pattern.compile(LibraryConstants.PATTERN_AUDIO, LibraryConstants.PATTERN_FLAGS)
                .matcher(path) to WebViewContent.AUDIO,

            Pattern.compile(LibraryConstants.PATTERN_NEWS, LibraryConstants.PATTERN_FLAGS)
                .matcher(path) to WebViewContent.NEWS,

            Pattern.compile(LibraryConstants.PATTERN_LIVE, LibraryConstants.PATTERN_FLAGS)
                .matcher(path) to WebViewContent.LIVE,

            Pattern.compile(LibraryConstants.PATTERN_LIVE_OCA, LibraryConstants.PATTERN_FLAGS)
                .matcher(path) to WebViewContent.LIVE,

            Pattern.compile(LibraryConstants.PATTERN_PROGRAM, LibraryConstants.PATTERN_FLAGS)
                .matcher(path) to WebViewContent.PROGRAM,

            Pattern.compile(LibraryConstants.PATTERN_PROGRAM_SECTION, LibraryConstants.PATTERN_FLAGS)
                .matcher(path) to WebViewContent.PROGRAM_SECTION,

            Pattern.compile(LibraryConstants.PATTERN_PROGRAM_AZ, LibraryConstants.PATTERN_FLAGS)
                .matcher(path) to WebViewContent.PROGRAM_AZ,

            Pattern.compile(LibraryConstants.PATTERN_PODCAST, LibraryConstants.PATTERN_FLAGS)
                .matcher(path) to WebViewContent.PODCAST,

            Pattern.compile(LibraryConstants.PATTERN_SEARCH, LibraryConstants.PATTERN_FLAGS)
                .matcher(path) to WebViewContent.SEARCH,

            Pattern.compile(LibraryConstants.PATTERN_LOGIN, LibraryConstants.PATTERN_FLAGS)
                .matcher(path) to WebViewContent.LOGIN,

            Pattern.compile(LibraryConstants.PATTERN_MOST_SEEN, LibraryConstants.PATTERN_FLAGS)
                .matcher(path) to WebViewContent.MOST_SEEN,

            Pattern.compile(LibraryConstants.PATTERN_MOST_LISTENED, LibraryConstants.PATTERN_FLAGS)
                .matcher(path) to WebViewContent.MOST_LISTENED,

            Pattern.compile(LibraryConstants.PATTERN_PARTICIPATE_USER_CONTENT, LibraryConstants.PATTERN_FLAGS)
                .matcher(path) to WebViewContent.PARTICIPATE,

            Pattern.compile(LibraryConstants.PATTERN_PARTICIPATE_LIST, LibraryConstants.PATTERN_FLAGS)
                .matcher(path) to WebViewContent.PARTICIPATE,

            Pattern.compile(LibraryConstants.PATTERN_PARTICIPATE_PREGUNTA, LibraryConstants.PATTERN_FLAGS)
                .matcher(path) to WebViewContent.PARTICIPATE,

            Pattern.compile(LibraryConstants.PATTERN_PARTICIPATE_PORRA, LibraryConstants.PATTERN_FLAGS)
                .matcher(path) to WebViewContent.PARTICIPATE,

            Pattern.compile(LibraryConstants.PATTERN_PER_MES_TARD, LibraryConstants.PATTERN_FLAGS)
                .matcher(path) to WebViewContent.PER_MES_TARD,
        )
    }
}
