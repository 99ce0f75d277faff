/*
 * Maps a trait element that has a required name attribute and inline param children.
 * getParam(String) returns the first param whose name matches, ignoring case, or null when none
 * matches.
 */
package es.jm.dolores.tv3.data.net.service.dynamic;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;

public class Trait {

    @Attribute(name = "name")
    String name;

    @ElementList(name = "param", inline = true)
    List<Param> param;

    public String getName() {
        return name;
    }

    public List<Param> getParam() {
        return param;
    }

    public Param getParam(String field) {
        for(Param p: param) {
            if(p.name.equalsIgnoreCase(field)) return p;
        }
        return null;
    }

}
