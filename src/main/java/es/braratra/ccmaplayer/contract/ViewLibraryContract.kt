/*
 * Declares two no-argument callbacks with no return value, both of which implementers must supply.
 */
package es.braratra.ccmaplayer.contract

interface ViewLibraryContract {
    fun onCastPlayReceived()

    fun onDestroy()
}
