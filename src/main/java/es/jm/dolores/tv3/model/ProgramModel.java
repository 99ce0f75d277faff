/*
 * Mutable holder for one program or episode: id, titles, text fields, URL, ethic code, Bband,
 * language, images and a featured flag. Unlike the domain Program it has no publish or update
 * dates, and its Image entries carry width, height and path.
 */
package es.jm.dolores.tv3.model;

import java.util.List;

/**
 * A program or episode as the grids, search and preview show it.
 */
public class ProgramModel {

    /**
     * Boxed, so it stays null when no id was set.
     */
    private Integer id;
    private String title;
    private String englishTitle;
    private String entradeta;
    private String tipologia;
    private String url;
    private EthicCode ethicCode;
    private Bband bband;
    private Language language;
    /**
     * Model images carry widths, so this list can be ordered smallest first with
     * Image.getWidthComparator.
     */
    private List<Image> images;
    /**
     * Primitive boolean, so a program is not featured until setFeatured(true) is called; the
     * domain Program has no such field.
     */
    private boolean featured;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getEnglishTitle() {
        return englishTitle;
    }

    public void setEnglishTitle(String englishTitle) {
        this.englishTitle = englishTitle;
    }

    public String getEntradeta() {
        return entradeta;
    }

    public void setEntradeta(String entradeta) {
        this.entradeta = entradeta;
    }

    public String getTipologia() {
        return tipologia;
    }

    public void setTipologia(String tipologia) {
        this.tipologia = tipologia;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public EthicCode getEthicCode() {
        return ethicCode;
    }

    public void setEthicCode(EthicCode ethicCode) {
        this.ethicCode = ethicCode;
    }

    public Bband getBband() {
        return bband;
    }

    public void setBband(Bband bband) {
        this.bband = bband;
    }

    public Language getLanguage() {
        return language;
    }

    public void setLanguage(Language language) {
        this.language = language;
    }

    public List<Image> getImages() {
        return images;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }

    public boolean isFeatured() {
        return featured;
    }

    public void setFeatured(boolean featured) {
        this.featured = featured;
    }

}
