/*
 * Shows the videos section as a program grid inside the shared content layout. initializePresenter
 * resets the grid container, wires a VideosPresenter and this activity into it as click listener,
 * and requests the program list only when the device is online. Each resume reports a fixed
 * section and caption, marks the grid as the videos menu type and schedules a click-listener
 * runnable after a short delay. Taps on grid cells come back through programOnClick or
 * featuredOnClick, which open a preview screen or an external link.
 */
package es.jm.dolores.tv3.view.activities;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import es.jm.dolores.tv3.R;
import es.jm.dolores.tv3.model.ProgramModel;
import es.jm.dolores.tv3.navigation.Navigator;
import es.jm.dolores.tv3.presenter.VideosPresenter;
import es.jm.dolores.tv3.utils.Constants;
import es.jm.dolores.tv3.utils.MenuContentType;
import es.jm.dolores.tv3.utils.NetworkUtils;
import es.jm.dolores.tv3.view.components.GridLayoutPainterBase;

import java.util.ArrayList;

public class VideosActivity extends ContentActivity implements GridLayoutPainterBase.ProgramOnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the content view already exists while the
        // inherited onCreate runs.
        setContentView(R.layout.activity_content);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initializePresenter() {
        // Clearing the views and installing an empty list first means a repeated call starts from
        // a blank grid instead of adding to old cells.
        container.removeAllViews();
        container.setPrograms(new ArrayList<ProgramModel>());

        presenter = new VideosPresenter(this, container);
        // The presenter and click listener are attached before getProgramList is called, so the
        // container is fully wired when the request is made.
        container.setPresenter(presenter);
        container.setProgramOnClickListener(this);

        // When offline, no request is made and only the error panel is shown, which leaves the
        // grid empty.
        if(NetworkUtils.getInstance().isConnected(this)) {
            presenter.getProgramList();
        } else {
            showErrorMessage(R.string.error_no_update);
        }
    }

    @Override
    public void showErrorMessage(int messageId) {
        // Makes the error panel visible and fills it from the string resource; nothing in this
        // class hides it again.
        errorLayout.setVisibility(View.VISIBLE);
        errorMessage.setText(getString(messageId));
    }

    @Override
    public void onResume() {
        super.onResume();
        collectAndSendSiteCatalystData();
        container.setMenuContentType(MenuContentType.VIDEOS );
        // INVISIBLE, unlike GONE, keeps the title's space in the layout.
        gridTitle.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

        // A Handler built here posts to the current thread's looper; the runnable waits for the
        // fast transition duration, read from an integer resource as milliseconds.
        Handler handler = new Handler();
        handler.postDelayed(
                new ContentActivity.SetProgramOnClickListenerRunnable(this),
                getResources().getInteger(R.integer.fast_transition_duration));
    }

    @Override
    public void programOnClick(ProgramModel program) {
        // Stops the menu hint animation before leaving the screen.
        menuHint.clearAnimation();
        Bundle bundle = new Bundle();
        bundle.putString("program_name", program.getTitle());
        // The language is always the fixed value "PU_CATALA", and the id is sent as a decimal
        // string, so id 42 becomes "42".
        bundle.putString("language", "PU_CATALA");
        bundle.putString("program_id", String.valueOf(program.getId()));

        startActivity(Navigator.getInstance().navigateToProgramPreview(getApplicationContext(), bundle));
        // overridePendingTransition must follow startActivity directly to replace the default
        // animation for that launch.
        overridePendingTransition(
                Constants.ANIM_FROM_RIGHT_TO_LEFT_FAST.enter,
                Constants.ANIM_FROM_RIGHT_TO_LEFT_FAST.exit
        );
    }

    @Override
    public void featuredOnClick(ProgramModel program) {
        // Featured cells carry a URL and leave the app through the navigator instead of opening a
        // preview.
        Navigator.getInstance().navigateToExternalUrl(this, program.getUrl());
    }


    /**
     * Reports a fixed section and caption for this screen through the inherited sender on every
     * resume.
     */
    private void collectAndSendSiteCatalystData(){
        String section = "Home/Vídeos";
        String homeCaption = "Home (llistat vídeos)";
        sendSiteCatalystData(section, homeCaption);
    }


}
