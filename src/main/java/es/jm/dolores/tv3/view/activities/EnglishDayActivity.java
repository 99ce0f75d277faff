/*
 * Grid screen listing English-language programs. It sets its layout before super.onCreate because
 * ContentActivity.onCreate looks up views. initializePresenter creates an EnglishPresenter and
 * loads the list when online; offline it shows an error, which puts the screen in the error state
 * so a later connected event reloads the list. Tapping a program opens its preview with its name,
 * an English language code and its id; tapping a featured item opens its URL.
 */
package es.jm.dolores.tv3.view.activities;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.core.content.ContextCompat;

import es.jm.dolores.tv3.R;
import es.jm.dolores.tv3.model.ProgramModel;
import es.jm.dolores.tv3.navigation.Navigator;
import es.jm.dolores.tv3.presenter.EnglishPresenter;
import es.jm.dolores.tv3.utils.Constants;
import es.jm.dolores.tv3.utils.MenuContentType;
import es.jm.dolores.tv3.utils.NetworkUtils;
import es.jm.dolores.tv3.view.components.GridLayoutPainterBase;

public class EnglishDayActivity extends ContentActivity implements GridLayoutPainterBase.ProgramOnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_content);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initializePresenter() {
        this.presenter = new EnglishPresenter(this, container);
        container.setPresenter(this.presenter);
        // Set directly on creation; after onStop clears it, onPostResume restores it after a
        // delay.
        container.setProgramOnClickListener(this);
        if (NetworkUtils.getInstance().isConnected(this)) {
            this.presenter.getProgramList();
        } else {
            showErrorMessage(R.string.error_no_update);
        }
    }

    @Override
    public void showErrorMessage(int message) {
        errorLayout.setVisibility(View.VISIBLE);
        // A visible error layout is what isErrorState checks, so the next connected broadcast
        // calls onConnected and retries the load.
        errorMessage.setText(getString(message));
    }

    @Override
    public void onResume() {
        super.onResume();
        collectAndSendSiteCatalystData();
        container.setMenuContentType(MenuContentType.ENGLISH);
        // Shown again on every resume, since scrolling the grid hides it.
        gridTitle.setVisibility(View.VISIBLE);
        gridTitle.setText(getString(R.string.menu_englishday));
        gridTitle.setTextColor(ContextCompat.getColor(this, R.color.pink_menu_title_musica));
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

        Handler handler = new Handler();
        // Restores the listener only after the fast transition duration, so touches stay blocked
        // while the entry transition runs.
        handler.postDelayed(
                new SetProgramOnClickListenerRunnable(this),
                getResources().getInteger(R.integer.fast_transition_duration)
        );
    }

    @Override
    public void programOnClick(ProgramModel program) {
        menuHint.clearAnimation();
        Bundle data = new Bundle();
        data.putString("program_name", program.getTitle());
        data.putString("language", "PU_ANGLES");
        // The numeric id is passed as a string.
        data.putString("program_id", String.valueOf(program.getId()));
        startActivity(Navigator.getInstance().navigateToProgramPreview(getApplicationContext(), data));

        overridePendingTransition(
                Constants.ANIM_FROM_RIGHT_TO_LEFT_FAST.enter,
                Constants.ANIM_FROM_RIGHT_TO_LEFT_FAST.exit
        );
    }

    @Override
    public void featuredOnClick(ProgramModel program) {
        Navigator.getInstance().navigateToExternalUrl(this, program.getUrl());
    }

    private void collectAndSendSiteCatalystData() {
        sendSiteCatalystData("Superenglishday", "Llistat de programes en angl\u00e8s");
    }
}
