package es.jm.dolores.tv3.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import es.jm.dolores.tv3.Super3Application;
import es.jm.dolores.tv3.data.utils.Constants;
import es.jm.dolores.tv3.domain.bo.request.program.BoRequest;
import es.jm.dolores.tv3.model.apidefinition.ParamModel;
import es.jm.dolores.tv3.utils.ApiCatalogueHelper;
import es.jm.dolores.tv3.utils.ParentalControlConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Base class that implements the common parts between the presenters.
 */
class BasePresenter {

    protected Activity activity;
    protected Context context;

    /**
     * activity must not be null. context holds the application context and is used for catalogue
     * lookups and repositories.
     */
    BasePresenter(Activity activity) {
        this.context = activity.getApplicationContext();
        this.activity = activity;
    }

    /**
     * return {@link BoRequest} initialized with params
     *
     * @param serviceName name of the service in the api catalogue
     * @return {@link BoRequest} filled with params
     */
    protected BoRequest generateProgramBoRequest(String serviceName) {
        BoRequest boRequestPrograms = new BoRequest();
        // Defaults must come first: they replace the params map through setParams, which would
        // discard anything put in before.
        addDefaultBoRequestValues(serviceName, boRequestPrograms);
        addFranjaParameterApiRest(boRequestPrograms);

        return boRequestPrograms;
    }

    /**
     * return {@link BoRequest} initialized with params
     *
     * @return {@link BoRequest} used for search
     */
    BoRequest generateSearchBoRequest(String serviceName, String textToSearch, String page) {
        BoRequest boRequestPrograms = new BoRequest();
        addDefaultBoRequestValues(serviceName, boRequestPrograms);
        // Empty text or page values are not sent at all.
        addParameterApiRest(boRequestPrograms, Constants.S3_SERVICE_PARAM_TEXT, textToSearch);
        addParameterApiRest(boRequestPrograms, Constants.S3_SERVICE_PARAM_PAGINA, page);

        return boRequestPrograms;
    }

    /**
     * return {@link BoRequest} initialized with params
     *
     * @param media      media of the program
     * @param idProgram  internal id of the program
     * @return {@link BoRequest} used for program information
     */
    BoRequest generateVideoInfoBoRequest(String serviceName, String media, String idProgram) {
        BoRequest boRequestPrograms = new BoRequest();
        addDefaultBoRequestValues(serviceName, boRequestPrograms);
        addParameterApiRest(boRequestPrograms, Constants.S3_SERVICE_PARAM_MEDIA, media);
        addParameterApiRest(boRequestPrograms, Constants.S3_SERVICE_PARAM_IDINT, idProgram);

        return boRequestPrograms;
    }

    /**
     * return {@link BoRequest} initialized with params
     *
     * @return {@link BoRequest} used for information by name
     */
    BoRequest generateInfoBoRequest(String serviceName, String name) {
        BoRequest boRequest = new BoRequest();
        addDefaultBoRequestValues(serviceName, boRequest);
        addParameterApiRest(boRequest, Constants.S3_SERVICE_PARAM_NOM, name);
        return boRequest;
    }

    /**
     * return {@link BoRequest} initialized with the default params of the service
     *
     * @return {@link BoRequest} with the default values of the service
     */
    BoRequest generateServiceBoRequest(String serviceName) {
        BoRequest boRequest = new BoRequest();
        addDefaultBoRequestValues(serviceName, boRequest);
        return boRequest;
    }

    /**
     * return Url of the service
     *
     * @param boRequest request with base url and url
     * @return String
     */
    public String getFullUrlFromBoRequest(BoRequest boRequest) {
        String url = "";
        if (boRequest != null) {
            url = boRequest.getBaseUrl() + "/" + boRequest.getUrl();
        }

        return url;
    }

    /**
     * return Map of the Path Param of the service
     *
     * @param serviceName String
     * @param pathValue   value from the param
     * @return map of path param names to the given value
     */
    public Map<String, String> getPathParams(String serviceName, String pathValue) {
        // Every parameter of type "path" gets the same pathValue. An unknown service gives an
        // empty map.
        ApiCatalogueHelper.ServiceRelatedDefinition serviceRelatedDefinition = ApiCatalogueHelper.getServiceRelatedDefinition(
                serviceName, context);
        Map<String, String> result = new HashMap<>();
        if (serviceRelatedDefinition != null && serviceRelatedDefinition.getParams() != null) {
            for (ParamModel param : serviceRelatedDefinition.getParams()) {
                if ("path".equals(param.getType())) {
                    result.put(param.getName(), pathValue);
                }
            }
        }
        return result;
    }

    /**
     * Add the default boRequest values ( base url, url, params) to execute the Rest Api
     *
     * @param serviceName      name of the service in the api catalogue
     * @param boRequestPrimary we put the values in this request
     */
    void addDefaultBoRequestValues(String serviceName, BoRequest boRequestPrimary) {
        // Only mandatory "query" parameters with a non-empty value are sent. An unknown service
        // leaves the request untouched, and params are set only when the definition lists some.
        ApiCatalogueHelper.ServiceRelatedDefinition serviceRelatedDefinition = ApiCatalogueHelper.getServiceRelatedDefinition(serviceName, context);
        Map<String, String> params = new HashMap<>();
        if (serviceRelatedDefinition != null) {
            if (serviceRelatedDefinition.getParams() != null) {
                for (ParamModel param : serviceRelatedDefinition.getParams()) {
                    if (param.getMandatory() && "query".equals(param.getType()) && !TextUtils.isEmpty(param.getValue())) {
                        params.put(param.getName(), param.getValue());
                    }
                }
                boRequestPrimary.setParams(params);
            }

            boRequestPrimary.setBaseUrl(serviceRelatedDefinition.getBaseUrl());
            boRequestPrimary.setUrl(serviceRelatedDefinition.getUrl());
        }
    }

    /**
     * Add the parental control age ("franja") when one is selected
     *
     * @param boRequestPrimary we put the values in this request
     */
    void addFranjaParameterApiRest(BoRequest boRequestPrimary) {
        // The activity's Application must be a Super3Application. A null age or "0" adds no franja
        // parameter.
        ParentalControlConfig pcConfig = ((Super3Application) getActivity().getApplication()).getPcConfig();
        if (pcConfig != null) {
            String pcConfigAge = pcConfig.getAge();
            if (pcConfigAge != null && !"0".equals(pcConfigAge)) {
                boRequestPrimary.getParams().put(Constants.S3_SERVICE_PARAM_FRANJA, pcConfigAge);
            }
        }
    }

    /**
     * Add parameters to the boRequestPrimary
     *
     * @param boRequestPrimary request that receives the param
     * @param nameParam        id of the param
     * @param value            value of the param
     */
    private void addParameterApiRest(BoRequest boRequestPrimary, String nameParam, String value) {
        // Null or empty values are skipped, so the parameter is simply absent from the request.
        if (!TextUtils.isEmpty(value)) {
            boRequestPrimary.getParams().put(nameParam, value);
        }
    }

    public Activity getActivity() {
        return activity;
    }
}
