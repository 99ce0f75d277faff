package es.braratra.ccmaplayer.model.network

/**
 * The media description that Cast plays: {"informacio": {"titol"}, "media": {"url"}, "imatges": {"url"}}.
 */
data class MediaJspDto(
    val informacio: Informacio?,
    val media: Media?,
    val imatges: Imatges?
) {
    data class Informacio(val titol: String?)
    data class Media(val url: String?)
    data class Imatges(val url: String?)
}
