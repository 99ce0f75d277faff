/*
 * Drives the main menu: each button plays a transition animation and then opens a section, goes
 * back, or opens an external games URL. isInTransition lets only one animated transition run at a
 * time, and onResume resets it along with the views those animations changed. Draw-off transitions
 * fade the content, play a yellow ball animation, then start videos, music or English, or go back.
 * The search, information and parental-control transitions instead grow a ball to full screen and
 * start their screen after a short delay, leaving the menu underneath. Parental-control state is
 * read on each resume and decides the control icon and whether that button leads to the unlock
 * screen or the parental-control screen.
 */
package es.jm.dolores.tv3.view.activities;

import static es.jm.dolores.tv3.data.utils.Constants.S3_SERVICE_GET_JOCS;

import android.os.Bundle;
import android.os.Handler;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import es.jm.dolores.tv3.R;
import es.jm.dolores.tv3.Super3Application;
import es.jm.dolores.tv3.navigation.Navigator;
import es.jm.dolores.tv3.presenter.GetUrlPresenter;
import es.jm.dolores.tv3.utils.ParentalControlConfig;
import es.jm.dolores.tv3.utils.TextViewUtils;

public class MenuActivity extends BaseActivity {

    private RelativeLayout screenContent;
    private ImageView closeMenuButton;
    private TextView infoButton;
    private TextView activitiesButton;
    private TextView gamesButton;
    private ImageView videosButton;
    private ImageView musicButton;
    private ImageView englishButton;
    private ImageView searchButton;
    private ImageView controlButton;
    private ImageView transitionBallYellow;
    private ImageView transitionBallPC;
    private ImageView transitionBallSearch;
    private TextView controlLabelButton;
    /**
     * Set by every animated transition and only cleared in onResume, so while one runs any other
     * button tap or back press is ignored.
     */
    private boolean isInTransition;
    /**
     * Refreshed on each resume by setPcActive; read by setPcIcon and by the parental-control
     * transition.
     */
    private boolean isPcActive;
    private GetUrlPresenter getUrlPresenter;

