/*
 * Key names for video information maps and a lookup of the vtt subtitle URL.
 */
package es.jm.dolores.tv3.data.utils;

import com.google.gson.internal.LinkedTreeMap;

import java.util.List;

public class VideoInfoHelper {

    public static final String KEY_NAME_JSON_INFO = "informacio";
    public static final String KEY_NAME_JSON_SUBTITLE = "subtitols";

    public static final String KEY_TITLE = "titol";
    public static final String KEY_DESCRIPTION = "descripcio";
    public static final String KEY_ID = "id";
    public static final String KEY_IMAGES = "imatges";
    public static final String KEY_URL = "url";
    public static final String KEY_FORMAT = "format";

    public static final String FORMAT_VTT = "vtt";

    /**
     * Returns the url of the first entry whose format equals vtt exactly, case-sensitive, so
     * formats [xml, vtt] give the second entry's url; a null list or no match gives null. Each
     * entry checked must hold a format value, and the match a url value, because toString is
     * called on them.
     */
    public static String getVTTSubtitle(List<LinkedTreeMap> listVideos){
        if (listVideos != null)
            for (int i = 0; i < listVideos.size(); i++) {
                LinkedTreeMap subMap = listVideos.get(i);
                if (FORMAT_VTT.equals(subMap.get(KEY_FORMAT).toString()))
                    return subMap.get(KEY_URL).toString();
            }

        return null;
    }
}
