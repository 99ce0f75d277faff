/*
 * Contract for loading a program list asynchronously: execute takes a Callback that later receives
 * a ProgramBoResponse or an ErrorBundle.
 */
package es.jm.dolores.tv3.domain.interactor;

import es.jm.dolores.tv3.domain.bo.response.program.ProgramBoResponse;
import es.jm.dolores.tv3.domain.exception.ErrorBundle;

public interface GetProgramListUseCase extends Interactor {

    void execute(Callback callback);

    interface Callback {
        void onProgramListLoaded(ProgramBoResponse programBoResponse);

        void onError(ErrorBundle errorBundle);
    }
}