    // Navigation targets: 0 = none (back), 1 = videos, 2 = music, 3 = English
    View.OnClickListener closeMenuButtonOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            performTransitionDrawOff(0);
        }
    };

    View.OnClickListener infoButtonOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            performTransitionToInformation();
        }
    };

    View.OnClickListener videosButtonOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            performTransitionDrawOff(1);
        }
    };

    View.OnClickListener musicButtonOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            performTransitionDrawOff(2);
        }
    };

    View.OnClickListener englishButtonOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            performTransitionDrawOff(3);
        }
    };

    View.OnClickListener searchButtonOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            performTransitionSearch();
        }
    };

    View.OnClickListener controlButtonOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            performTransitionParentalControl();
        }
    };

    /**
     * Not guarded by isInTransition and plays no animation. The URL comes back asynchronously, and
     * a failure shows the exception message in a long toast.
     */
    View.OnClickListener gamesButtonOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
             getUrlPresenter.getUrl(S3_SERVICE_GET_JOCS, new GetUrlPresenter.GetUrlCallback() {
                 @Override
                 public void onSuccessGetUrl(String url) {
                     Navigator.getInstance().navigateToExternalUrlConfirmed(MenuActivity.this, url);
                 }

                 @Override
                 public void onError(Exception e) {
                     Toast.makeText(MenuActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                 }
             });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        findViews();
        initPresenters();
        setListeners();
    }

    public void initPresenters() {
        getUrlPresenter = new GetUrlPresenter(this);
    }

    private void findViews() {
        closeMenuButton = findViewById(R.id.close_menu_button);
        infoButton = findViewById(R.id.menu_info_button);
        activitiesButton = findViewById(R.id.menu_activities_button);
        gamesButton = findViewById(R.id.menu_games_button);
        videosButton = findViewById(R.id.videos_button);
        musicButton = findViewById(R.id.music_button);
        englishButton = findViewById(R.id.english_button);
        searchButton = findViewById(R.id.search_button);
        controlButton = findViewById(R.id.control_button);
        controlLabelButton = findViewById(R.id.control_label_button);
        screenContent = findViewById(R.id.screen_content);
        transitionBallYellow = findViewById(R.id.transition_ball_menu_yellow);
        transitionBallPC = findViewById(R.id.transition_ball_menu_pc);
        transitionBallSearch = findViewById(R.id.transition_ball_menu_search);
    }

    private void setListeners() {
        closeMenuButton.setOnClickListener(closeMenuButtonOnClickListener);
        infoButton.setOnClickListener(infoButtonOnClickListener);
        // Gets a link movement method instead of a click listener, so links inside its text are
        // tappable; onResume strips their underlines.
        activitiesButton.setMovementMethod(LinkMovementMethod.getInstance());
        videosButton.setOnClickListener(videosButtonOnClickListener);
        musicButton.setOnClickListener(musicButtonOnClickListener);
        englishButton.setOnClickListener(englishButtonOnClickListener);
        searchButton.setOnClickListener(searchButtonOnClickListener);
        controlButton.setOnClickListener(controlButtonOnClickListener);
        // The icon and its label share one listener, so either starts the same transition.
        controlLabelButton.setOnClickListener(controlButtonOnClickListener);
        gamesButton.setOnClickListener(gamesButtonOnClickListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // When returning here, the balls' previous full-screen animations are cleared, and the
        // content and yellow ball that a draw-off faded and hid are shown again.
        transitionBallPC.clearAnimation();
        transitionBallSearch.clearAnimation();
        screenContent.clearAnimation();
        screenContent.setVisibility(View.VISIBLE);
        transitionBallYellow.clearAnimation();
        transitionBallYellow.setVisibility(View.VISIBLE);
        TextViewUtils.stripUnderlines(activitiesButton);
        // setPcActive must run before setPcIcon, which reads the flag it sets.
        setPcActive();
        setPcIcon();
        this.isInTransition = false;
    }

    @Override
    public void onBackPressed() {
        performTransitionDrawOff(0);
    }

    /**
     * Example for navigateTo 2: the content fades from 0 ms, at 500 ms it is hidden and the yellow
     * ball plays the phone or tablet animation, and at 1410 ms the ball is hidden and music
     * starts. Any value other than 1, 2 or 3 goes back through the default branch.
     */
    private void performTransitionDrawOff(final int navigateTo) {
        if(!this.isInTransition) {
            this.isInTransition = true;

            Animation animation =
                    AnimationUtils.loadAnimation(
                            getApplicationContext(), R.anim.fade_out);
            screenContent.startAnimation(animation);

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            screenContent.setVisibility(View.INVISIBLE);

                            Animation animation =
                                    AnimationUtils.loadAnimation(
                                            getApplicationContext(),
                                            Super3Application.isTablet ? R.anim.scale_draw_off_menu_tablet : R.anim.scale_draw_off_menu);
                            transitionBallYellow.startAnimation(animation);
                        }
                    });
                }
            }, 500);



            Handler handler2 = new Handler();
            handler2.postDelayed(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            transitionBallYellow.setVisibility(View.INVISIBLE);
                            switch (navigateTo) {
                                case 3:
                                    startActivity(Navigator.getInstance().navigateToEnglishDay(getApplicationContext()));
                                    break;
                                case 2:
                                    startActivity(Navigator.getInstance().navigateToMusic(getApplicationContext()));
                                    break;
                                case 1:
                                    startActivity(Navigator.getInstance().navigateToVideos(getApplicationContext()));
                                    break;
                                default:
                                    // The base back is called directly; this class's onBackPressed
                                    // would only re-enter performTransitionDrawOff, which the
                                    // guard ignores.
                                    MenuActivity.super.onBackPressed();
                                    break;
                            }

                            // Applies to both the started activity and the back navigation.
                            overridePendingTransition(R.anim.fade_stay, R.anim.fade_out);
                        }
                    });
                }
            }, 1410);
        }
    }

    /**
     * The menu content is not faded here; the ball is left at full size behind the new screen, and
     * onResume clears its animation on return.
     */
    private void performTransitionParentalControl(){
        if(!this.isInTransition){
            this.isInTransition = true;

            Animation animation =
                    AnimationUtils.loadAnimation(
                            getApplicationContext(), R.anim.scale_fulll_screen);
            transitionBallPC.startAnimation( animation );

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Uses the state read at the last resume: active parental control
                            // leads to the unlock screen, otherwise to the parental-control
                            // screen.
                            if(isPcActive){
                                startActivity(Navigator.getInstance().navigateToUnlockScreen(getApplicationContext()));
                            }else {
                                startActivity(Navigator.getInstance().navigateToParentalControl(getApplicationContext()));
                            }
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_stay);
                        }
                    });
                }
            }, 400);
        }
    }

    private void performTransitionToInformation(){
        if(!this.isInTransition){
            this.isInTransition = true;

            Animation animation =
                    AnimationUtils.loadAnimation(
                            getApplicationContext(), R.anim.scale_fulll_screen);
            // Shares the same ball view as the parental-control transition, and so the same
            // cleanup in onResume.
            transitionBallPC.startAnimation( animation );

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            startActivity(Navigator.getInstance().navigateToInformation(getApplicationContext()));
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_stay);
                        }
                    });
                }
            }, 400);
        }
    }

    private void performTransitionSearch(){
        if(!this.isInTransition){
            this.isInTransition = true;

            Animation animation =
                    AnimationUtils.loadAnimation(
                            getApplicationContext(), R.anim.scale_fulll_screen);
            transitionBallSearch.startAnimation( animation );

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            startActivity(Navigator.getInstance().navigateToSearch(getApplicationContext()));
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_stay);
                        }
                    });
                }
            }, 440);
        }
    }

    private void setPcActive() {
        ParentalControlConfig pcConfig = ((Super3Application) getApplication()).getPcConfig();
        // A null config counts as inactive.
        isPcActive = pcConfig != null && pcConfig.isPcActive();
    }

    private void setPcIcon() {
        // Closed icon while parental control is active, open icon otherwise.
        if (isPcActive) {
            controlButton.setImageResource(R.drawable.ic_parental_control_close);
        } else {
            controlButton.setImageResource(R.drawable.ic_parental_control_open);
        }
    }
}
