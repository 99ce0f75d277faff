/*
 * Declares one callback that receives a PlayerCastState, either CONNECTED or DISCONNECTED.
 */
package es.braratra.ccmaplayer.cast

import es.braratra.ccmaplayer.enums.PlayerCastState

interface CCMACastListener {

    fun onCastUpdated(castState: PlayerCastState)

}
