package es.jm.dolores.tv3.presenter;

import android.widget.ImageView;

import es.jm.dolores.tv3.model.ProgramModel;

/**
 * Operations shared by the different program presenters.
 */
public interface Presenter {

    /**
     * Value sent in the "filtre" query parameter by EnglishPresenter.
     */
    String FILTER_ENGLISH = "progangles";

    /**
     * Get the program list
     */
    void getProgramList();

    /**
     * ratio is passed to the mapper to pick which size of the image is downloaded.
     */
    void getProgramImage(ImageView programImage, ProgramModel programModel,
                         int ratio);

    /**
     * Show the program name in the cell (used for cells in a row with 3 columns)
     *
     * @return true if shows the program name
     */
    boolean showTextSmallCell();
}
