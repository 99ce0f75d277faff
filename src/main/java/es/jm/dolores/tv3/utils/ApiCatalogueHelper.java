/*
 * Resolves a service name into a base URL, a relative URL and a parameter list, using the
 * catalogue read through SharedPrefsHelper. getServiceRelatedDefinition scans APIs and then their
 * services in list order, and getTraitParams adds the params of the traits the matched service
 * names, taken from that same API. ServiceRelatedDefinition holds the three results in final
 * fields.
 */
package es.jm.dolores.tv3.utils;

import android.content.Context;

import es.jm.dolores.tv3.model.apidefinition.ApiCatalogueModel;
import es.jm.dolores.tv3.model.apidefinition.ApiModel;
import es.jm.dolores.tv3.model.apidefinition.ParamModel;
import es.jm.dolores.tv3.model.apidefinition.ServiceModel;
import es.jm.dolores.tv3.model.apidefinition.TraitModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Looks services up by name in the stored API catalogue.
 */
public class ApiCatalogueHelper {

    /**
     * Returns the definition of the first service with that name, or null when no catalogue is
     * stored or no API has it. Its params are the service's own followed by those of the traits
     * it names.
     */
    public static ServiceRelatedDefinition getServiceRelatedDefinition(String serviceName, Context context) {
        ApiCatalogueModel catalogue = SharedPrefsHelper.getApiCatalogue(context);
        if (catalogue == null) {
            return null;
        }
        for (ApiModel api : catalogue.getApis()) {
            for (ServiceModel service : api.getServices()) {
                // The match is exact and case-sensitive; serviceName must be non-null, or equals
                // throws NullPointerException at the first service checked.
                if (serviceName.equals(service.getName())) {
                    // A new list per lookup, so callers can add or remove entries without changing
                    // the catalogue's own lists.
                    List<ParamModel> params = new ArrayList<>();
                    if (service.getParams() != null) {
                        params.addAll(service.getParams());
                    }
                    // Trait params follow the service's own, so a name present in both appears
                    // twice, the service's entry first.
                    params.addAll(getTraitParams(api, service.getTraits()));
                    // The base URL comes from the API that holds the matched service, not from any
                    // other API.
                    return new ServiceRelatedDefinition(api.getBaseUrl(), service.getUrl(), params);
                }
            }
        }
        return null;
    }

    private static List<ParamModel> getTraitParams(ApiModel api, String traitNames) {
        List<ParamModel> params = new ArrayList<>();
        if (traitNames == null) {
            return params;
        }
        // Splits on commas with the spaces beside them: "base, paging" gives base and paging, but
        // spaces at the very start or end of the whole string stay.
        List<String> names = Arrays.asList(traitNames.split("\\s*,\\s*"));
        for (TraitModel trait : api.getTraits()) {
            // Exact name match; params are added in the API's trait order, not the order of the
            // traits string.
            if (names.contains(trait.getName())) {
                params.addAll(trait.getParams());
            }
        }
        return params;
    }

    public static class ServiceRelatedDefinition {
        private final String baseUrl;
        private final String url;
        private final List<ParamModel> params;

        public ServiceRelatedDefinition(String baseUrl, String url, List<ParamModel> params) {
            this.baseUrl = baseUrl;
            this.url = url;
            this.params = params;
        }

        public String getBaseUrl() {
            return baseUrl;
        }

        public String getUrl() {
            return url;
        }

        public List<ParamModel> getParams() {
            return params;
        }
    }
}
