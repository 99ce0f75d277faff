/*
 * Extension helpers for the player: building URLs from templates, checking connectivity, encoding
 * the JavaScript model, hiding system bars, debouncing clicks and switching view visibility.
 */
package es.braratra.ccmaplayer.utils

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.SystemClock
import android.util.Base64
import android.view.View
import android.view.View.SYSTEM_UI_FLAG_FULLSCREEN
import android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
import android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
import android.view.Window
import android.view.WindowManager
import android.webkit.URLUtil
import com.google.gson.Gson
import es.braratra.ccmaplayer.Constants
import es.braratra.ccmaplayer.model.js.CCMAPlayerJSModel

/**
 * Swaps the id and device placeholders case-sensitively, then appends the Base64 JSON of modelJS
 * as the URL fragment after "#".
 */
fun String.createPlayerUrl(id: String, device: String, modelJS: CCMAPlayerJSModel): String =
    replace(Constants.URL_PARAM_ID, id, false)
        .replace(Constants.URL_PARAM_DEVICE, device, false) + "#${gson(modelJS)}"

/**
 * Uses the URL_PARAM_IDINT placeholder instead of URL_PARAM_ID and adds no fragment.
 */
fun String.createMediaJspUrl(id: String, device: String): String =
    replace(Constants.URL_PARAM_IDINT, id, false)
        .replace(Constants.URL_PARAM_DEVICE, device, false)

/**
 * Method to check out internet access. With API change on Marshmallow appeared NetworkCapabilities
 */
fun Context.isInternetAvailable(): Boolean {
    val conMgr = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // On Marshmallow and later it reads the capabilities of the active network; older versions
    // fall back to NetworkInfo.isConnected, and a missing network gives false.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        val network = conMgr.activeNetwork
        val capabilities = network?.let { conMgr.getNetworkCapabilities(it) }
        if (capabilities != null) {
            when {
                // Only Wi-Fi and cellular transports count, so any other transport returns false
                // even when connected.
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                else -> false
            }
        } else false
    } else conMgr.activeNetworkInfo?.isConnected ?: false
}

/**
 * Method to convert the JS model to base64
 * @param modelJS model to convert
 * @return string with the values converted to base64
 */
internal fun gson(modelJS: CCMAPlayerJSModel): String {
    val jsonInString = Gson().toJson(modelJS)
    // Base64.DEFAULT wraps lines and ends with a newline, so the result may contain line breaks.
    return Base64.encodeToString(jsonInString.toByteArray(), Base64.DEFAULT)
}

/**
 * Method to hide the navigationBar on player
 */
internal fun Activity.hideNavigationBar() {
    // The comparison is strict, so Lollipop itself takes the else branch.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
        // Be Done Full Screen
        window.decorView.systemUiVisibility =
            (
                    SYSTEM_UI_FLAG_LAYOUT_STABLE
                            or SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            or SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            or SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            or SYSTEM_UI_FLAG_FULLSCREEN
                            or SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    )
    } else {
        // requestWindowFeature must run before the activity sets its content view, or Android
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
    }
}

/**
 * Method to hide the statusBar on player
 */
fun Activity.hideStatusBar() {
    // Remove status bar
    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN

    // Remove status bar & action bar
    actionBar?.hide()
}

/**
 * True when less than TIME_MILLIS_DISABLE_DOUBLE_CLICK ms have passed since lastClickTime;
 * elapsedRealtime keeps counting during deep sleep.
 */
fun isClickTwoTimes(lastClickTime: Long) =
    (Constants.TIME_MILLIS_DISABLE_DOUBLE_CLICK > SystemClock.elapsedRealtime() - lastClickTime)

fun String.getPathFromUrl(): String =
    if (URLUtil.isValidUrl(this)) {
        val uri = Uri.parse(this)
        uri.path ?: this
    } else this

/**
 * The receiver may be null, in which case this and the helpers below do nothing.
 */
fun View?.hide() {
    this?.visibility = View.GONE
}

fun View?.show() {
    this?.visibility = View.VISIBLE
}

fun View?.invisible() {
    this?.visibility = View.INVISIBLE
}
