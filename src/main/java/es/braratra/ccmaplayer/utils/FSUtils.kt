/*
 * Switches a PlayerWebView between embedded and full-screen modes by changing the action bar,
 * window flags, requested orientation and the view's layout size, then reporting the new
 * PlayerMode to a ScreenModeListener. The embedded size is read from the view once, when FSUtils
 * is built.
 */
package es.braratra.ccmaplayer.utils

import android.content.pm.ActivityInfo
import android.os.Handler
import android.util.DisplayMetrics
import android.view.WindowManager
import android.widget.LinearLayout.LayoutParams
import androidx.appcompat.app.AppCompatActivity
import es.braratra.ccmaplayer.enums.PlayerMode
import es.braratra.ccmaplayer.ui.PlayerWebView

class FSUtils(private val playerWebView: PlayerWebView?, internal val isTablet: Boolean = false) {

    var currentPlayerMode = PlayerMode.EMBED
    /**
     * Read when FSUtils is built; if the view has not been laid out yet, these are 0.
     */
    private var widthPlayerWebView = playerWebView?.width
    private var heightPlayerWebView = playerWebView?.height

    fun changeToFS(activity: AppCompatActivity?, changeToFS: Boolean, onModeChanged: ScreenModeListener) {
        if (activity != null) {
            // Runs on the UI thread because it changes window flags, the action bar and layout.
            activity.runOnUiThread {
                val supportActionBar = activity.supportActionBar

                if (changeToFS) { // fullscreen
                    supportActionBar?.hide()
                    activity.window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE

                    // The 500 ms delay makes the display metrics get read after the landscape
                    // request instead of straight away.
                    Handler().postDelayed({ doLandscapeChange(activity, onModeChanged) }, 500)
                } // portrait
                else {
                    supportActionBar?.show()
                    activity.window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                    // Tablets keep their current orientation when leaving full screen.
                    if (!isTablet) activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    doPortraitChange(onModeChanged)
                }
            }
        }
    }

    interface ScreenModeListener {
        fun onScreenModeChanged(newState: PlayerMode)
    }

    internal fun doPortraitChange(onModeChanged: ScreenModeListener) {
        // Restores the size saved at construction; a null view gives 0 for both dimensions.
        val params = LayoutParams(widthPlayerWebView ?: 0, heightPlayerWebView ?: 0)
        playerWebView?.layoutParams = params

        currentPlayerMode = PlayerMode.EMBED
        onModeChanged.onScreenModeChanged(currentPlayerMode)
    }

    internal fun doLandscapeChange(activity: AppCompatActivity?, onModeChanged: ScreenModeListener) {
        val displayMetrics = DisplayMetrics()
        // With a null activity the metrics stay at their zero defaults, giving a 0 by 0 size.
        activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        val height = displayMetrics.heightPixels
        val width = displayMetrics.widthPixels

        // LinearLayout.LayoutParams sized to the whole display, so the player fills the screen.
        val params = LayoutParams(width, height)
        playerWebView?.layoutParams = params

        currentPlayerMode = PlayerMode.FULLSCREEN
        onModeChanged.onScreenModeChanged(currentPlayerMode)
    }
}
