package es.jm.dolores.tv3.utils;

/**
 * Image addresses as the content server gives them.
 */
public class ImageUtils {

    /**
     * Protocol-relative addresses ("//host/a.jpg") get "https:"; anything else is used as given.
     */
    public static String getImagePath(String path) {
        if (path != null && path.startsWith("//")) {
            return "https:" + path;
        }
        return path;
    }
}
