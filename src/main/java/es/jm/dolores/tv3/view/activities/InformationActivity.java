/*
 * Shows an information text fetched from a presenter, with the app version under it, and plays an
 * animated exit back to the previous screen. onCreate looks up the views and wires the close
 * button, then starts a load. The load runs only when the network is connected; otherwise the
 * error layout is shown. InformationPresenter reports back through notifySearchContentLoaded or
 * notifySearchContentError. Back and close both run performTransitionToMenu, which staggers a
 * fade-out, a ball animation and the real back navigation over about 1.3 seconds. isInTransition
 * keeps that sequence from starting twice until onResume clears it, and onConnected starts a fresh
 * load.
 */
package es.jm.dolores.tv3.view.activities;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import es.jm.dolores.tv3.R;
import es.jm.dolores.tv3.Super3Application;
import es.jm.dolores.tv3.domain.bo.response.program.ProgramBoResponse;
import es.jm.dolores.tv3.domain.exception.ErrorBundle;
import es.jm.dolores.tv3.presenter.InformationPresenter;
import es.jm.dolores.tv3.utils.NetworkUtils;
import es.jm.dolores.tv3.view.components.ProgressBarSuper;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InformationActivity extends BaseActivity implements InformationPresenter.OnInformationListener {

    private TextView errorTextView;
    private ScrollView scrollView;
    private ImageView closeButton;
    private ImageView transitionBall;
    private TextView title;
    private TextView infoText;
    /**
     * Set when the exit sequence starts, so repeated taps on back or close don't queue a second
     * pair of delayed callbacks; cleared in onResume.
     */
    private boolean isInTransition;
    private ProgressBarSuper progressBarSuper;
    private RelativeLayout errorLayout;

    private InformationPresenter informationPresenter;

    /**
     * Goes through the overridden onBackPressed, so closing gets the same animated exit as the
     * back key.
     */
    View.OnClickListener closeButtonOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information);
        findViews();
        setListeners();
        showLoadingText();
    }

    private void findViews() {
        closeButton = findViewById(R.id.info_close_button);
        transitionBall = findViewById(R.id.transition_ball_to_menu);
        title = findViewById(R.id.info_title);
        scrollView = findViewById(R.id.scroll_view);
        infoText = findViewById(R.id.info_text);
        progressBarSuper = new ProgressBarSuper(this);
        errorLayout = findViewById(R.id.error_layout);
        errorTextView = findViewById(R.id.error_message);
    }

    private void setListeners() {
        closeButton.setOnClickListener(closeButtonOnclickListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isInTransition = false;
        collectAndSendSiteCatalystData();
    }

    /**
     * When connected, hides any earlier error, shows the progress bar and creates a new presenter
     * for each call, so every reconnect starts a separate request. When offline the progress bar
     * is never shown and only the error message appears.
     */
    private void showLoadingText(){
        if(NetworkUtils.getInstance().isConnected(this)) {
            errorLayout.setVisibility(View.GONE);
            progressBarSuper.show();
            informationPresenter = new InformationPresenter(this);
            informationPresenter.getInfo(this, "info_s3_app_pares_mares");
        }else{
            showError(R.string.error_no_update);
        }
    }

    /**
     * Replaces the whole text of infoText with a leading newline, the version label and the app
     * version. notifySearchContentLoaded calls this first and then prepends the content, so the
     * version ends up below it.
     */
    private void setVersionText() {
        infoText.setText ( "\n" + getString(R.string.version) +
                Super3Application.getAppVersion(getApplicationContext()));
    }

    private void showError(int messageRes) {
        errorTextView.setText(getString(messageRes));
        errorLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Timeline: the content fades at 0 ms, is hidden at 500 ms when the ball animation starts, and
     * at 1340 ms the ball is hidden and the activity goes back. The error layout, close button and
     * title are hidden at once so only the scroll view fades.
     */
    private void performTransitionToMenu() {
        if(!this.isInTransition) {
            this.isInTransition = true;

            errorLayout.setVisibility(View.GONE);
            closeButton.setVisibility(View.INVISIBLE);
            title.setVisibility(View.INVISIBLE);

            Animation animation =
                    AnimationUtils.loadAnimation(
                            getApplicationContext(), R.anim.fade_out);
            scrollView.startAnimation ( animation );

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread ( new Runnable ( ) {
                        @Override
                        public void run() {
                            scrollView.setVisibility ( View.INVISIBLE );

                            Animation animation =
                                    AnimationUtils.loadAnimation(
                                            getApplicationContext(), R.anim.scale_draw_off_pc);
                            transitionBall.startAnimation( animation );
                        }
                    });
                }
            }, 500);



            // super.onBackPressed is called directly because this class's onBackPressed would only
            // re-enter this method, and the isInTransition guard would ignore it.
            Handler handler2 = new Handler();
            handler2.postDelayed(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            transitionBall.setVisibility(View.INVISIBLE);
                            InformationActivity.super.onBackPressed();
                            overridePendingTransition(R.anim.fade_stay, R.anim.fade_out);
                        }
                    });
                }
            }, 1340);
        }
    }

    @Override
    public void onBackPressed() {
        performTransitionToMenu();
    }

    @Override
    public void notifySearchContentLoaded(ProgramBoResponse programBoResponse) {
        // The progress bar is left alone once the activity is finishing; the text is still set
        // either way.
        if (!isFinishing()) {
            progressBarSuper.dismiss();
        }

        setVersionText();
        // Only the first program's title is used as the info text; an empty program list makes
        // get(0) throw IndexOutOfBoundsException.
        String infoResponse = programBoResponse.getPrograms().get(0).getTitle();
        // Replace the first two anchor tags with their plain href
        Pattern pattern = Pattern.compile("<a[^>]+href=\\\"(.*?)\\\"[^>]*>.*?</a>");
        Matcher matcher = pattern.matcher(infoResponse);
        // The capacity of 2 is only initial: every anchor found is collected, but the loop below
        // uses at most the first two.
        List<String> links = new ArrayList<>(2);
        while(matcher.find()) {
            links.add(matcher.group(1));
        }
        // Each replaceFirst hits the first anchor still left, so the second call replaces what was
        // the second anchor. Example: '<a href="x">A</a> or <a href="y">B</a>' becomes "x or y".
        // With fewer anchors only those there are replaced.
        String infoClean = infoResponse;
        for (int i = 0; i < Math.min(2, links.size()); i++) {
            infoClean = infoClean.replaceFirst(pattern.pattern(), links.get(i));
        }
        // infoText already holds the version text from setVersionText, so the result is the
        // cleaned content, a space, then the newline and version line.
        infoText.setText(infoClean + " " + infoText.getText());
    }

    @Override
    public void notifySearchContentError(ErrorBundle errorBundle) {
        if(!isFinishing()){
            progressBarSuper.dismiss();
        }
    }

    private void collectAndSendSiteCatalystData() {
        sendSiteCatalystData("Informació","Informació");
    }

    @Override
    public void onConnected() {
        super.onConnected();
        showLoadingText();
    }

    @Override
    public boolean isErrorState() {
        return errorLayout.isShown();
    }
}
