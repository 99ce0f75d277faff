/*
 * Shows the music video grid by running GetMusicVideoListUseCase against the music videos service
 * with the standard program request, including the parental control age. Its own callback behaves
 * like the inherited one: it hides the progress bar, then fills the grid or shows error_no_update.
 * Cells in rows of three show the program name.
 */
package es.jm.dolores.tv3.presenter;

import android.app.Activity;

import es.jm.dolores.tv3.R;
import es.jm.dolores.tv3.data.utils.Constants;
import es.jm.dolores.tv3.domain.bo.response.program.ProgramBoResponse;
import es.jm.dolores.tv3.domain.exception.ErrorBundle;
import es.jm.dolores.tv3.domain.interactor.GetMusicVideoListUseCase;
import es.jm.dolores.tv3.domain.interactor.GetMusicVideoListUseCaseImpl;
import es.jm.dolores.tv3.view.activities.ContentActivity;
import es.jm.dolores.tv3.view.components.GridLayoutSuper;

public class MusicPresenter extends ContentPresenter {

    /**
     * A separate callback is needed because the music use case declares its own Callback type; its
     * behaviour matches programListCallBack.
     */
    private final GetMusicVideoListUseCase.Callback musicVideoListCallBack = new GetMusicVideoListUseCase.Callback() {

        @Override
        public void onProgramListLoaded(ProgramBoResponse programBoResponse) {
            dismissProgressBar();
            MusicPresenter.this.setPrograms(programBoResponse);
        }

        @Override
        public void onError(ErrorBundle bundle) {
            dismissProgressBar();
            ((ContentActivity) MusicPresenter.this.activity).showErrorMessage(R.string.error_no_update);
        }
    };

    public MusicPresenter(Activity activity, GridLayoutSuper gridLayoutSuper) {
        super(activity, gridLayoutSuper);
    }

    @Override
    public void getProgramList() {
        // Uses the inherited repository and executors, with the default request from
        // BasePresenter.
        GetMusicVideoListUseCase getProgramListUseCase = new GetMusicVideoListUseCaseImpl(programRepository,
                threadExecutor, postExecutionThread, generateProgramBoRequest(Constants.S3_SERVICE_GET_MUSIC_VIDEOS));

        getProgramListUseCase.execute(musicVideoListCallBack);
        progressBarSuper.show();
    }

    @Override
    public Activity getActivity() {
        return this.activity;
    }

    @Override
    public void dismissProgressBar() {
        // The same check as the inherited method: a finishing activity keeps its progress bar
        // untouched.
        if (!activity.isFinishing()) {
            progressBarSuper.dismiss();
        }
    }

    @Override
    public boolean showTextSmallCell() {
        // Always true, so music cells show the program name even in rows of three columns.
        return true;
    }
}
