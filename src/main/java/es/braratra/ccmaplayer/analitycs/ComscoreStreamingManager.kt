/*
 * Wraps one Comscore StreamingAnalytics playback session and turns player events into asset
 * metadata and play, pause and end notifications. The constructor opens the session, and a state
 * field records whether the current asset is an ad, content, or nothing yet. createAdAsset builds
 * ad metadata from a few stored values plus the ad slot. createContentAsset copies the stored
 * values, fills in defaults, and can replace the stored values. trackVideoContent sets a content
 * asset before notifying play whenever the current asset is not content, while trackVideoAd sends
 * notifications only while an ad asset is current.
 */
package es.braratra.ccmaplayer.analitycs

import android.text.TextUtils
import com.comscore.streaming.StreamingAnalytics
import es.braratra.ccmaplayer.Constants.COMSCORE_LABEL_ADVERTISEMENT_FLAG
import es.braratra.ccmaplayer.Constants.COMSCORE_LABEL_ASSET_LENGTH
import es.braratra.ccmaplayer.Constants.COMSCORE_LABEL_C2
import es.braratra.ccmaplayer.Constants.COMSCORE_LABEL_CLASSIFICATION_TYPE
import es.braratra.ccmaplayer.Constants.COMSCORE_LABEL_LIVE
import es.braratra.ccmaplayer.Constants.COMSCORE_LABEL_STATION_CODE
import es.braratra.ccmaplayer.Constants.COMSCORE_LABEL_TV_AIRDATE
import es.braratra.ccmaplayer.Constants.COMSCORE_LABEL_TV_AIRTIME
import es.braratra.ccmaplayer.Constants.COMSCORE_LABEL_TYPE_STREAM
import es.braratra.ccmaplayer.Constants.COMSCORE_LABEL_UNIQUE_CONTENT
import es.braratra.ccmaplayer.Constants.COMSCORE_VALUE_ADVERTISEMENT_FLAG_MID
import es.braratra.ccmaplayer.Constants.COMSCORE_VALUE_ADVERTISEMENT_FLAG_OTHER
import es.braratra.ccmaplayer.Constants.COMSCORE_VALUE_ADVERTISEMENT_FLAG_POST
import es.braratra.ccmaplayer.Constants.COMSCORE_VALUE_ADVERTISEMENT_FLAG_PRE
import es.braratra.ccmaplayer.Constants.COMSCORE_VALUE_CLASSIFICATION_TYPE_AD_LIVE
import es.braratra.ccmaplayer.Constants.COMSCORE_VALUE_CLASSIFICATION_TYPE_AD_MID
import es.braratra.ccmaplayer.Constants.COMSCORE_VALUE_CLASSIFICATION_TYPE_AD_OTHER
import es.braratra.ccmaplayer.Constants.COMSCORE_VALUE_CLASSIFICATION_TYPE_AD_POST
import es.braratra.ccmaplayer.Constants.COMSCORE_VALUE_CLASSIFICATION_TYPE_AD_PRE
import es.braratra.ccmaplayer.Constants.COMSCORE_VALUE_CLASSIFICATION_TYPE_CONTENT_LIVE
import es.braratra.ccmaplayer.Constants.COMSCORE_VALUE_CLASSIFICATION_TYPE_CONTENT_LONG
import es.braratra.ccmaplayer.Constants.COMSCORE_VALUE_CLASSIFICATION_TYPE_CONTENT_OTHER
import es.braratra.ccmaplayer.Constants.COMSCORE_VALUE_CLASSIFICATION_TYPE_CONTENT_SHORT

/**
 * Gestor de [StreamingAnalytics] de Comscore para relacionarlo con el player.
 *
 */
