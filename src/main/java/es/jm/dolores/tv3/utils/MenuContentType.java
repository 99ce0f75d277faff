package es.jm.dolores.tv3.utils;

/**
 * Which grid is showing; it picks the cell title colour and the title language.
 */
public enum MenuContentType {
    DEFAULT, VIDEOS, MUSIC, ENGLISH
}
