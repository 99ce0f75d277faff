/*
 * Two no-argument callbacks; EventJSManager.setFullscreen calls toggleFullScreen for true and
 * toggleEmbed for false.
 */
package es.braratra.ccmaplayer.contract

interface PlayerAppContract {

    fun toggleFullScreen()

    fun toggleEmbed()

}
