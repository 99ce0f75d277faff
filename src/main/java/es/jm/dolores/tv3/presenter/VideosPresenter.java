package es.jm.dolores.tv3.presenter;

import android.app.Activity;

import es.jm.dolores.tv3.view.components.GridLayoutSuper;

/**
 * Presenter of the videos grid: the programs of S3VService_getTVShows_v2, as ContentPresenter
 * requests them.
 */
public class VideosPresenter extends ContentPresenter {

    public VideosPresenter(Activity activity, GridLayoutSuper gridLayoutSuper) {
        super(activity, gridLayoutSuper);
    }

    @Override
    public boolean showTextSmallCell() {
        return true;
    }
}
