/*
 * Repository for video information that keeps the data-store layer away from the domain. For each
 * request it gets a store from the factory, and the mapper turns the raw map that store returns
 * into the domain response before the caller sees it. Errors from the store are wrapped in a
 * RepositoryErrorBundle, and getInstance hands out one shared instance.
 */
package es.jm.dolores.tv3.data.repository.datasource.video;

import com.google.gson.internal.LinkedTreeMap;

import es.jm.dolores.tv3.data.entity.mapper.VideoInfoEntityDataMapper;
import es.jm.dolores.tv3.data.exception.RepositoryErrorBundle;
import es.jm.dolores.tv3.domain.bo.request.program.BoRequest;
import es.jm.dolores.tv3.domain.repository.VideoInfoRepository;

public class VideoInfoDataRepository implements VideoInfoRepository {

    private final VideoInfoDataStoreFactory videoInfoDataStoreFactory;
    private final VideoInfoEntityDataMapper videoInfoEntityDataMapper;

    private static VideoInfoDataRepository instance = null;

    /**
     * Creates the instance on the first call only; later calls return it and ignore their
     * arguments, so the first factory and mapper passed in stay in use.
     */
    public static VideoInfoDataRepository getInstance(VideoInfoDataStoreFactory videoInfoDataStoreFactory, VideoInfoEntityDataMapper videoInfoEntityDataMapper){
        if(instance == null){
            instance = new VideoInfoDataRepository(videoInfoDataStoreFactory, videoInfoEntityDataMapper);
        }
        return instance;
    }

    protected VideoInfoDataRepository(VideoInfoDataStoreFactory videoInfoDataStoreFactory, VideoInfoEntityDataMapper videoInfoEntityDataMapper) {
        if (videoInfoDataStoreFactory == null || videoInfoEntityDataMapper == null) {
            throw new IllegalArgumentException("Invalid null parameters in constructor!!!");
        }

        this.videoInfoDataStoreFactory = videoInfoDataStoreFactory;
        this.videoInfoEntityDataMapper = videoInfoEntityDataMapper;
    }

    @Override
    public void getInformation(BoRequest boRequest, final InformationCallback informationCallback) {
        // A store is requested from the factory on every call rather than cached.
        videoInfoDataStoreFactory.create().getInformation(boRequest, new VideoInfoDataStore.InformationCallback() {
            @Override
            public void onInformationCallback(LinkedTreeMap response) {
                informationCallback.onInformationLoaded(videoInfoEntityDataMapper.toVideoInfoBoResponse(response));
            }

            @Override
            public void onError(Exception e) {
                informationCallback.onError(new RepositoryErrorBundle(e));
            }
        });
    }
}
