package es.jm.dolores.tv3.domain.interactor;

import es.jm.dolores.tv3.domain.bo.response.program.ProgramBoResponse;
import es.jm.dolores.tv3.domain.exception.ErrorBundle;

/**
 * Runs a search asynchronously. The matching content or the error is delivered through the
 * callback.
 */
public interface GetSearchContentUseCase extends Interactor {

    /**
     * Metodo que recupera el contenido de una busqueda
     *
     * @param callback
     */
    void execute(Callback callback);

    interface Callback {
        void onSearchContentLoaded(ProgramBoResponse channelBoResponse);

        void onError(ErrorBundle errorBundle);
    }
}
