/*
 * Use case whose observable is the repository's API catalogue stream. The executor and
 * post-execution thread go to the UseCase superclass, and buildUseCaseObservable returns the
 * repository's Observable as it is, with no mapping.
 */
package es.jm.dolores.tv3.domain.interactor;

import es.jm.dolores.tv3.domain.executor.PostExecutionThread;
import es.jm.dolores.tv3.domain.executor.ThreadExecutor;
import es.jm.dolores.tv3.domain.repository.ApiCatalogueRepository;

import rx.Observable;

public class ApiCatalogueUseCase extends UseCase {

    private final ApiCatalogueRepository apiCatalogueRepository;

    public ApiCatalogueUseCase(ApiCatalogueRepository apiCatalogueRepository, ThreadExecutor threadExecutor,
                               PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.apiCatalogueRepository = apiCatalogueRepository;
    }

    @Override
    protected Observable buildUseCaseObservable() {
        return apiCatalogueRepository.getApiCatalogue();
    }
}
