package es.braratra.ccmaplayer.contract

/**
 * What the player's JavaScript bridge reports to the library.
 */
interface EventLibraryContract {
    fun onCastVideoReceived(url: String?, title: String?, poster: String?)
}
