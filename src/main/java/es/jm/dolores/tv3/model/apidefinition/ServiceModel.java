/*
 * Service entry of an API: name, relative URL, verb, a traits string and the service's own
 * parameters.
 */
package es.jm.dolores.tv3.model.apidefinition;

import java.util.List;

public class ServiceModel {

    private String name;
    private String url;
    private String verb;
    /**
     * Comma-separated trait names; ApiCatalogueHelper splits on commas and the spaces beside them,
     * so "a, b" names traits a and b, and null means no traits.
     */
    private String traits;
    /**
     * May be null; the helper then adds only the params of the named traits.
     */
    private List<ParamModel> params;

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

    public List<ParamModel> getParams() {
        return params;
    }

    public void setParams(List<ParamModel> params) {
        this.params = params;
    }

}
