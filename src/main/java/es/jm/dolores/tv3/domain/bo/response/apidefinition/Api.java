/*
 * Domain form of one API definition: its base URL, the services it offers and the traits they can
 * draw on. It is a plain mutable holder whose lists are stored as given, with no validation or
 * copying.
 */
package es.jm.dolores.tv3.domain.bo.response.apidefinition;

import java.util.List;

public class Api {

    private String baseUrl;
    private List<Service> services;
    private List<Trait> traits;

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public List<Service> getServices() {
        return services;
    }

    public void setServices(List<Service> services) {
        this.services = services;
    }

    public List<Trait> getTraits() {
        return traits;
    }

    public void setTraits(List<Trait> traits) {
        this.traits = traits;
    }

}
