package es.jm.dolores.tv3.data.entity.apidefinition;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * A parameter: where it goes ("query" or "path"), whether it is mandatory and its default value.
 */
@Root(name = "param", strict = false)
public class ParamEntity {

    @Attribute(name = "name", required = false)
    private String name;

    @Attribute(name = "value", required = false)
    private String value;

    @Attribute(name = "type", required = false)
    private String type;

    @Attribute(name = "mandatory", required = false)
    private boolean mandatory;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getType() {
        return type;
    }

    public boolean getMandatory() {
        return mandatory;
    }
}
