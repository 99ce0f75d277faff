/*
 * Turns network DTOs into local models: missing configuration URLs become their defaults, and
 * media fields are read from nested objects.
 */
package es.braratra.ccmaplayer.mapper

import es.braratra.ccmaplayer.Constants
import es.braratra.ccmaplayer.model.local.MVPConfiguratioBo
import es.braratra.ccmaplayer.model.local.VideoInfoBo
import es.braratra.ccmaplayer.model.network.MVPConfigurationDto
import es.braratra.ccmaplayer.model.network.MediaJspDto

/**
 * A configuration without a URL falls back to the default one.
 */
internal fun mvpConfigurationDtoToBo(mvp: MVPConfigurationDto): MVPConfiguratioBo =
    MVPConfiguratioBo(
        url = mvp.url ?: Constants.DEFAULT_MVP_URL,
        urlMediaJsp = mvp.urlMediaJsp ?: Constants.DEFAULT_MEDIA_JSP_URL
    )

/**
 * Any missing nested object or value gives null. For example, a DTO without a media object yields
 * videoUrl null.
 */
internal fun mediaJspDtoToBo(mediaJspDto: MediaJspDto): VideoInfoBo =
    VideoInfoBo(
        videoUrl = mediaJspDto.media?.url,
        videoTitle = mediaJspDto.informacio?.titol,
        videoImage = mediaJspDto.imatges?.url
    )
