/*
 * Declares the presenter call that starts loading a program preview for a listener.
 */
package es.jm.dolores.tv3.presenter;

public interface ProgramPreviewPresenter {
    void getEpisodes(ProgramPreviewPresenterImpl.OnProgramPreviewListener onProgramPreviewListener);
}
