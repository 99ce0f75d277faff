/*
 * Tracks the Cast connection state and loads the model's cast video on the current Cast session.
 * It registers itself as a CastStateListener when built and stays registered until destroy is
 * called. State changes are reduced to CONNECTED or NOT_CONNECTED and passed to the listener only
 * when they differ from the last known state. Media loads read the URL, title and image from the
 * shared CCMAPlayerModel singleton, so those fields must be set before sendToCast or
 * loadRemoteMedia is called.
 */
package es.braratra.ccmaplayer

import android.net.Uri
import android.os.Handler

import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.cast.framework.CastStateListener
import com.google.android.gms.common.images.WebImage

import es.braratra.ccmaplayer.cast.CCMACastListener
import es.braratra.ccmaplayer.enums.PlayerCastState
import es.braratra.ccmaplayer.model.local.CCMAPlayerModel

internal class CCMACast(
    private val castContext: CastContext?,
    private val listener: CCMACastListener
) : CastStateListener {

    private var model: CCMAPlayerModel = CCMAPlayerModel.instance
    /**
     * Last state seen; init overwrites it with the context's state, which leaves it null when no
     * CastContext is given.
     */
    private var currentCastState: Int? = CastState.NOT_CONNECTED

    init {
        castContext?.addCastStateListener(this)
        // Because this seeds the current state, a later callback reporting the same state is not
        // forwarded.
        currentCastState = castContext?.castState
    }

    fun destroy() {
        castContext?.removeCastStateListener(this)
    }

    fun sendToCast(applyDelay: Boolean) {
        // With applyDelay the load runs 5000 ms later. The URL is captured now, so a URL set
        // during the wait is not used, and a null URL posts nothing.
        val delay = if (applyDelay) 5_000L else 0L
        model.castVideoUrl?.also {
            Handler().postDelayed({ loadRemoteMedia(it) }, delay)
        }
    }

    //region Cast
    private fun getCastSession(): CastSession? = castContext?.sessionManager?.currentCastSession

    /**
     * Always false when the CastContext is null.
     */
    fun isCastReady() = getCastSession() != null

    fun loadRemoteMedia(mediaUrl: String) {
        // Silently does nothing if there is no session or no remote client.
        getCastSession()?.remoteMediaClient?.load(
            MediaLoadRequestData.Builder().setMediaInfo(buildMediaInfo(mediaUrl))
                .setAutoplay(true).build()
        )
    }

    private fun buildMediaInfo(mediaUrl: String): MediaInfo {
        // Title and image are added only when they are non-null and non-empty.
        val movieMetadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE)
        model.castVideoTitle?.also {
            if (it.isNotEmpty()) movieMetadata.putString(MediaMetadata.KEY_TITLE, it)
        }
        model.castVideoImage?.also {
            if (it.isNotEmpty()) movieMetadata.addImage(WebImage(Uri.parse(it)))
        }
        // Only a URL whose path ends in ".m3u8" is sent as a live HLS stream, whatever query
        // string follows it. Any other is sent as buffered MP4.
        val isHls = Uri.parse(mediaUrl).path.orEmpty().endsWith(Constants.CAST_M3U8_EXTENSION)
        val type =
            if (isHls) MediaInfo.STREAM_TYPE_LIVE else MediaInfo.STREAM_TYPE_BUFFERED
        val contentType =
            if (isHls) Constants.CAST_M3U8 else Constants.CAST_MP4
        return MediaInfo.Builder(mediaUrl).setStreamType(type)
            .setContentType(contentType).setMetadata(movieMetadata).build()
    }
    //endregion

    // region CastStateListener
    override fun onCastStateChanged(newState: Int) {
        when (newState) {
            // Other states, such as connecting, are ignored and leave currentCastState unchanged.
            CastState.CONNECTED, CastState.NOT_CONNECTED -> {
                // Only notify when the state actually changes (or no previous state is known)
                if (null == currentCastState || newState != currentCastState) {
                    when (newState) {
                        CastState.CONNECTED -> {
                            listener.onCastUpdated(PlayerCastState.CONNECTED)
                        }
                        CastState.NOT_CONNECTED -> {
                            listener.onCastUpdated(PlayerCastState.DISCONNECTED)
                        }
                    }
                    currentCastState = newState
                }
            }
        }
    }
    // endregion
}
