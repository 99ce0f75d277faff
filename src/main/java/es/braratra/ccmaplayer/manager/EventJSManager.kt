package es.braratra.ccmaplayer.manager

import android.webkit.JavascriptInterface
import es.braratra.ccmaplayer.analitycs.ComscoreAsset
import es.braratra.ccmaplayer.analitycs.ComscoreStreamingManager
import es.braratra.ccmaplayer.contract.EventInterfaceContract
import es.braratra.ccmaplayer.contract.EventLibraryContract
import es.braratra.ccmaplayer.contract.PlayerAppContract
import org.json.JSONException
import org.json.JSONObject

/**
 * @param eventLibraryContract Library contract to send events as onCastVideoReceived
 * @param playerAppContract App contract to toggle between fullscreen and embed modes
 */
class EventJSManager(
    private var eventLibraryContract: EventLibraryContract?,
    private var playerAppContract: PlayerAppContract?): EventInterfaceContract {

    /** Manager of comScore*/
    private var comscoreStreamingManager: ComscoreStreamingManager? = null

    /**
     * Receive event to play the main content
     * @param param: Json object with time jsonstringify(obj.time)
     */
    @JavascriptInterface
    @Throws(JSONException::class)
    override fun playVideo(param: String) {
        // Malformed JSON throws JSONException here. optInt yields 0 when time is missing or not
        // numeric.
        val jsonRec = JSONObject(param)
        val time = jsonRec.optInt("time")

        // Nothing is tracked until comscoreReady has created the manager.
        comscoreStreamingManager?.trackVideoContent(ComscoreStreamingManager.MediaPlayerAction.PLAY, time)
    }

    /**
     * Receive event to pause the main content
     * @param param: Json object with time jsonstringify(obj.time)
     */
    @JavascriptInterface
    @Throws(JSONException::class)
    override fun pauseVideo(param: String) {
        val jsonRec = JSONObject(param)
        val time = jsonRec.optInt("time")

        comscoreStreamingManager?.trackVideoContent(ComscoreStreamingManager.MediaPlayerAction.PAUSE, time)
    }

    /**
     * Receive event when there is some ads in play
     * @param param: Json object with
     * (adtype, duration, isLive): jsonstringify(obj.adTimeType, obj.duration, obj.isLive)
     */
    @JavascriptInterface
    @Throws(JSONException::class)
    override fun sasAdStart(param: String) {
        val jsonRec = JSONObject(param)

        // optString gives an empty string, never null, when adtype is missing.
        val adTypeInit: String? = jsonRec.optString("adtype")

        val duration = jsonRec.optInt("duration", 20000)//Default duration when none is given
        val isLive = jsonRec.optBoolean("isLive", false)

        // A missing or unknown ad type is tracked as PRE, the same as "preroll".
        val adType = when(adTypeInit) {
            "preroll" -> ComscoreStreamingManager.MediaPlayerAd.PRE
            "midroll" -> ComscoreStreamingManager.MediaPlayerAd.MID
            "postroll" -> ComscoreStreamingManager.MediaPlayerAd.POST
            else -> ComscoreStreamingManager.MediaPlayerAd.PRE
        }

        // The ad asset is silently dropped when no manager exists yet.
        comscoreStreamingManager?.createAdAsset(adType, duration, isLive)
    }

    /**
     * Receive event to play the ad content
     * @param param: Json object with time: jsonstringify(obj.time)
     */
    @JavascriptInterface
    override fun playAd(param: String) {
        // The time in param is not read for ad tracking.
        comscoreStreamingManager?.trackVideoAd(ComscoreStreamingManager.MediaPlayerAction.PLAY)
    }

    /**
     * Receive event to pause the ad content
     * @param param: Json object with time: jsonstringify(obj.time)
     */
    @JavascriptInterface
    override fun pauseAd(param: String) {
        comscoreStreamingManager?.trackVideoAd(ComscoreStreamingManager.MediaPlayerAction.PAUSE)
    }

    /**
     * Receive event when there is no ads in play
     * @param param: unused
     */
    @JavascriptInterface
    override fun sasAdEnd(param: String) {
        comscoreStreamingManager?.trackVideoAd(ComscoreStreamingManager.MediaPlayerAction.END)
    }

    /**
     * Receive event to update the subtitles
     * @param param: Json object with (isActive, language): jsonstringify(isActive, language)
     */
    @JavascriptInterface
    override fun subtitlesChange(param: String) {

    }

    /**
     * Receive event when subtitles are ready
     * @param param: Json object with languages: jsonstringify(Array[languages])
     * languages (isActive, language)
     */
    @JavascriptInterface
    override fun subtitlesReady(param: String) {

    }

    /**
     * Receive event when the seeking starts
     * @param param: Json object with time: jsonstringify(obj.time)
     */
    @JavascriptInterface
    override fun seeking(param: String) {

    }

    /**
     * Receive event when a seek is done
     */
    @JavascriptInterface
    override fun seeked() {

    }

    /**
     * Receive event when cast app is ready
     * @param param: Json object with
     * (chromecastUrl, title, poster): jsonstringify(obj.mediaContent, obj.title, obj.poster)
     */
    @JavascriptInterface
    @Throws(JSONException::class)
    override fun castingReady(param: String) {
        val jsonRec = JSONObject(param)

        // Missing keys become empty strings, so the library receives empty values rather than
        // null.
        val urlChromecast = jsonRec.optString("chromecastUrl")
        val videoName = jsonRec.optString("title")
        val image = jsonRec.optString("poster")

        eventLibraryContract?.onCastVideoReceived(urlChromecast, videoName, image)
    }

    /**
     * Receive event when comscore is ready
     * @param param: Json object with params: jsonstringify(obj.analytics.params)
     */
    @JavascriptInterface
    override fun comscoreReady(param: String) {
        val jsonAsset = ComscoreAsset(param)

        val customerC2 = jsonAsset.customerC2
        val metaData = jsonAsset.metadata

        // Empty metadata creates no manager. A manager created earlier stays in place, and before
        // the first valid call all tracking remains off.
        if(!metaData.isEmpty()) {
            // A later call with metadata replaces the existing manager and its state.
            comscoreStreamingManager = ComscoreStreamingManager(customerC2, metaData)
        }
    }

    /**
     * Receive event when comscore updates its params
     * @param param: Json object with (time, params): jsonstringify(obj.time, obj.analytics.params)
     */
    @JavascriptInterface
    @Throws(JSONException::class)
    override fun comscoreUpdate(param: String) {
        val jsonRec = JSONObject(param)

        val time = jsonRec.optInt("time")
        // When params holds a nested object, optString returns its JSON text, which ComscoreAsset
        // parses again.
        val params = jsonRec.optString("params")

        val jsonAsset = ComscoreAsset(params)

        // The order is fixed: end the current content at 0, swap in the new asset, then play from
        // the reported time. This keeps the new metadata from applying to the content already
        // playing. All three calls are skipped before comscoreReady.
        comscoreStreamingManager?.trackVideoContent(ComscoreStreamingManager.MediaPlayerAction.END, 0)
        comscoreStreamingManager?.createContentAsset(jsonAsset.metadata)
        comscoreStreamingManager?.trackVideoContent(ComscoreStreamingManager.MediaPlayerAction.PLAY, time)
    }

    /**
     * Receive event when the playlist ends
     * @param param: Json object with time: jsonstringify(obj.time)
     */
    @JavascriptInterface
    override fun endPlaylist(param: String) {
        // Content ends at time 0, as in comscoreUpdate. The param is not read.
        comscoreStreamingManager?.trackVideoContent(ComscoreStreamingManager.MediaPlayerAction.END, 0)
    }

    /**
     * Receive event to set fullscreen as true or false
     * @param param: fullscreen value as a boolean
     */
    @JavascriptInterface
    override fun setFullscreen(param: Boolean) {
        // true calls toggleFullScreen and false calls toggleEmbed. This runs on the WebView bridge
        // thread, so the app contract must move any view changes to the main thread. Nothing
        // happens when playerAppContract is null.
        if(param) {
            playerAppContract?.toggleFullScreen()
        } else {
            playerAppContract?.toggleEmbed()
        }
    }
}
