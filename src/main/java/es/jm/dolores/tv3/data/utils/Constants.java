/*
 * Shared names for the remote service: the video info base URL, the service identifiers and the
 * query parameter keys sent with requests.
 */
package es.jm.dolores.tv3.data.utils;

public class Constants {

    /**
     * Read once when the class loads: the system property overrides the built-in address, and
     * setting it afterwards has no effect.
     */
    public static final String BASE_URL_INFO_VIDEO = System.getProperty("super3.videoinfo.url", "https://dinamics.ccma.cat");

    /**
     * Service identifiers kept as literal strings; any suffix such as _v2 or _android is part of
     * the identifier itself.
     */
    public static final String S3_SERVICE_GET_SHOWS = "S3VService_getTVShows_v2";
    public static final String S3_SERVICE_VIDEO_INFO = "S3VService_videoInfo";
    public static final String S3_SERVICE_GET_PROGRAMA = "S3VService_getProgramaEmbed";
    public static final String S3_SERVICE_GET_ENGLISH = "S3VService_getEnglish_v2";
    public static final String S3_SERVICE_GET_PROGRAMA_ENGLISH = "S3VService_getProgramaEnglishEmbed";
    public static final String S3_SERVICE_GET_INFO = "S3VService_getInfo";
    public static final String S3_SERVICE_GET_MUSIC_VIDEOS = "S3VService_getMusicVideos_v2";
    public static final String S3_SERVICE_GET_MVP = "S3VService_getMVP_v7";
    public static final String S3_SERVICE_GET_JOCS = "S3VService_getJocs";
    public static final String S3_SERVICE_SEARCH = "S3VService_search_v2";
    public static final String S3_SERVICE_VERSION_CONTROL = "S3VService_getAvisVersion_android";

    /**
     * Parameter key names, kept apart from the service identifiers above.
     */
    public static final String S3_SERVICE_PARAM_FILTRE = "filtre";
    public static final String S3_SERVICE_PARAM_MEDIA = "media";
    public static final String S3_SERVICE_PARAM_IDINT = "idint";
    public static final String S3_SERVICE_PARAM_PAGINA = "pagina";
    public static final String S3_SERVICE_PARAM_TEXT = "text";
    public static final String S3_SERVICE_PARAM_NOM = "nom";
    public static final String S3_SERVICE_PARAM_FRANJA = "franja";
}
