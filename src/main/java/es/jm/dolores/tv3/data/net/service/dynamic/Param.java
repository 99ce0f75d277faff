package es.jm.dolores.tv3.data.net.service.dynamic;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * A parameter of a service or trait in the dynamic API document.
 */
@Root(name = "param", strict = false)
public class Param {

    @Attribute(name = "name", required = false)
    String name;

    @Attribute(name = "value", required = false)
    String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
