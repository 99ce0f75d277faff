/*
 * Copies a domain API catalogue into the matching model tree. The catalogue holds APIs, each API
 * holds services and traits, and services and traits hold params. The public transform is the
 * entry point, and the private overloads are picked by argument type as the tree is walked. A null
 * input at any level gives a null output. A null source list stays null in the target rather than
 * becoming empty, and null elements inside a list come through as null entries.
 */
package es.jm.dolores.tv3.mapper;

import es.jm.dolores.tv3.domain.bo.response.apidefinition.Api;
import es.jm.dolores.tv3.domain.bo.response.apidefinition.ApiCatalogue;
import es.jm.dolores.tv3.domain.bo.response.apidefinition.Param;
import es.jm.dolores.tv3.domain.bo.response.apidefinition.Service;
import es.jm.dolores.tv3.domain.bo.response.apidefinition.Trait;
import es.jm.dolores.tv3.model.apidefinition.ApiCatalogueModel;
import es.jm.dolores.tv3.model.apidefinition.ApiModel;
import es.jm.dolores.tv3.model.apidefinition.ParamModel;
import es.jm.dolores.tv3.model.apidefinition.ServiceModel;
import es.jm.dolores.tv3.model.apidefinition.TraitModel;

import java.util.ArrayList;
import java.util.List;

/**
 * ApiCatalogueModel mapper class used to transform {@link ApiCatalogue}in the domain layer to {@link ApiCatalogueModel} in the
 * presentation layer.
 */
public class ApiCatalogueModelDataMapper {

    /**
     * For example, a catalogue with one API holding two services yields a model whose apis list
     * has one ApiModel with two ServiceModels, each with its own converted params.
     */
    public ApiCatalogueModel transform(ApiCatalogue apiCatalogue) {
        ApiCatalogueModel apiCatalogueModel = null;

        if (apiCatalogue != null) {
            apiCatalogueModel = new ApiCatalogueModel();

            // Left null when the source has none, so a reader can tell a missing list from an
            // empty one; an empty source list gives an empty ArrayList.
            List<ApiModel> apis = null;
            if (apiCatalogue.getApis() != null) {
                apis = new ArrayList<>();
                for (Api api : apiCatalogue.getApis()) {
                    apis.add(transform(api));
                }
            }
            apiCatalogueModel.setApis(apis);
            apiCatalogueModel.setName(apiCatalogue.getName());
        }

        return apiCatalogueModel;
    }

    private ParamModel transform(Param param) {
        ParamModel paramModel = null;
        if (param != null) {
            paramModel = new ParamModel();
            paramModel.setValue(param.getValue());
            paramModel.setMandatory(param.getMandatory());
            paramModel.setName(param.getName());
            paramModel.setType(param.getType());
        }
        return paramModel;
    }

    private TraitModel transform(Trait trait) {
        TraitModel traitModel = null;

        if (trait != null) {
            traitModel = new TraitModel();

            List<ParamModel> params = null;
            if (trait.getParams() != null) {
                params = new ArrayList<>();
                for (Param param : trait.getParams()) {
                    params.add(transform(param));
                }
            }
            traitModel.setParams(params);
            traitModel.setName(trait.getName());
        }

        return traitModel;
    }

    private ServiceModel transform(Service service) {
        ServiceModel serviceModel = null;

        if (service != null) {
            serviceModel = new ServiceModel();

            List<ParamModel> params = null;
            if (service.getParams() != null) {
                params = new ArrayList<>();
                for (Param param : service.getParams()) {
                    params.add(transform(param));
                }
            }
            serviceModel.setParams(params);
            serviceModel.setName(service.getName());
            // Traits on a service are passed across as returned by getTraits, not sent through the
            // Trait overload.
            serviceModel.setTraits(service.getTraits());
            serviceModel.setUrl(service.getUrl());
            serviceModel.setVerb(service.getVerb());
        }

        return serviceModel;
    }

    /**
     * Converts services and traits separately, each following the same null-list rule, and copies
     * the base URL directly.
     */
    private ApiModel transform(Api api) {
        ApiModel apiModel = null;

        if (api != null) {
            apiModel = new ApiModel();

            List<ServiceModel> services = null;
            if (api.getServices() != null) {
                services = new ArrayList<>();
                for (Service service : api.getServices()) {
                    services.add(transform(service));
                }
            }

            List<TraitModel> traits = null;
            if (api.getTraits() != null) {
                traits = new ArrayList<>();
                for (Trait trait : api.getTraits()) {
                    traits.add(transform(trait));
                }
            }

            apiModel.setServices(services);
            apiModel.setTraits(traits);
            apiModel.setBaseUrl(api.getBaseUrl());
        }

        return apiModel;
    }
}