class ComscoreStreamingManager(
        private val customerC2: String,
        private var values: HashMap<String, String>) {

    /**
     * Position of an ad within playback. In createAdAsset it selects the ad flag and, for non-live
     * video, the classification code.
     */
    enum class MediaPlayerAd { PRE, MID, POST }

    // Representa del estado del player
    enum class MediaPlayerAction { PLAY, PAUSE, END }

    // Representa el tipo de video asset que uno ha creado
    enum class MediaPlayerAsset { AD, CONTENT, NONE }

    private val streamingAnalytics: StreamingAnalytics = StreamingAnalytics()
    /**
     * Kind of asset last passed to setAsset. It is NONE until the first create call, and the track
     * methods read it to decide whether to re-create the content asset or to drop ad events.
     */
    private var mediaPlayerAsset: MediaPlayerAsset

    /**
     * Opens the playback session once per manager, so every asset and notification from this
     * instance goes to the same session.
     */
    init {
        streamingAnalytics.createPlaybackSession()
        mediaPlayerAsset = MediaPlayerAsset.NONE
    }

    /**
     * Copies only the content id, station code, air date and air time from values, and only when
     * present, so no other content labels reach the ad asset. Example: MID with isLive true gives
     * flag mid-roll and classification va21; with isLive false it gives va12.
     */
    fun createAdAsset(adType: MediaPlayerAd, duration: Int, isLive: Boolean) {
        val map = HashMap<String, String?>()
        map[COMSCORE_LABEL_C2] = customerC2
        map[COMSCORE_LABEL_ASSET_LENGTH] = duration.toString()
        if (values.containsKey(COMSCORE_LABEL_UNIQUE_CONTENT)) {
            map[COMSCORE_LABEL_UNIQUE_CONTENT] = values[COMSCORE_LABEL_UNIQUE_CONTENT]
        }
        if (values.containsKey(COMSCORE_LABEL_STATION_CODE)) {
            map[COMSCORE_LABEL_STATION_CODE] = values[COMSCORE_LABEL_STATION_CODE]
        }
        if (values.containsKey(COMSCORE_LABEL_TV_AIRDATE)) {
            map[COMSCORE_LABEL_TV_AIRDATE] = values[COMSCORE_LABEL_TV_AIRDATE]
        }
        if (values.containsKey(COMSCORE_LABEL_TV_AIRTIME)) {
            map[COMSCORE_LABEL_TV_AIRTIME] = values[COMSCORE_LABEL_TV_AIRTIME]
        }

        when (adType) {
            MediaPlayerAd.PRE -> {
                map[COMSCORE_LABEL_ADVERTISEMENT_FLAG] =
                        COMSCORE_VALUE_ADVERTISEMENT_FLAG_PRE
                map[COMSCORE_LABEL_CLASSIFICATION_TYPE] =
                        if (isLive) COMSCORE_VALUE_CLASSIFICATION_TYPE_AD_LIVE
                        else
                            COMSCORE_VALUE_CLASSIFICATION_TYPE_AD_PRE
            }
            MediaPlayerAd.MID -> {
                map[COMSCORE_LABEL_ADVERTISEMENT_FLAG] =
                        COMSCORE_VALUE_ADVERTISEMENT_FLAG_MID
                map[COMSCORE_LABEL_CLASSIFICATION_TYPE] =
                        if (isLive) COMSCORE_VALUE_CLASSIFICATION_TYPE_AD_LIVE
                        else COMSCORE_VALUE_CLASSIFICATION_TYPE_AD_MID
            }
            MediaPlayerAd.POST -> {
                map[COMSCORE_LABEL_ADVERTISEMENT_FLAG] =
                        COMSCORE_VALUE_ADVERTISEMENT_FLAG_POST
                map[COMSCORE_LABEL_CLASSIFICATION_TYPE] =
                        if (isLive) COMSCORE_VALUE_CLASSIFICATION_TYPE_AD_LIVE
                        else COMSCORE_VALUE_CLASSIFICATION_TYPE_AD_POST
            }
            else -> {
                map[COMSCORE_LABEL_ADVERTISEMENT_FLAG] =
                        COMSCORE_VALUE_ADVERTISEMENT_FLAG_OTHER
                map[COMSCORE_LABEL_CLASSIFICATION_TYPE] = COMSCORE_VALUE_CLASSIFICATION_TYPE_AD_OTHER
            }
        }

        // Switching the state to AD enables trackVideoAd and makes the next content PLAY re-create
        // the content asset.
        streamingAnalytics.playbackSession.setAsset(map)
        mediaPlayerAsset = MediaPlayerAsset.AD
    }

    /**
     * A non-null argument replaces the stored values for this call and for later ones, including
     * the automatic call from trackVideoContent. The map is a copy, so defaults added here never
     * reach values, and keys already present in values win over every default.
     */
    fun createContentAsset(contentValues: HashMap<String, String>? = null) {
        if (contentValues != null) {
            values = contentValues
        }
        val map = HashMap<String, String>(values)
        map[COMSCORE_LABEL_C2] = customerC2
        // Fixed fallback length, used when the metadata carries none.
        if (!map.containsKey(COMSCORE_LABEL_ASSET_LENGTH)) {
            map[COMSCORE_LABEL_ASSET_LENGTH] = "20000"
        }
        // Classification is derived only when it is absent. For ns_st_li "1" it becomes vc13. For
        // "0" with ns_st_ty "0001" it becomes vc12, and for "0" with any other or missing ns_st_ty
        // it becomes vc11. With no ns_st_li it becomes vc00, and any other ns_st_li value leaves
        // it unset.
        if (!map.containsKey(COMSCORE_LABEL_CLASSIFICATION_TYPE)) {
            // Comprobamos si es un vivo o contenido on demand (long or short)
            if (map.containsKey(COMSCORE_LABEL_LIVE)) {
                when (map[COMSCORE_LABEL_LIVE]) {
                    "1" -> map[COMSCORE_LABEL_CLASSIFICATION_TYPE] =
                            COMSCORE_VALUE_CLASSIFICATION_TYPE_CONTENT_LIVE
                    "0" -> {
                        // El ns_st_ty indica que la aplicación forma parte de un mismo flujo. Si no se encuentra
                        // el valor por defecto es considerado un clip
                        if (map.containsKey(COMSCORE_LABEL_TYPE_STREAM)
                                && TextUtils.equals(map[COMSCORE_LABEL_TYPE_STREAM], "0001")) {
                            map[COMSCORE_LABEL_CLASSIFICATION_TYPE] =
                                    COMSCORE_VALUE_CLASSIFICATION_TYPE_CONTENT_LONG
                        } else {
                            map[COMSCORE_LABEL_CLASSIFICATION_TYPE] =
                                    COMSCORE_VALUE_CLASSIFICATION_TYPE_CONTENT_SHORT
                        }
                    }
                }
            } else {
                // valor por defecto
                map[COMSCORE_LABEL_CLASSIFICATION_TYPE] =
                        COMSCORE_VALUE_CLASSIFICATION_TYPE_CONTENT_OTHER
            }
        }
        streamingAnalytics.playbackSession.setAsset(map)
        mediaPlayerAsset = MediaPlayerAsset.CONTENT
    }

    /**
     * The position reaches notifyPlay only on PLAY; PAUSE and END ignore it. Example: after an ad,
     * a PLAY call first rebuilds the content asset from values and then notifies play at the given
     * position.
     */
    fun trackVideoContent(type: MediaPlayerAction, position: Int) {
        when (type) {
            MediaPlayerAction.PLAY -> {
                if ((mediaPlayerAsset == MediaPlayerAsset.NONE)
                        || (mediaPlayerAsset == MediaPlayerAsset.AD)) {
                    createContentAsset()
                }
                sendPlayEvent(position)
            }
            MediaPlayerAction.PAUSE -> sendPauseEvent()
            MediaPlayerAction.END -> sendPauseEndEvent()
        }
    }

    /**
     * Events are dropped unless the current asset is AD, so nothing is sent before createAdAsset
     * or after content has been set. Play is always notified at position 0.
     */
    fun trackVideoAd(type: MediaPlayerAction) {
        when (type) {
            MediaPlayerAction.PLAY -> {
                if (mediaPlayerAsset == MediaPlayerAsset.AD) sendPlayEvent(0)
            }
            MediaPlayerAction.PAUSE -> {
                if (mediaPlayerAsset == MediaPlayerAsset.AD) sendPauseEvent()
            }
            MediaPlayerAction.END -> {
                if (mediaPlayerAsset == MediaPlayerAsset.AD) sendPauseEndEvent()
            }
        }
    }

    private fun sendPlayEvent(position: Int) {
        streamingAnalytics.notifyPlay(position)
    }

    private fun sendPauseEvent() {
        streamingAnalytics.notifyPause()
    }

    /**
     * END notifies pause first and then end, in that order.
     */
    private fun sendPauseEndEvent() {
        streamingAnalytics.notifyPause()
        streamingAnalytics.notifyEnd()
    }
}
