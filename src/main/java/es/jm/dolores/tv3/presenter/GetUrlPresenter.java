/*
 * Resolves full service URLs from the API catalogue without making a network request. It answers
 * through GetUrlCallback on the calling thread. getUrl joins the base URL and the path;
 * getUrlWithParamId also fills each path placeholder of the service with the given id.
 */
package es.jm.dolores.tv3.presenter;

import android.app.Activity;

import es.jm.dolores.tv3.domain.bo.request.program.BoRequest;

import java.util.Map;

public class GetUrlPresenter extends BasePresenter {

    public GetUrlPresenter(Activity activity) {
        super(activity);
    }

    /**
     * Get the Request Complete Url without Path Param
     */
    public void getUrl(String serviceName, GetUrlCallback callback) {
        // Generate the BoRequest
        BoRequest boInformationRequest = generateServiceBoRequest(serviceName);
        // A non-empty relative url is required; otherwise the callback gets an error instead of a
        // URL.
        if (boInformationRequest != null && !boInformationRequest.getUrl().isEmpty()) {
            callback.onSuccessGetUrl(this.getFullUrlFromBoRequest(boInformationRequest));
        } else {
            callback.onError(new Exception("The URL have not been found"));
        }
    }

    /**
     * Get the Request Complete Url with the Path Param
     */
    public void getUrlWithParamId(String serviceName, String paramId, GetUrlCallback callback) {
        // Generate the BoRequest
        BoRequest boInformationRequest = generateServiceBoRequest(serviceName);
        // The URL is built before substitution, so its placeholders stay in place until the loop.
        String urlFromApi = this.getFullUrlFromBoRequest(boInformationRequest);
        // Get the path params
        Map<String, String> pathParams = this.getPathParams(serviceName, paramId);
        if (pathParams != null && boInformationRequest != null && !boInformationRequest.getUrl().isEmpty()) {
            // Every path param gets the same paramId: with params id and slug, both "{id}" and
            // "{slug}" become paramId. A placeholder without a matching path param stays as it is,
            // and with no path params the URL is returned unchanged.
            for (String pathParam : pathParams.keySet()) {
                // replace {id} by the param. Ex: v2/page/{id} -> v2/page/2
                urlFromApi = urlFromApi.replace("{" + pathParam + "}",  pathParams.get(pathParam));
            }
            callback.onSuccessGetUrl(urlFromApi);
        } else {
            callback.onError(new Exception("The URL have not been found"));
        }
    }

    /**
     * Both methods call this callback synchronously, before they return.
     */
    public interface GetUrlCallback {
        void onError(Exception e);

        void onSuccessGetUrl(String url);
    }
}
