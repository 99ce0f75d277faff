package es.braratra.ccmaplayer.cast

import android.content.Context
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import com.google.android.gms.cast.framework.media.CastMediaOptions
import com.google.android.gms.cast.framework.media.NotificationOptions
import es.braratra.ccmaplayer.R

/**
 * Provides Cast customization: the receiver application ID and configuration of the
 * expanded controller Activity.
 */
class CastOptionsProvider : OptionsProvider {

    /**
     * Creates [CastOptions] for the casting options.
     * @param context application Context
     * @return a [CastOptions] instance
     */
    override fun getCastOptions(context: Context?): CastOptions {
        //Start custom ExpandedControlsActivity when pressing the Notification
        val notificationOptions = NotificationOptions.Builder()
            .setTargetActivityClassName(ExpandedControlsActivity::class.java.name)
            .build()

        // The notification tap and the expanded controller both open the same activity, so the
        // user always lands on one control screen.
        val mediaOptions: CastMediaOptions = CastMediaOptions.Builder()
            .setNotificationOptions(notificationOptions)
            .setExpandedControllerActivityClassName(ExpandedControlsActivity::class.java.name)
            .build()

        // A null context leaves the receiver application ID null, because the resource lookup is
        // skipped.
        return CastOptions.Builder()
            .setReceiverApplicationId(context?.getString(R.string.app_id))
            .setCastMediaOptions(mediaOptions)
            .build()
    }

    /**
     * No additional [SessionProvider]s are provided.
     * @param context application Context
     * @return null
     */
    override fun getAdditionalSessionProviders(context: Context?): List<SessionProvider>? {
        // Null here means no extra session providers are registered beside the framework's own.
        return null
    }
}
