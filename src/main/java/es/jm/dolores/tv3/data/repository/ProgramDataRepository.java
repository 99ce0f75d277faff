/*
 * Adapts the callback-based program data store to the domain ProgramRepository for four request
 * kinds: program list, preview, search content and information. Each method gets a store from the
 * factory, passes the BoRequest through, and installs an anonymous store callback. On success that
 * callback converts the returned ProgramDtoResponse with toProgramBoResponse and hands it to the
 * domain callback; on failure it wraps the store's exception in a RepositoryErrorBundle. One
 * shared instance comes from getInstance, so the factory and mapper given on the first successful
 * call serve every later request.
 */
package es.jm.dolores.tv3.data.repository;

import es.jm.dolores.tv3.data.entity.dto.response.program.ProgramDtoResponse;
import es.jm.dolores.tv3.data.entity.mapper.ProgramEntityDataMapper;
import es.jm.dolores.tv3.data.exception.RepositoryErrorBundle;
import es.jm.dolores.tv3.data.repository.datasource.program.ProgramDataStore;
import es.jm.dolores.tv3.data.repository.datasource.program.ProgramDataStoreFactory;
import es.jm.dolores.tv3.domain.bo.request.program.BoRequest;
import es.jm.dolores.tv3.domain.repository.ProgramRepository;

/**
 * {@link ProgramRepository} for retrieving program data
 * <p/>
 * This class coordinates the multiple data sources that are relevant for retrieving program data.
 */
public class ProgramDataRepository implements ProgramRepository {
    private final ProgramDataStoreFactory programDataStoreFactory;
    private final ProgramEntityDataMapper programEntityDataMapper;

    /**
     * Process-wide instance, created lazily by the first successful getInstance call and never
     * replaced afterwards.
     */
    private static ProgramDataRepository instance;

    /**
     * Once an instance exists, the arguments are ignored. For example, a second call with a
     * different mapper still returns the repository built with the first mapper.
     */
    public static ProgramDataRepository getInstance(final ProgramDataStoreFactory programDataStoreFactory,
                                                    final ProgramEntityDataMapper programEntityDataMapper) {
        if (instance == null) {
            instance = new ProgramDataRepository(programDataStoreFactory, programEntityDataMapper);
        }
        return instance;
    }

    /**
     * The constructor is private, so instances come only through getInstance. If either
     * collaborator is null, the first getInstance call throws IllegalArgumentException before the
     * assignment to instance, which leaves the field null so a later call can try again.
     */
    private ProgramDataRepository(final ProgramDataStoreFactory programDataStoreFactory,
                                  final ProgramEntityDataMapper programEntityDataMapper) {
        if (programDataStoreFactory == null || programEntityDataMapper == null) {
            throw new IllegalArgumentException("Invalid null parameters in constructor!!!");
        }
        this.programDataStoreFactory = programDataStoreFactory;
        this.programEntityDataMapper = programEntityDataMapper;
    }

    @Override
    public void getProgramList(final ProgramListCallback programListCallback, BoRequest rq) {
        // The store is obtained from the factory on each request and is not cached here.
        final ProgramDataStore programDataStore = this.programDataStoreFactory.create();
        programDataStore.getProgramsList(new ProgramDataStore.ProgramListCallback() {
            @Override
            public void onProgramListCallback(ProgramDtoResponse programEntityList) {
                // Mapping runs inside the store callback, so it happens on whatever thread the
                // store reports its result on.
                programListCallback.onProgramListLoaded(programEntityDataMapper.toProgramBoResponse(programEntityList));
            }

            @Override
            public void onError(Exception exception) {
                // Wrapping keeps data-layer exceptions behind the domain error type that the
                // repository callbacks expect.
                programListCallback.onError(new RepositoryErrorBundle(exception));

            }
        }, rq);
    }

    /**
     * Same flow as getProgramList, routed to the store's preview call, with results going to
     * onProgramPreviewLoaded.
     */
    @Override
    public void getProgramPreview(final ProgramPreviewCallback programPreviewCallback, BoRequest rq) {
        final ProgramDataStore programDataStore = this.programDataStoreFactory.create();
        programDataStore.getProgramPreview(new ProgramDataStore.ProgramPreviewCallback() {
            @Override
            public void onProgramPreviewCallback(ProgramDtoResponse programEntityList) {
                programPreviewCallback.onProgramPreviewLoaded(programEntityDataMapper.toProgramBoResponse(programEntityList));
            }

            @Override
            public void onError(Exception exception) {
                programPreviewCallback.onError(new RepositoryErrorBundle(exception));

            }
        }, rq);
    }

    /**
     * Same flow, routed to the store's search call, with results going to onSearchContentLoaded.
     */
    @Override
    public void getSearchContent(final SearchContentCallback searchContentCallback, BoRequest rq) {
        final ProgramDataStore programDataStore = this.programDataStoreFactory.create();
        programDataStore.getSearchContent(new ProgramDataStore.SearchContentCallback() {
            @Override
            public void onSearchContentCallback(ProgramDtoResponse programEntityList) {
                searchContentCallback.onSearchContentLoaded(programEntityDataMapper.toProgramBoResponse(programEntityList));
            }

            @Override
            public void onError(Exception exception) {
                searchContentCallback.onError(new RepositoryErrorBundle(exception));

            }
        }, rq);
    }

    /**
     * Same flow, routed to the store's information call, with results going to
     * onInformationLoaded.
     */
    @Override
    public void getInformation(final InformationCallback informationCallback, BoRequest rq) {
        final ProgramDataStore programDataStore = this.programDataStoreFactory.create();
        programDataStore.getInformation(new ProgramDataStore.InformationCallback() {
            @Override
            public void onInformationCallback(ProgramDtoResponse programEntityList) {
                informationCallback.onInformationLoaded(programEntityDataMapper.toProgramBoResponse(programEntityList));
            }

            @Override
            public void onError(Exception exception) {
                informationCallback.onError(new RepositoryErrorBundle(exception));

            }
        }, rq);
    }
}
