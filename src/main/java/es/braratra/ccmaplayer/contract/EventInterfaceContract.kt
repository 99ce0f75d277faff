package es.braratra.ccmaplayer.contract

import android.webkit.JavascriptInterface
import org.json.JSONException

interface EventInterfaceContract {

    /**
     * Receive event to play the main content
     * @param param: Json object with time jsonstringify(obj.time)
     */
    @JavascriptInterface
    @Throws(JSONException::class)
    fun playVideo(param: String)

    /**
     * Receive event to pause the main content
     * @param param: Json object with time jsonstringify(obj.time)
     */
    @JavascriptInterface
    @Throws(JSONException::class)
    fun pauseVideo(param: String)

    /**
     * Receive event to play the ad content
     * @param param: Json object with time: jsonstringify(obj.time)
     */
    @JavascriptInterface
    fun playAd(param: String)

    /**
     * Receive event to pause the ad content
     * @param param: Json object with time: jsonstringify(obj.time)
     */
    @JavascriptInterface
    fun pauseAd(param: String)

    /**
     * Receive event to update the subtitles
     * @param param: Json object with (isActive, language): jsonstringify(isActive, language)
     */
    @JavascriptInterface
    fun subtitlesChange(param: String)

    /**
     * Receive event when subtitles are ready
     * @param param: Json object with languages: jsonstringify(Array[languages])
     * languages (isActive, language).
     */
    @JavascriptInterface
    fun subtitlesReady(param: String)

    /**
     * Receive event when the seeking starts
     * @param param: Json object with time: jsonstringify(obj.time)
     */
    @JavascriptInterface
    fun seeking(param: String)

    /**
     * Receive event when a seek is done
     */
    @JavascriptInterface
    fun seeked()

    /**
     * Receive event when comscore is ready
     * @param param: Json object with params: jsonstringify(obj.analytics.params)
     */
    @JavascriptInterface
    fun comscoreReady(param: String)

    /**
     * Receive event when comscore updates its params
     * @param param: Json object with (time, params): jsonstringify(obj.time, obj.analytics.params)
     */
    @JavascriptInterface
    @Throws(JSONException::class)
    fun comscoreUpdate(param: String)

    /**
     * Receive event when the playlist ends
     * @param param: Json object with time: jsonstringify(obj.time)
     */
    @JavascriptInterface
    fun endPlaylist(param: String)

    /**
     * Receive event when there is some ads in play
     * @param param: Json object with
     * (adtype, duration, isLive): jsonstringify(obj.adTimeType, obj.duration, obj.isLive)
     */
    @JavascriptInterface
    @Throws(JSONException::class)
    fun sasAdStart(param: String)

    /**
     * Receive event when there is no ads in play
     * @param param: unused
     */
    @JavascriptInterface
    fun sasAdEnd(param: String)

    /**
     * Receive event when cast app is ready
     * @param param: Json object with
     * (chromecastUrl, title, poster): jsonstringify(obj.mediaContent, obj.title, obj.poster)
     */
    @JavascriptInterface
    @Throws(JSONException::class)
    fun castingReady(param: String)

    /**
     * Receive event to set fullscreen as true or false
     * @param param: fullscreen value as a boolean
     */
    @JavascriptInterface
    fun setFullscreen(param: Boolean)

}
