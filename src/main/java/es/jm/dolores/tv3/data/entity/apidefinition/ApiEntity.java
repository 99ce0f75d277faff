package es.jm.dolores.tv3.data.entity.apidefinition;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.List;

/**
 * One API of the catalogue: a base URL, its services and the traits (shared parameter sets) they name.
 */
@Root(name = "api", strict = false)
public class ApiEntity {

    @Attribute(name = "baseUrl", required = false)
    private String baseUrl;

    @ElementList(entry = "service", inline = true, required = false)
    private List<ServiceEntity> services;

    @ElementList(entry = "trait", inline = true, required = false)
    private List<TraitEntity> traits;

    public String getBaseUrl() {
        return baseUrl;
    }

    public List<ServiceEntity> getServices() {
        return services;
    }

    public List<TraitEntity> getTraits() {
        return traits;
    }
}
