/*
 * Holds the two states passed to CCMACastListener.onCastUpdated, CONNECTED and DISCONNECTED.
 */
package es.braratra.ccmaplayer.enums

enum class PlayerCastState {
    CONNECTED, DISCONNECTED
}
