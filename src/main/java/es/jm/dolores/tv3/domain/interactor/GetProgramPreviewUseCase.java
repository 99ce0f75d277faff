/*
 * Declares the asynchronous program-preview use case: execute takes a Callback that later receives
 * either the loaded program or an error bundle.
 */
package es.jm.dolores.tv3.domain.interactor;

import es.jm.dolores.tv3.domain.bo.response.program.ProgramBoResponse;
import es.jm.dolores.tv3.domain.exception.ErrorBundle;

public interface GetProgramPreviewUseCase extends Interactor {
    void execute(Callback callback);
    interface Callback {
        void onProgramPreviewLoaded(ProgramBoResponse programBoResponse);
        void onError (ErrorBundle errorBundle);
    }
}
