/*
 * Simple XML fills this object from the root's name attribute and its api children; strict=false
 * skips unknown elements and attributes.
 */
package es.jm.dolores.tv3.data.entity.apidefinition;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.List;

/**
 * Root of the API catalogue document (super3.xml): {@code <apis name="..."><api .../>...</apis>}.
 */
@Root(name = "apis", strict = false)
public class ApiCatalogueEntity {

    @Attribute(name = "name", required = false)
    private String name;

    /**
     * Inline means the api elements sit directly under the root; when there are none, apis stays
     * null rather than empty.
     */
    @ElementList(entry = "api", inline = true, required = false)
    private List<ApiEntity> apis;

    public String getName() {
        return name;
    }

    public List<ApiEntity> getApis() {
        return apis;
    }
}
