/*
 * Hosts the player web page in a WebView inflated from a layout, with a cast overlay and a
 * back-button top bar drawn over it. Calling load registers an EventJSManager as a JavaScript
 * bridge and then opens the URL; after each page finishes loading, two scripts built from the
 * shared model singletons are injected. Taps on the page toggle the top bar, which hides itself
 * after a delay unless a second tap hides it first. Links to other hosts or paths leave the view
 * for an external app, and detaching from the window ends the playlist, destroys the WebView and
 * notifies the ViewLibraryContract.
 */
package es.braratra.ccmaplayer.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.SystemClock
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide

import es.braratra.ccmaplayer.Constants
import es.braratra.ccmaplayer.R
import es.braratra.ccmaplayer.contract.EventLibraryContract
import es.braratra.ccmaplayer.contract.PlayerAppContract
import es.braratra.ccmaplayer.contract.ViewLibraryContract
import es.braratra.ccmaplayer.manager.EventJSManager
import es.braratra.ccmaplayer.model.js.CCMAPlayerJSModel
import es.braratra.ccmaplayer.model.local.CCMAPlayerModel
import es.braratra.ccmaplayer.utils.getPathFromUrl
import es.braratra.ccmaplayer.utils.hide
import es.braratra.ccmaplayer.utils.isClickTwoTimes
import es.braratra.ccmaplayer.utils.show
import es.braratra.ccmaplayer.utils.VersionUtil

class PlayerWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs), View.OnTouchListener {

  /**
   * Shared singletons; values such as showTopMenu, castVideoImage and the injected scripts are
   * read at use time, so changes made elsewhere apply on the next tap or page load.
   */
  private val model = CCMAPlayerModel.instance
  private val modelJS = CCMAPlayerJSModel.instance

  private var lastClickTime: Long = 0

  private val playerWebView: WebView by lazy { findViewById<WebView>(R.id.ccmaplayer__webview__main) }
  private val playerCast: View by lazy { findViewById<View>(R.id.ccmaplayer__include__cast) }
  private val playerCastImage: ImageView by lazy { findViewById<ImageView>(R.id.ccmaplayer_cast__image__bg) }
  private val playerError: View by lazy { findViewById<View>(R.id.ccmaplayer__include__error) }
  private val playerTopMenuBack: RelativeLayout by lazy { findViewById<RelativeLayout>(R.id.ccmaplayer__container__top) }
  private val playerBackButton: AppCompatImageView by lazy { findViewById<AppCompatImageView>(R.id.ccmaplayer__btn__back) }

  private var jsManager: EventJSManager? = null
  private var isClickedOtherTime = false
  /**
   * Bound to the looper of the thread that builds the view, so the hide runnable runs on that
   * thread.
   */
  private val handlerTopMenu = Handler()
  /**
   * Kept so that a second tap can cancel the pending auto-hide.
   */
  private var runnable: Runnable? = null
  private var viewLibraryContract: ViewLibraryContract? = null
  private lateinit var version: VersionUtil

  init {
    // Must come before initWebView, because the lazy view lookups it triggers need the inflated
    // children.
    LayoutInflater.from(context).inflate(R.layout.ccmaplayer_webview, this, true)
    initWebView()
    version = VersionUtil(context)
  }

  /**
   * Exposes the back button so the host can attach its own click handling.
   */
  val playerBackBtn: AppCompatImageView
    get() = playerBackButton

  /**
   * Returns this so it can be chained after construction; the stored contract receives the
   * cast-overlay taps and the detach notification.
   */
  internal fun lifeCycleListener(viewLibraryContract: ViewLibraryContract): PlayerWebView {
    this.viewLibraryContract = viewLibraryContract
    return this
  }

  /**
   * Only ACTION_UP while showTopMenu is set toggles the bar. If isClickTwoTimes reports true, the
   * event is consumed and lastClickTime is left unchanged. Otherwise the time is recorded and the
   * event still reaches the WebView.
   */
  override fun onTouch(v: View, event: MotionEvent?): Boolean {
    val isClicked = isClickTwoTimes(lastClickTime)
    if (model.showTopMenu && event != null && event.action == MotionEvent.ACTION_UP) {
      hideTopMenuWhenClickedAgain()
      if (isClicked) return isClicked
      lastClickTime = SystemClock.elapsedRealtime()
    }
    return v.onTouchEvent(event)
  }

