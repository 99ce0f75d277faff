package es.braratra.ccmaplayer.model.network

/**
 * The web player configuration: the player page URL and the media.jsp URL, each with
 * $(id)/$(idint) and $(device) placeholders.
 */
data class MVPConfigurationDto(
    val url: String?,
    val urlMediaJsp: String?
)
