/*
 * Runs paged text searches. getResults stores the listener and text and resets to page 1,
 * loadMoreResults moves to the next page, and both build a search service request, call
 * addFranjaParameterApiRest on it and run a new use case whose callback forwards the result or
 * error to the stored listener. getResults must run before loadMoreResults, since only it sets the
 * listener and the text.
 */
package es.jm.dolores.tv3.presenter;

import android.app.Activity;

import es.jm.dolores.tv3.data.entity.mapper.ProgramEntityDataMapper;
import es.jm.dolores.tv3.data.executor.JobExecutor;
import es.jm.dolores.tv3.data.repository.ProgramDataRepository;
import es.jm.dolores.tv3.data.repository.datasource.program.ProgramDataStoreFactory;
import es.jm.dolores.tv3.data.utils.Constants;
import es.jm.dolores.tv3.domain.bo.request.program.BoRequest;
import es.jm.dolores.tv3.domain.bo.response.program.ProgramBoResponse;
import es.jm.dolores.tv3.domain.exception.ErrorBundle;
import es.jm.dolores.tv3.domain.interactor.GetSearchContentUseCase;
import es.jm.dolores.tv3.domain.interactor.GetSearchContentUseCaseImpl;
import es.jm.dolores.tv3.domain.repository.ProgramRepository;
import es.jm.dolores.tv3.view.UIThread;

/**
 * Searches S3VService_search_v2 page by page: getResults asks for the first page of a text and
 * loadMoreResults for the next page of the same text.
 */
public class SearchPresenter extends BasePresenter {

    private final ProgramRepository programRepository;
    private OnSearchContentListener onSearchContentListener;
    private String textToSearch;
    /**
     * Page of the latest request: getResults followed by two loadMoreResults calls asks for pages
     * 1, 2 and 3.
     */
    private int page;

    /**
     * One callback serves every request, so each answer, even from overlapping requests, goes to
     * whichever listener is stored when it arrives.
     */
    private final GetSearchContentUseCase.Callback searchContentCallback = new GetSearchContentUseCase.Callback() {
        @Override
        public void onSearchContentLoaded(ProgramBoResponse programBoResponse) {
            onSearchContentListener.notifySearchContentLoaded(programBoResponse);
        }

        @Override
        public void onError(ErrorBundle errorBundle) {
            // The failed page is asked for again by the next loadMoreResults
            page--;
            onSearchContentListener.notifySearchContentError(errorBundle);
        }
    };

    public SearchPresenter(Activity activity) {
        super(activity);
        // Created once here and reused by every search of this presenter.
        this.programRepository = ProgramDataRepository.getInstance(new ProgramDataStoreFactory(context),
                new ProgramEntityDataMapper());
    }

    public void getResults(OnSearchContentListener listener, String text) {
        this.onSearchContentListener = listener;
        this.textToSearch = text;
        this.page = 1;
        search();
    }

    public void loadMoreResults() {
        // Incremented before the request. If page 2 fails, onError sets page back to 1, and the
        // next call asks for page 2 again.
        page++;
        search();
    }

    private void search() {
        // A fresh request and use case per call, so nothing carries over between pages; the page
        // travels as a string such as "3".
        BoRequest boRequest = generateSearchBoRequest(Constants.S3_SERVICE_SEARCH, textToSearch, String.valueOf(page));
        addFranjaParameterApiRest(boRequest);
        new GetSearchContentUseCaseImpl(programRepository, JobExecutor.getInstance(), UIThread.getInstance(), boRequest)
                .execute(searchContentCallback);
    }

    public interface OnSearchContentListener {
        void notifySearchContentLoaded(ProgramBoResponse programBoResponse);

        void notifySearchContentError(ErrorBundle errorBundle);
    }
}
