/*
 * Domain form of a program or episode: numeric id, publish and update dates, titles, text fields,
 * URL, and its ethic code, Bband, language and image list. It is a plain mutable holder filled
 * through setters, with no checks on what is stored.
 */
package es.jm.dolores.tv3.domain.bo.response.program;

import java.util.Date;
import java.util.List;

public class Program {

    /**
     * Boxed Integer, so an absent id stays null instead of defaulting to zero.
     */
    private Integer id;
    /**
     * publishDate and updateDate have setters but no getters here, so they cannot be read back
     * through this class.
     */
    private Date publishDate;
    private Date updateDate;
    private String title;
    private String englishTitle;
    private String entradeta;
    private String url;
    private String tipologia;
    private EthicCode ethicCode;
    private Bband bband;
    private Language language;
    /**
     * One program can carry several images; each holds text and size strings, whereas
     * ProgramModel's Image type holds width, height and path.
     */
    private List<Image> images;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setPublishDate(Date publishDate) {
        this.publishDate = publishDate;
    }

    public void setUpdateDate(Date updateDate) {
        this.updateDate = updateDate;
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTipologia() {
        return tipologia;
    }

    public void setTipologia(String tipologia) {
        this.tipologia = tipologia;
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

}
