/*
 * Contract for loading information asynchronously: execute takes a Callback that later receives
 * either a ProgramBoResponse or an ErrorBundle.
 */
package es.jm.dolores.tv3.domain.interactor;

import es.jm.dolores.tv3.domain.bo.response.program.ProgramBoResponse;
import es.jm.dolores.tv3.domain.exception.ErrorBundle;

public interface GetInformationUseCase extends Interactor {

    void execute(Callback callback);

    interface Callback {
        void onInformationLoaded(ProgramBoResponse programBoResponse);

        void onError(ErrorBundle errorBundle);
    }
}
