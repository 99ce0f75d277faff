package es.braratra.ccmaplayer.utils

import android.content.Context
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

/**
 * Method to know if chromecast is available to use on the player
 * @return true if is available, false if not
 */
fun Context.isCastApiAvailable(): Boolean {
    var isApiAvailable = true

    val availability = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this)
    if (availability != ConnectionResult.SUCCESS) isApiAvailable = false

    // Both checks must pass; if getSharedInstance throws anything, Cast is reported as
    // unavailable.
    try {
        CastContext.getSharedInstance(this)
    } catch (e: Exception) {
        isApiAvailable = false
    }

    return isApiAvailable
}
