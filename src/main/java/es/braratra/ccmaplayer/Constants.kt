/*
 * Holds compile-time constants shared across the app: URL templates with placeholder tokens, live
 * channel and resolution names, timing delays, cast MIME types, and Comscore label keys and
 * values. The Comscore keys and values are imported by ComscoreStreamingManager to build the
 * metadata maps it sets on each asset, and ComscoreAsset uses them to read and filter the parsed
 * JSON.
 */
package es.braratra.ccmaplayer

/**
 * Constantes utilizadas por la aplicación.
 */
object Constants {
    const val WEBVIEW_JS_ADOBE = "javascript:window.s.visitorID = "

    const val WEBVIEW_COMPONENT = "tvcMobileApp"
    const val TABLET_PARAM_NAME = "tablet"
    const val MOBILE_PARAM_NAME = "mobil"
    /**
     * Contains the literal tokens $(id) and $(device), which are exactly the strings held by
     * URL_PARAM_ID and URL_PARAM_DEVICE below.
     */
    const val DEFAULT_MVP_URL =
        "https://www.video.example/video/app/embed/\$(id)/?app=app\$(device)_tv3"
    const val DEFAULT_MEDIA_JSP_URL =
        "https://media.video.example/pvideo/media.jsp?media=video&idint=\$(idint)" +
                "&profile=app\$(device)-v2_tv3&versio=0&default=true&format=hdm"

    /**
     * The backslash stops Kotlin string interpolation, so each value is the literal text $(...)
     * that appears in the two URL templates above.
     */
    const val URL_PARAM_IDINT = "\$(idint)"
    const val URL_PARAM_ID = "\$(id)"
    const val URL_PARAM_DEVICE = "\$(device)"

    const val LIVE_ESPANYA = "ESPANYA"
    const val LIVE_TOTS = "TOTS"

    const val RESOLUTION_720P = "720p"
    const val RESOLUTION_480P = "480p"
    const val RESOLUTION_DASH = "DASH"

    /**
     * Both delays are in milliseconds.
     */
    const val TIME_MILLIS_DISABLE_DOUBLE_CLICK = 500L
    const val DELAY_MILLIS_SHOWING_BACK_MENU = 4000L

    /**
     * CAST_M3U8_EXTENSION is the file suffix that pairs with the HLS MIME type.
     */
    const val CAST_M3U8 = "application/x-mpegURL"
    const val CAST_MP4 = "video/mp4"
    const val CAST_M3U8_EXTENSION = ".m3u8"

    const val ADOBE_KEY_APP_TERMINATION = ".app"

    // Comscore customer C2 param name
    const val COMSCORE_LABEL_C2 = "c2"
    /**
     * ComscoreAsset removes this key from the parsed metadata map, so it is never passed on as a
     * label.
     */
    const val COMSCORE_CS_UCFR = "cs_ucfr"

    // Comscore mandatory labels
    const val COMSCORE_LABEL_TV_AIRDATE = "ns_st_tdt"
    const val COMSCORE_LABEL_TV_AIRTIME = "ns_st_tm"
    const val COMSCORE_LABEL_UNIQUE_CONTENT = "ns_st_ci"
    const val COMSCORE_LABEL_TYPE_STREAM = "ns_st_ty"
    const val COMSCORE_LABEL_STATION_CODE = "ns_st_stc"
    const val COMSCORE_LABEL_ASSET_LENGTH = "ns_st_cl"

    // Comscore required audio-video label params
    const val COMSCORE_LABEL_LIVE = "ns_st_li"
    const val COMSCORE_LABEL_ADVERTISEMENT_FLAG = "ns_st_ad"
    const val COMSCORE_LABEL_CLASSIFICATION_TYPE = "ns_st_ct"
    const val COMSCORE_VALUE_ADVERTISEMENT_FLAG_OTHER = "1" // Other value
    const val COMSCORE_VALUE_ADVERTISEMENT_FLAG_PRE = "pre-roll"
    const val COMSCORE_VALUE_ADVERTISEMENT_FLAG_MID = "mid-roll"
    const val COMSCORE_VALUE_ADVERTISEMENT_FLAG_POST = "post-roll"
    const val COMSCORE_VALUE_CLASSIFICATION_TYPE_AD_OTHER = "va00" // Other advertisement
    const val COMSCORE_VALUE_CLASSIFICATION_TYPE_AD_PRE = "va11" // Pre-roll VOD advertisement/digital
    const val COMSCORE_VALUE_CLASSIFICATION_TYPE_AD_MID = "va12" // Mid-roll VOD advertisement/digital
    const val COMSCORE_VALUE_CLASSIFICATION_TYPE_AD_POST = "va13" // Post-roll VOD advertisement/digital
    const val COMSCORE_VALUE_CLASSIFICATION_TYPE_AD_LIVE = "va21" // Live advertisement/digital
    const val COMSCORE_VALUE_CLASSIFICATION_TYPE_CONTENT_OTHER = "vc00" // Other content
    const val COMSCORE_VALUE_CLASSIFICATION_TYPE_CONTENT_SHORT = "vc11" // On Demand Short Form Clip
    const val COMSCORE_VALUE_CLASSIFICATION_TYPE_CONTENT_LONG = "vc12" // On Demand (Full Episode, Live) Long Form Video
    const val COMSCORE_VALUE_CLASSIFICATION_TYPE_CONTENT_LIVE = "vc13" // Live
}
