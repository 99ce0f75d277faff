/*
 * Domain form of a service definition: name, relative URL, verb, a traits string and the service's
 * own parameter list, all set through plain accessors.
 */
package es.jm.dolores.tv3.domain.bo.response.apidefinition;

import java.util.List;

public class Service {

    private String name;
    private String url;
    private String verb;
    /**
     * One string rather than a list, like ServiceModel's traits, which ApiCatalogueHelper splits
     * on commas into several trait names.
     */
    private String traits;
    private List<Param> params;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVerb() {
        return verb;
    }

    public void setVerb(String verb) {
        this.verb = verb;
    }

    public String getTraits() {
        return traits;
    }

    public void setTraits(String traits) {
        this.traits = traits;
    }

    public List<Param> getParams() {
        return params;
    }

    public void setParams(List<Param> params) {
        this.params = params;
    }

}
