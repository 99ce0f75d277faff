/*
 * Contract for sources of program data: four fetches that each take a BoRequest and deliver their
 * outcome through a dedicated callback interface instead of a return value. Every callback has one
 * success method that receives a ProgramDtoResponse and an onError that takes an Exception.
 */
package es.jm.dolores.tv3.data.repository.datasource.program;

import es.jm.dolores.tv3.data.entity.dto.response.program.ProgramDtoResponse;
import es.jm.dolores.tv3.domain.bo.request.program.BoRequest;

/**
 * Interface that represents a data store from where data is retrieved.
 */
public interface ProgramDataStore {

    void getProgramsList(ProgramListCallback programListCallback, BoRequest rq);

    void getProgramPreview(ProgramPreviewCallback programPreviewCallback, BoRequest rq);

    void getSearchContent(SearchContentCallback searchContentCallback, BoRequest rq);

    void getInformation(InformationCallback informationCallback, BoRequest rq);

    /**
     * All four callbacks carry the same payload type, but each request kind has its own type, so
     * every adapter class binds to exactly one request kind.
     */
    interface ProgramListCallback {
        void onProgramListCallback(ProgramDtoResponse programDtoResponse);
        void onError(Exception exception);
    }

    interface ProgramPreviewCallback {
        void onProgramPreviewCallback(ProgramDtoResponse programPreviewDtoResponse);
        void onError(Exception exception);
    }

    interface SearchContentCallback {
        void onSearchContentCallback(ProgramDtoResponse programPreviewDtoResponse);
        void onError(Exception exception);
    }

    interface InformationCallback {
        void onInformationCallback(ProgramDtoResponse programPreviewDtoResponse);
        void onError(Exception exception);
    }
}
