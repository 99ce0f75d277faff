package es.jm.dolores.tv3.domain.interactor;

import es.jm.dolores.tv3.domain.bo.response.program.ProgramBoResponse;
import es.jm.dolores.tv3.domain.exception.ErrorBundle;

/**
 * Loads the music video list asynchronously. The outcome is reported only through the callback.
 */
public interface GetMusicVideoListUseCase extends Interactor {

    /**
     * Metodo que recuperar el listado de videoclips musicales
     *
     * @param callback
     */
    void execute(Callback callback);

    interface Callback {
        void onProgramListLoaded(ProgramBoResponse programBoResponse);

        void onError(ErrorBundle errorBundle);
    }
}
