package es.jm.dolores.tv3.data.net.service.dynamic;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;

public class Service {

    @Attribute(name = "name", required = false)
    String name;

    @Attribute(name = "url", required = false)
    String url;

    @Attribute(name = "verb", required = false)
    String verb;

    @Attribute(name = "traits", required = false)
    String traits;

    @ElementList(name = "param", inline = true, required = false)
    List<Param> param;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getVerb() {
        return verb;
    }

    public String getTraits() {
        return traits;
    }

    public List<Param> getParam() {
        return param;
    }

    /**
     * Matches ignoring case and returns the first hit, or null if none, as when param is absent,
     * which the optional list allows. Throws NullPointerException when a param has no name.
     */
    public Param getParam(String field) {
        if (param == null) return null;
        for(Param p: param) {
            if(p.name.equalsIgnoreCase(field)) return p;
        }
        return null;
    }
}
