/*
 * Holds the base URL and path of the dynamic configuration file.
 */
package es.jm.dolores.tv3.data.utils;

public class ApiConstants {
    public static final String DYNAMIC_API_BASE_URL = "https://statics.ccma.cat/apps/mobils/super3/conf/";
    public static final String DYNAMIC_API_PATH = "super3.xml";
}
