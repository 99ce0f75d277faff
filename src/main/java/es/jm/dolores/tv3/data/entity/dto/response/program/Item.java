/*
 * Gson maps one JSON program item onto this bean. Each field's @SerializedName gives the JSON key,
 * which may differ from the Java field name, and the getters and setters only read and write the
 * fields. @Expose takes effect only when the Gson instance is built to exclude unannotated fields.
 */
package es.jm.dolores.tv3.data.entity.dto.response.program;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Item {

    /**
     * A boxed Integer, so a missing "id" key leaves null rather than 0.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * Dates are kept as the raw JSON strings; nothing here parses or checks their format.
     */
    @SerializedName("data_publicacio")
    @Expose
    private String dataPublicacio;
    @SerializedName("data_modificacio")
    @Expose
    private String dataModificacio;
    @SerializedName("titol")
    @Expose
    private String titol;
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("tipologia")
    @Expose
    private String tipologia;
    /**
     * The list fields start as null, so a key absent from the JSON leaves null rather than an
     * empty list, and callers must check for null before iterating.
     */
    @SerializedName("codis_etics")
    @Expose
    private List<CodiEtic> codisEtics = null;
    @SerializedName("bbands")
    @Expose
    private List<Bband> bbands = null;
    @SerializedName("idiomes")
    @Expose
    private List<Idioma> idiomes = null;
    @SerializedName("imatges")
    @Expose
    private List<Imatge> imatges = null;
    @SerializedName("entradeta")
    @Expose
    private String entradeta;
    @SerializedName("durada")
    @Expose
    private String durada;
    @SerializedName("domini")
    @Expose
    private String domini;
    @SerializedName("tipus_contingut")
    @Expose
    private String tipusContigunt;
    @SerializedName("avantitol")
    @Expose
    private String avantitol;
    @SerializedName("programa")
    @Expose
    private String programa;
    @SerializedName("produccio")
    @Expose
    private String produccio;
    @SerializedName("data_emissio")
    @Expose
    private String dataEmissio;
    /**
     * A nested JSON object deserialized into its own type; it stays null when the key is absent.
     */
    @SerializedName("geolocalitzacio")
    @Expose
    private Geolocalitzacio geolocalitzacio;
    /**
     * Has no initializer, unlike the list fields above, but as an object field it still defaults
     * to null when "canals" is missing.
     */
    @SerializedName("canals")
    @Expose
    private List<Programa> canals;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getDataPublicacio() {
        return dataPublicacio;
    }

    public void setDataPublicacio(String dataPublicacio) {
        this.dataPublicacio = dataPublicacio;
    }

    public String getDataModificacio() {
        return dataModificacio;
    }

    public void setDataModificacio(String dataModificacio) {
        this.dataModificacio = dataModificacio;
    }

    public String getTitol() {
        return titol;
    }

    public void setTitol(String titol) {
        this.titol = titol;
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

    public List<CodiEtic> getCodisEtics() {
        return codisEtics;
    }

    public void setCodisEtics(List<CodiEtic> codisEtics) {
        this.codisEtics = codisEtics;
    }

    public List<Bband> getBbands() {
        return bbands;
    }

    public void setBbands(List<Bband> bbands) {
        this.bbands = bbands;
    }

    public List<Idioma> getIdiomes() {
        return idiomes;
    }

    public void setIdiomes(List<Idioma> idiomes) {
        this.idiomes = idiomes;
    }

    public List<Imatge> getImatges() {
        return imatges;
    }

    public void setImatges(List<Imatge> imatges) {
        this.imatges = imatges;
    }

    public String getEntradeta() {
        return entradeta;
    }

    public void setEntradeta(String entradeta) {
        this.entradeta = entradeta;
    }

    public String getDurada() {
        return durada;
    }

    public void setDurada(String durada) {
        this.durada = durada;
    }

    public String getDomini() {
        return domini;
    }

    public void setDomini(String domini) {
        this.domini = domini;
    }

    /**
     * Returns the value parsed from the "tipus_contingut" key, whatever the Java spelling.
     */
    public String getTipusContigunt() {
        return tipusContigunt;
    }

    public void setTipusContigunt(String tipusContigunt) {
        this.tipusContigunt = tipusContigunt;
    }

    public String getAvantitol() {
        return avantitol;
    }

    public void setAvantitol(String avantitol) {
        this.avantitol = avantitol;
    }

    public String getPrograma() {
        return programa;
    }

    public void setPrograma(String programa) {
        this.programa = programa;
    }

    public String getProduccio() {
        return produccio;
    }

    public void setProduccio(String produccio) {
        this.produccio = produccio;
    }

    public String getDataEmissio() {
        return dataEmissio;
    }

    public void setDataEmissio(String dataEmissio) {
        this.dataEmissio = dataEmissio;
    }

    public Geolocalitzacio getGeolocalitzacio() {
        return geolocalitzacio;
    }

    public void setGeolocalitzacio(Geolocalitzacio geolocalitzacio) {
        this.geolocalitzacio = geolocalitzacio;
    }

    public List<Programa> getCanals() {
        return canals;
    }

    public void setCanals(List<Programa> canals) {
        this.canals = canals;
    }

}
