/*
 * Holds one shared, mutable player setup whose fields callers set and read directly on the single
 * instance; the mode starts as fullscreen and both flags start false.
 */
package es.braratra.ccmaplayer.model.local

import es.braratra.ccmaplayer.enums.PlayerMode

class CCMAPlayerModel private constructor() {

    companion object {
        val instance: CCMAPlayerModel by lazy { HOLDER.INSTANCE }
    }

    private object HOLDER {
        val INSTANCE = CCMAPlayerModel()
    }

    /**
     * Reading any of these three before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var configUrl: String
    lateinit var videoId: String
    lateinit var device: String
    var playerMode = PlayerMode.FULLSCREEN
    var showTopMenu = false
    var didomiJs: String? = null
    var castEnabled = false
    var castVideoTitle: String? = null
    var castVideoUrl: String? = null
    var castVideoImage: String? = null
}
