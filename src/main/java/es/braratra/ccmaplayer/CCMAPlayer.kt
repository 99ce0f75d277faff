package es.braratra.ccmaplayer

import android.content.Context

import com.google.android.gms.cast.framework.CastContext

import es.braratra.ccmaplayer.cast.CCMACastListener
import es.braratra.ccmaplayer.contract.EventLibraryContract
import es.braratra.ccmaplayer.contract.PlayerAppContract
import es.braratra.ccmaplayer.contract.ViewLibraryContract
import es.braratra.ccmaplayer.enums.PlayerCastState
import es.braratra.ccmaplayer.enums.PlayerMode
import es.braratra.ccmaplayer.enums.UserState
import es.braratra.ccmaplayer.model.CoreJSConfiguration
import es.braratra.ccmaplayer.model.js.CCMAPlayerJSModel
import es.braratra.ccmaplayer.model.local.CCMAPlayerModel
import es.braratra.ccmaplayer.model.local.MVPConfiguratioBo
import es.braratra.ccmaplayer.model.local.VideoInfoBo
import es.braratra.ccmaplayer.ui.PlayerWebView
import es.braratra.ccmaplayer.usecase.GetConfigMVPUseCase
import es.braratra.ccmaplayer.usecase.GetIDFAUseCase
import es.braratra.ccmaplayer.usecase.GetMediaJspUseCase
import es.braratra.ccmaplayer.utils.DeviceUtil
import es.braratra.ccmaplayer.utils.PackageUtil
import es.braratra.ccmaplayer.utils.VersionUtil
import es.braratra.ccmaplayer.utils.createMediaJspUrl
import es.braratra.ccmaplayer.utils.createPlayerUrl
import es.braratra.ccmaplayer.utils.isCastApiAvailable
import es.braratra.ccmaplayer.utils.isInternetAvailable
import es.braratra.ccmaplayer.utils.showNoInternetError
import es.braratra.ccmaplayer.utils.showToast

/**
 * CCMAPlayer
 *
 * Object to control all player related logic and behaviour.
 *
 */
