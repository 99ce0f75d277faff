/*
 * Declares four program data operations: information, program list, content search and program
 * preview. Each takes a request object and its own callback type. Every callback type has the same
 * shape: a success method receiving a ProgramBoResponse and an onError method receiving an
 * ErrorBundle. Here the callback comes before the request, whereas VideoInfoRepository takes the
 * request first.
 */
package es.jm.dolores.tv3.domain.repository;

import es.jm.dolores.tv3.domain.bo.request.program.BoRequest;
import es.jm.dolores.tv3.domain.bo.response.program.ProgramBoResponse;
import es.jm.dolores.tv3.domain.exception.ErrorBundle;

/**
 * Interface that defines the data operations that the application can do.
 */
public interface ProgramRepository {

    interface InformationCallback {
        void onInformationLoaded(ProgramBoResponse info);
        void onError(ErrorBundle errorBundle);
    }

    interface ProgramListCallback {

        void onProgramListLoaded(ProgramBoResponse info);
        void onError(ErrorBundle errorBundle);
    }

    interface SearchContentCallback {
        void onSearchContentLoaded(ProgramBoResponse info);
        void onError(ErrorBundle errorBundle);
    }

    interface ProgramPreviewCallback {
        void onProgramPreviewLoaded(ProgramBoResponse info);
        void onError(ErrorBundle errorBundle);
    }

    void getInformation(InformationCallback callback, final BoRequest info);

    void getProgramList(ProgramListCallback callback, final BoRequest info);

    void getSearchContent(SearchContentCallback callback, final BoRequest info);

    void getProgramPreview(ProgramPreviewCallback callback,final BoRequest info);
}
