package es.jm.dolores.tv3.data.net.service.dynamic;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.List;

/**
 * The raw dynamic API document that SplashActivity downloads:
 * {@code <api baseUrl="..."><traits><trait .../></traits><service .../>...</api>}.
 */
@Root(name = "api", strict = false)
public class Api {

    @Attribute(name = "baseUrl", required = false)
    String baseUrl;

    @Element(name = "traits", required = false)
    Traits traits;

    @ElementList(name = "service", inline = true, required = false)
    List<Service> services;

    public String getBaseUrl() {
        return baseUrl;
    }

    public Traits getTraits() {
        return traits;
    }

    /**
     * Returns the trait with that name, or null when there is none.
     */
    public Trait getTraits(String name) {
        if (traits == null || traits.trait == null || name == null) return null;
        return name.equalsIgnoreCase(traits.trait.getName()) ? traits.trait : null;
    }

    /**
     * Returns the first service with that name (ignoring case), or null.
     */
    public Service getService(String name) {
        if (services == null) return null;
        for (Service s : services) {
            if (s.name != null && s.name.equalsIgnoreCase(name)) return s;
        }
        return null;
    }
}
