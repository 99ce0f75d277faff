/*
 * Carries what one service call needs: a base URL, a relative URL and a map of query parameters,
 * all replaceable through setters and inherited by subclasses.
 */
package es.jm.dolores.tv3.domain.bo.request.program;

import java.util.HashMap;
import java.util.Map;

/**
 * Service request built from the API catalogue: base URL, relative URL and query parameters.
 */
public class BoRequest {

    private String baseUrl;
    /**
     * Both start non-null, an empty URL and an empty HashMap, so readers need no null check until
     * a setter replaces them; baseUrl starts as null.
     */
    private String url = "";
    private Map<String, String> params = new HashMap<>();

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

}
