/*
 * Contract for a source of video information: getInformation is asynchronous and reports either
 * the raw parsed map or an exception through InformationCallback.
 */
package es.jm.dolores.tv3.data.repository.datasource.video;

import com.google.gson.internal.LinkedTreeMap;

import es.jm.dolores.tv3.domain.bo.request.program.BoRequest;

public interface VideoInfoDataStore {

    interface InformationCallback  {
        void onInformationCallback(LinkedTreeMap response);

        void onError(Exception e);
    }

    void getInformation(BoRequest boRequest, InformationCallback informationCallback);
}
