/*
 * Fetches the API catalogue through ApiCatalogueUseCase, runs the work on JobExecutor and delivers
 * the result on the UI thread. It then stores the mapped catalogue in shared preferences and
 * notifies the view. Each call to execute builds a new repository, use case and subscriber;
 * destroy unsubscribes and drops the view. The view given to the constructor must also implement
 * LoadApiView, because success is reported through that cast.
 */
package es.jm.dolores.tv3.presenter;

import android.app.Activity;

import es.jm.dolores.tv3.data.entity.mapper.ApiCatalogueEntityDataMapper;
import es.jm.dolores.tv3.data.executor.JobExecutor;
import es.jm.dolores.tv3.data.repository.ApiCatalogueDataRepository;
import es.jm.dolores.tv3.data.repository.datasource.api.ApiCatalogueDataStoreFactory;
import es.jm.dolores.tv3.domain.bo.response.apidefinition.ApiCatalogue;
import es.jm.dolores.tv3.domain.interactor.ApiCatalogueUseCase;
import es.jm.dolores.tv3.domain.interactor.DefaultSubscriber;
import es.jm.dolores.tv3.domain.interactor.UseCase;
import es.jm.dolores.tv3.mapper.ApiCatalogueModelDataMapper;
import es.jm.dolores.tv3.utils.SharedPrefsHelper;
import es.jm.dolores.tv3.view.LoadApiView;
import es.jm.dolores.tv3.view.LoadDataView;
import es.jm.dolores.tv3.view.UIThread;

public class ApiCataloguePresenter extends BasePresenter {

    private LoadDataView loadDataView;
    /**
     * Kept only so that destroy can unsubscribe; null until execute has run.
     */
    private UseCase apiCatalogueUseCase;

    public ApiCataloguePresenter(Activity activity, LoadDataView loadDataView) {
        super(activity);
        this.loadDataView = loadDataView;
    }

    public void execute() {
        ApiCatalogueDataRepository apiCatalogueRepository = new ApiCatalogueDataRepository(new ApiCatalogueDataStoreFactory(),
                new ApiCatalogueEntityDataMapper());

        apiCatalogueUseCase =
                new ApiCatalogueUseCase(apiCatalogueRepository, JobExecutor.getInstance(), UIThread.getInstance());
        apiCatalogueUseCase.execute(new ApiCatalogueSubscriber());
    }

    public void destroy() {
        // This guard covers destroy being called before execute.
        if (apiCatalogueUseCase != null) {
            apiCatalogueUseCase.unsubscribe();
        }
        // The view is cleared after unsubscribing, so it is released together with the
        // subscription.
        loadDataView = null;
    }

    private class ApiCatalogueSubscriber extends DefaultSubscriber<ApiCatalogue> {

        @Override
        public void onCompleted() {
            //no-op
        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            // The error is shown with a null argument, so no exception detail reaches the view.
            loadDataView.showError(null);
        }

        @Override
        public void onNext(ApiCatalogue value) {
            // A null catalogue, or one without a name, counts as a failed load and shows the error
            // instead of being saved.
            if (value != null && value.getName() != null) {
                // The catalogue is saved before onApiCatalogueSuccess, so the view can already
                // read it from preferences when it is notified.
                SharedPrefsHelper.saveApiCatalogue(new ApiCatalogueModelDataMapper().transform(value), loadDataView.getContext());
                ((LoadApiView) loadDataView).onApiCatalogueSuccess();
            } else {
                loadDataView.showError(null);
            }
        }
    }
}