  override fun onDetachedFromWindow() {
    // Runs before destroy, while the page and bridge still exist.
    jsManager?.endPlaylist("")
    playerWebView.destroy()
    viewLibraryContract?.onDestroy()
    super.onDetachedFromWindow()
  }

  fun load(
    url: String,
    eventLibraryContract: EventLibraryContract?,
    playerAppContract: PlayerAppContract?
  ) {
    // Each call replaces the bridge with a new manager under the same name. It is registered
    // before loadUrl because an added interface becomes visible to the page only on the next load.
    jsManager = EventJSManager(eventLibraryContract, playerAppContract)
    jsManager?.let { playerWebView.addJavascriptInterface(it, Constants.WEBVIEW_COMPONENT) }

    playerWebView.loadUrl(url)
  }

  fun loadNativeChromeCast(connected: Boolean) {
    // The image loads whether or not a device is connected; the placeholder drawable is shown if
    // loading fails.
    Glide.with(context)
        .load(model.castVideoImage)
        .error(R.drawable.bg_placeholder)
        .into(playerCastImage)
    playerCast.setVisibility(if (connected) View.VISIBLE else View.GONE)
  }

  fun setChromeCastEnabled(connected: Boolean) {
    // The Boolean is written into the script as the literal true or false.
    playerWebView.evaluateJavascript("${Constants.WEBVIEW_COMPONENT}.setCasting($connected)", null)
  }

  @SuppressLint(
      "SetJavaScriptEnabled", "JavascriptInterface"
  )
  private fun initWebView() {
    val webSettings = playerWebView.settings

    webSettings.javaScriptEnabled = true
    webSettings.allowFileAccess = true
    webSettings.domStorageEnabled = true
    webSettings.databaseEnabled = true
    webSettings.setAppCacheEnabled(true)
    webSettings.setSupportZoom(false)
    webSettings.mediaPlaybackRequiresUserGesture = false

    playerCast.setOnClickListener { viewLibraryContract?.onCastPlayReceived() }

    playerWebView.setOnTouchListener(this)

    playerWebView.webViewClient = object : WebViewClient() {
      override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        val originalUrl = view.getOriginalUrl()

        // Links outside the loaded page (another host, or a path the page's URL lacks) open in an
        // external app. Before the page has a history entry, the navigation goes on in place.
        return if (originalUrl == null ||
            (Uri.parse(originalUrl).host == Uri.parse(url).host && originalUrl.contains(url.getPathFromUrl()))) {
          false
        } else {
          val intent = Intent(Intent.ACTION_VIEW)
          intent.data = Uri.parse(url)
          view.getContext().startActivity(intent)
          true
        }
      }

      // Runs on every finished load, so the scripts are injected again after each navigation
      // inside the view.
      override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        setAnalyticsJavascript()
        setDidomiJavascript()
      }
    }
  }

  private fun showTopMenuBack() {
    playerTopMenuBack.show()
    // The flag is read before hideTopMenuWhenClickedAgain flips it. On the first tap (false), the
    // bar shows and auto-hides after the delay, resetting the flag. On the second tap (true), the
    // pending hide is cancelled and the bar hides at once.
    if (!isClickedOtherTime) {
      runnable = Runnable {
        playerTopMenuBack.hide()
        isClickedOtherTime = false
      }
      handlerTopMenu.postDelayed(runnable, Constants.DELAY_MILLIS_SHOWING_BACK_MENU)
    } else {
      handlerTopMenu.removeCallbacks(runnable)
      playerTopMenuBack.hide()
    }
  }

  private fun hideTopMenuWhenClickedAgain() {
    // Both branches call showTopMenuBack first and then invert the flag, so taps alternate between
    // the show-with-timer and the immediate-hide paths.
    isClickedOtherTime = if (!isClickedOtherTime) {
      showTopMenuBack()
      true
    } else {
      showTopMenuBack()
      false
    }
  }

  private fun setDidomiJavascript() {
    val jsScript = model.didomiJs
    if (!jsScript.isNullOrEmpty()) {
      playerWebView.evaluateJavascript(model.didomiJs, null)
    }
  }

  private fun setAnalyticsJavascript() {
    val adobeJs = modelJS.mktId
    if (!adobeJs.isNullOrEmpty()) {
      // The id is HTML-encoded and then wrapped in double quotes after the constant prefix, so a
      // quote inside it, as in a"b, becomes a&quot;b and cannot end the string early.
      playerWebView.evaluateJavascript(Constants.WEBVIEW_JS_ADOBE + "\"" + TextUtils.htmlEncode(modelJS.mktId) + "\"", null)
    }
  }
}
