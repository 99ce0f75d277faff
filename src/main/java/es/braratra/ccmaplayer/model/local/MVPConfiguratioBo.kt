/*
 * Immutable value pairing two non-null strings, with generated equality and copy.
 */
package es.braratra.ccmaplayer.model.local

data class MVPConfiguratioBo (
    val url: String,
    val urlMediaJsp: String
)
