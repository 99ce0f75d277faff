/*
 * Holds the shared constants: a click-interval value, one regular expression per recognised path
 * shape, and the flag every pattern is compiled with. Most patterns capture an identifier segment,
 * while the search, login, most-seen, most-listened, participation and per-mes-tard ones only test
 * whether the path fits.
 */
package es.braratra.ccmawebview

import java.util.regex.Pattern

class LibraryConstants {

    companion object {
        const val MINIMUM_TIME_BETWEEN_EACH_CLICK = 500
        const val PATTERN_VIDEO = ".*/video/([^/]+)[/]?.*$"
        const val PATTERN_AUDIO = ".*/audio/([^/]*)/?$"
        const val PATTERN_NEWS = ".*/noticia/([^/]*)/?$"
        const val PATTERN_LIVE = ".*/directe/([^/]*)/?$"
        /**
         * Captures the second segment after /directe/, so "/directe/tv3/oca" gives "oca" as group
         * 1.
         */
        const val PATTERN_LIVE_OCA = ".*/directe/[^/]*/([^/]*)/?.*$"
        const val PATTERN_PROGRAM = ".*/fitxa-programa/([0-9]+)[/]?.*$"
        /**
         * Both groups are numeric, so "/fitxa-programa/seccio/12/34" yields "12" and "34".
         */
        const val PATTERN_PROGRAM_SECTION = ".*/fitxa-programa/seccio/([0-9]+)/([0-9]+)[/]?.*$"
        const val PATTERN_PROGRAM_AZ = ".*/programes/([^/]*)/?.*$"
        const val PATTERN_PODCAST = ".*/podcast/([^/]+)?[/]?.*$"
        const val PATTERN_SEARCH = ".*/cercador/?.*$"
        const val PATTERN_LOGIN = ".*/usuaris/login/?.*$"
        const val PATTERN_MOST_SEEN = ".*/alacarta/mes-vist/?.*$"
        const val PATTERN_MOST_LISTENED = ".*/alacarta/mes-escoltat/?.*$"
        const val PATTERN_PARTICIPATE_USER_CONTENT = ".*/continguts-usuari/[^/]*/?.*$"
        const val PATTERN_PARTICIPATE_LIST = ".*/llista/[^/]*/?.*$"
        const val PATTERN_PARTICIPATE_PREGUNTA = ".*/pregunta/[^/]*/?.*$"
        const val PATTERN_PARTICIPATE_PORRA = ".*/porra/[^/]*/?.*$"
        const val PATTERN_PER_MES_TARD = ".*/usuaris/per-mes-tard/?.*$"
        /**
         * MULTILINE lets $ also match just before a line terminator.
         */
        const val PATTERN_FLAGS = Pattern.MULTILINE
    }
}