public class CCMAPlayer(private val context: Context) : GetConfigMVPUseCase.Callback,
    GetMediaJspUseCase.Callback, GetIDFAUseCase.Callback, CCMACastListener, EventLibraryContract,
    ViewLibraryContract {

    private var playerAppContract: PlayerAppContract? = null
    private var playerWebView: PlayerWebView? = null
    private var model: CCMAPlayerModel = CCMAPlayerModel.instance
    private var modelJS: CCMAPlayerJSModel = CCMAPlayerJSModel.instance

    private val coreJSConfiguration: CoreJSConfiguration
    private var playerCast: CCMACast? = null

    /**
     * The device string is sent to the media and player URLs: "tablet" or "mobil".
     */
    init {
        if (context.resources.getBoolean(R.bool.player_isTablet)) {
            model.device = Constants.TABLET_PARAM_NAME
        } else {
            model.device = Constants.MOBILE_PARAM_NAME
        }

        coreJSConfiguration = CoreJSConfiguration(
            device = DeviceUtil(context = context),
            packageUtil = PackageUtil(context = context),
            versionUtil = VersionUtil(context = context)
        )

        modelJS.appBundleId = coreJSConfiguration.packageName
        modelJS.appVersion = coreJSConfiguration.appVersion

        // Runs on every construction. On failure uniqueId falls back to the configuration's own
        // id.
        GetIDFAUseCase(this).getIDFA(context)
        if (context.isCastApiAvailable()) {
            // Without the Cast API playerCast stays null, and every cast call below does nothing.
            playerCast = CCMACast(CastContext.getSharedInstance(context), this)
            modelJS.isCasting = playerCast?.isCastReady() ?: false
        }
    }

    /**
     * Sets the ID of the video to play. The player instance is returned.
     *
     * @param id Video ID.
     * @return Player instance.
     */
    public fun id(id: String): CCMAPlayer {
        model.videoId = id
        return this
    }

    /**
     * Sets the app portal, sent as "xxxxxx.app". The player instance is returned.
     *
     * @param app Id used in the app portal
     */
    public fun app(app: String): CCMAPlayer {
        // For example, app("tv3") stores "tv3.app".
        modelJS.appPortal = "$app.app"
        return this
    }

    public fun configUrl(url: String): CCMAPlayer {
        model.configUrl = url
        return this
    }

    /**
     * Sets the Didomi JS used by the player.
     *
     * @param js Didomi JS
     */
    public fun didomiJs(js: String?): CCMAPlayer {
        model.didomiJs = js
        return this
    }

    public fun showTopMenu(topMenu: Boolean): CCMAPlayer {
        model.showTopMenu = topMenu
        return this
    }

    /**
     * Determines whether Google Cast is enabled for this video or not
     *
     * @param allow
     */
    public fun allowCast(allow: Boolean): CCMAPlayer {
        model.castEnabled = allow
        return this
    }

    public fun mktId(id: String): CCMAPlayer {
        modelJS.mktId = id
        return this
    }

    /**
     * Sets the logged-in user's unique id
     *
     * @param id
     */
    public fun userID(id: String): CCMAPlayer {
        modelJS.userId = id
        return this
    }

    /**
     * Indica si el usuario está logueado o no en el Player
     *
     * @param parameter
     */
    public fun userLogin(parameter: UserState): CCMAPlayer {
        when (parameter) {
            // These strings are the values the web player receives.
            UserState.NOT_LOGGED -> modelJS.userLogin = "false"
            UserState.CCMA -> modelJS.userLogin = "ccma"
            UserState.SUPER3 -> modelJS.userLogin = "sp3"
        }
        return this
    }

    /**
     * Sets the user's email
     *
     * @param email to set
     */
    public fun userEmail(email: String): CCMAPlayer {
        modelJS.userEmail = email
        return this
    }

    /**
     * Permite especificar los parametros enviar al init de player service para webview
     *
     * @param mrecs VideosRelacionados
     * @param recommendedMedia Videos relacionados cuando se muestran al finalizar el video
     */
    public fun webViewParams(mrecs: String, recommendedMedia: String): CCMAPlayer {
        modelJS.mrecs = mrecs
        modelJS.recommendedMedia = recommendedMedia
        return this
    }

    /**
     * Start the player in a new Activity in fullscreen mode.
     */
    public fun startFullScreenPlayer() {
        // The fullscreen player takes no cast state changes from here and gets no onDestroy, so
        // the cast state listener is released now (a cast load still goes through).
        playerCast?.destroy()
        model.playerMode = PlayerMode.FULLSCREEN
        loadService()
    }

    /**
     * Start the player. Allows the user to set some parameter configurations without the need of using
     * the parameter methods. The object's builder is passed to the [func] parameter and the code for the
     * parameters is written inside of it. Instance is returned with configurations already set.
     * @param func
     * @return object instance with configurations set.
     */
    public fun startFullScreenPlayer(func: CCMAPlayer.() -> Unit): CCMAPlayer =
        this.apply {
            // func runs first, so the settings it makes are in the model when loadService reads
            // it.
            func()
            startFullScreenPlayer()
        }

    /**
     * Start the player inside of a custom webview (extends WebView).
     *
     * @param playerWebView webview used to play the video inside of.
     */
    public fun startEmbeddedPlayer(
        playerWebView: PlayerWebView?,
        playerAppContract: PlayerAppContract
    ) {
        // A null web view is accepted, but then the embedded load does nothing.
        this.playerWebView = playerWebView
        this.playerAppContract = playerAppContract

        // playerMode must be set before loadService, because onConfigMVPLoaded dispatches on it.
        model.playerMode = PlayerMode.EMBED
        loadService()
    }

    /**
     * Start the player passing in a webview(extends WebView). Allows the user to set some parameter configurations
     * without the need of using the parameter methods. The object's builder is passed to the [func] parameter
     * and the code for the parameters is written inside of it. Instance is returned with configurations
     * already set.
     * @param func
     * @return object instance with configurations set.
     */
    public fun startEmbeddedPlayer(
        playerWebView: PlayerWebView?,
        playerAppContract: PlayerAppContract,
        func: CCMAPlayer.() -> Unit
    ): CCMAPlayer =
        this.apply {
            func()
            startEmbeddedPlayer(playerWebView, playerAppContract)
        }

    //region Load
    private fun loadService() {
        // When offline the config is never requested and no callback follows.
        if (context.isInternetAvailable()) {
            GetConfigMVPUseCase(this).getConfigMVP(model.configUrl)
        } else {
            context.showNoInternetError()
        }
    }

    /**
     * When we are casting we directly send the device video data to Google Cast
     */
    private fun loadCast(delay: Boolean = false) {
        playerCast?.sendToCast(delay)
    }
    //endregion

    //region START fun
    private fun startFullScreenPlayer(urlPortal: String) {
        context.startActivity(CCMAPlayerFS.newIntent(context, urlPortal))
    }

    private fun startEmbeddedPlayer(urlPortal: String) {
        playerWebView?.lifeCycleListener(this)
        playerWebView?.load(urlPortal, this, playerAppContract)
    }
    //endregion

    //region CALLBACK
    private fun onConfigLoadedFullScreen(configuration: MVPConfiguratioBo) {
        // In fullscreen with Cast allowed and a live session, the media info is fetched and cast
        // instead of opening the activity. Embedded mode always loads the web player.
        if (model.castEnabled && playerCast?.isCastReady() == true) {
            val urlMediaJsp = configuration.urlMediaJsp.createMediaJspUrl(
                id = model.videoId,
                device = model.device
            )

            GetMediaJspUseCase(this).getMediaJsp(urlMediaJsp)
            return
        }
        startFullScreenPlayer(
            configuration.url.createPlayerUrl(
                id = model.videoId,
                device = model.device,
                modelJS = modelJS
            )
        )
    }

    /**
     * Embedded mode ignores cast state here and always loads the web player.
     */
    private fun onConfigLoadedEmbedded(configuration: MVPConfiguratioBo) {
        startEmbeddedPlayer(
            configuration.url.createPlayerUrl(
                id = model.videoId,
                device = model.device,
                modelJS = modelJS
            )
        )
    }

    private fun onConfigError() {
        context.showNoInternetError()
    }
    //endregion

    //region CCMAPLAYER_CALLBACK
    override fun onConfigMVPLoaded(configuration: MVPConfiguratioBo) {
        when (model.playerMode) {
            PlayerMode.FULLSCREEN -> onConfigLoadedFullScreen(configuration)
            PlayerMode.EMBED -> onConfigLoadedEmbedded(configuration)
        }
    }

    override fun onConfigMVPFailed() {
        onConfigError()
    }
    //endregion

    // region CastListener
    override fun onCastUpdated(playerCastState: PlayerCastState) {
        when (playerCastState) {
            // On connect, the last known castVideoUrl is loaded after 5,000 ms. Disconnect loads
            // nothing.
            PlayerCastState.CONNECTED -> loadCast(true)
            else -> {}
        }
        modelJS.isCasting = playerCastState == PlayerCastState.CONNECTED
        // playerWebView is read again inside the posted block, so a post that runs after onDestroy
        // does nothing.
        playerWebView?.post {
            playerWebView?.setChromeCastEnabled(modelJS.isCasting)
            playerWebView?.loadNativeChromeCast(modelJS.isCasting)
        }
    }

    /**
     * The video is stored for a later cast load. The web view is only told while casting.
     */
    override fun onCastVideoReceived(url: String?, title: String?, poster: String?) {
        model.castVideoUrl = url
        model.castVideoTitle = title
        model.castVideoImage = poster

        if (modelJS.isCasting) {
            playerWebView?.post {
                playerWebView?.loadNativeChromeCast(modelJS.isCasting)
            }
        }
    }

    /**
     * An explicit play request loads without the connect delay.
     */
    override fun onCastPlayReceived() = loadCast()
    // endregion

    override fun onDestroy() {
        // Stops cast state callbacks and drops the view so later posts are skipped.
        playerCast?.destroy()
        playerWebView = null
    }

    //region GetIDFAUseCase.Callback
    override fun onIDFALoaded(advertisingId: String) {
        modelJS.uniqueId = advertisingId
    }

    override fun onIDFAFailed() {
        // Used when the advertising id cannot be obtained.
        modelJS.uniqueId = coreJSConfiguration.uniqueId
    }
    //endregion

    //region GetMediaJspUseCase.Callback
    override fun onMediaJspLoaded(videoInfoBo: VideoInfoBo) {
        // Overwrites any data from onCastVideoReceived, then casts at once.
        model.castVideoUrl = videoInfoBo.videoUrl
        model.castVideoTitle = videoInfoBo.videoTitle
        model.castVideoImage = videoInfoBo.videoImage
        loadCast()
    }

    override fun onMediaJspFailed() {
        context.showToast(R.string.ccmaplayer__cast__error)
    }
    //endregion
}
