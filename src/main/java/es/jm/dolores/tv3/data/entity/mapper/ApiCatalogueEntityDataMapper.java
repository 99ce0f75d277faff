/*
 * Converts a parsed API catalogue entity tree into domain objects by recursion. The public
 * transform builds the catalogue, each API builds its services and traits, and those build their
 * params. The private transform overloads are picked by the argument's static type, so each level
 * calls the matching one. Every level returns null for null input and keeps a null child list as
 * null instead of turning it into an empty list.
 */
package es.jm.dolores.tv3.data.entity.mapper;

import es.jm.dolores.tv3.data.entity.apidefinition.ApiCatalogueEntity;
import es.jm.dolores.tv3.data.entity.apidefinition.ApiEntity;
import es.jm.dolores.tv3.data.entity.apidefinition.ParamEntity;
import es.jm.dolores.tv3.data.entity.apidefinition.ServiceEntity;
import es.jm.dolores.tv3.data.entity.apidefinition.TraitEntity;
import es.jm.dolores.tv3.domain.bo.response.apidefinition.Api;
import es.jm.dolores.tv3.domain.bo.response.apidefinition.ApiCatalogue;
import es.jm.dolores.tv3.domain.bo.response.apidefinition.Param;
import es.jm.dolores.tv3.domain.bo.response.apidefinition.Service;
import es.jm.dolores.tv3.domain.bo.response.apidefinition.Trait;

import java.util.ArrayList;
import java.util.List;

public class ApiCatalogueEntityDataMapper {

    public ApiCatalogueEntityDataMapper() {
    }

    /**
     * The only public entry point. A null entity gives null, and a catalogue with no API list gets
     * null apis. A null element inside the list becomes a null entry, because the API overload
     * returns null for it.
     */
    public ApiCatalogue transform(ApiCatalogueEntity apiCatalogueEntity){
        ApiCatalogue apiCatalogue = null;
        if( apiCatalogueEntity != null ) {
            apiCatalogue = new ApiCatalogue();
            List<Api> apis = null;
            if( apiCatalogueEntity.getApis() != null ) {
                apis = new ArrayList<>();
                for ( ApiEntity apiEntity: apiCatalogueEntity.getApis()) {
                    apis.add(this.transform(apiEntity));
                }
            }
            apiCatalogue.setApis(apis);
            apiCatalogue.setName(apiCatalogueEntity.getName());
        }
        return apiCatalogue;
    }

    /**
     * Copies the four param fields one to one, with no checks or defaults.
     */
    private Param transform(ParamEntity paramEntity){
        Param param = null;
        if( paramEntity != null ) {
            param = new Param();
            param.setValue(paramEntity.getValue());
            param.setMandatory(paramEntity.getMandatory());
            param.setName(paramEntity.getName());
            param.setType(paramEntity.getType());
        }
        return param;
    }

    private Trait transform(TraitEntity traitEntity){
        Trait trait = null;
        if( traitEntity != null ) {
            trait = new Trait();
            List<Param> params = null;
            if( traitEntity.getParams() != null ) {
                params = new ArrayList<>();
                for ( ParamEntity paramEntity: traitEntity.getParams() ){
                    params.add(this.transform(paramEntity));
                }
            }
            trait.setParams(params);
            trait.setName(traitEntity.getName());
        }
        return trait;
    }

    /**
     * Only the params are mapped. The entity's traits list is handed to the service as it is,
     * without going through the trait overload.
     */
    private Service transform(ServiceEntity serviceEntity){
        Service service = null;
        if( serviceEntity != null ) {
            service = new Service();
            List<Param> params = null;
            if( serviceEntity.getParams() != null ) {
                params = new ArrayList<>();
                for (ParamEntity paramEntity: serviceEntity.getParams() ) {
                    params.add(this.transform(paramEntity));
                }
            }
            service.setParams(params);
            service.setName(serviceEntity.getName());
            service.setTraits(serviceEntity.getTraits());
            service.setUrl(serviceEntity.getUrl());
            service.setVerb(serviceEntity.getVerb());
        }
        return service;
    }

    /**
     * Services and traits are mapped independently, so either can be null while the other is
     * filled.
     */
    private Api transform(ApiEntity apiEntity){
        Api api = null;
        if( apiEntity != null ) {
            api = new Api();
            List<Service> services = null;
            if(apiEntity.getServices() != null ) {
                services = new ArrayList<>();
                for (ServiceEntity serviceEntity: apiEntity.getServices()){
                    services.add(this.transform(serviceEntity));
                }
            }
            List<Trait> traits = null;
            if(apiEntity.getTraits() != null ) {
                traits = new ArrayList<>();
                for (TraitEntity traitEntity: apiEntity.getTraits()){
                    traits.add(this.transform(traitEntity));
                }
            }
            api.setServices(services);
            api.setTraits(traits);
            api.setBaseUrl(apiEntity.getBaseUrl());
        }
        return api;
    }
}
