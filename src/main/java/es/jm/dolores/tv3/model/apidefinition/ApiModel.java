/*
 * One API of the catalogue: base URL, services and traits. ApiCatalogueHelper pairs a matching
 * service's relative URL with this base URL and takes trait parameters only from this same API's
 * trait list.
 */
package es.jm.dolores.tv3.model.apidefinition;

import java.util.List;

public class ApiModel {

    private String baseUrl;
    private List<ServiceModel> services;
    private List<TraitModel> traits;

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public List<ServiceModel> getServices() {
        return services;
    }

    public void setServices(List<ServiceModel> services) {
        this.services = services;
    }

    public List<TraitModel> getTraits() {
        return traits;
    }

    public void setTraits(List<TraitModel> traits) {
        this.traits = traits;
    }

}
