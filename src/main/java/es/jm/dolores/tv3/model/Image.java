/*
 * Presentation image with a width, a height and a path, plus a comparator for sorting image lists
 * by width.
 */
package es.jm.dolores.tv3.model;

import java.util.Comparator;

public class Image {

    private int width;
    private int height;
    private String path;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Orders images by ascending width.
     */
    public static Comparator<Image> getWidthComparator() {
        return new Comparator<Image>() {
            @Override
            public int compare(Image first, Image second) {
                // Integer.compare gives the sign without subtracting, so large widths cannot
                // overflow; widths 320 and 640 give a negative result, putting 320 first, and
                // equal widths give 0.
                return Integer.compare(first.getWidth(), second.getWidth());
            }
        };
    }

}
