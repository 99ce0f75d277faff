/*
 * Simple XML fills name from the attribute and params from param elements placed directly inside
 * the trait. A missing attribute or list stays null.
 */
package es.jm.dolores.tv3.data.entity.apidefinition;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.List;

/**
 * A named set of parameters shared by several services.
 */
@Root(name = "trait", strict = false)
public class TraitEntity {

    @Attribute(name = "name", required = false)
    private String name;

    @ElementList(entry = "param", inline = true, required = false)
    private List<ParamEntity> params;

    public String getName() {
        return name;
    }

    public List<ParamEntity> getParams() {
        return params;
    }
}
