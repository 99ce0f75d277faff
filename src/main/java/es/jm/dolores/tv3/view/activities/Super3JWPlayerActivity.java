/*
 * Plays one video in an embedded player. onCreate reads the video_id extra and builds a CCMAPlayer
 * with the app name, id, top menu and casting. It adds a catalogue config URL and an analytics
 * tracking id when they are available, then starts the player in the layout's PlayerWebView. The
 * resume and pause hooks report foreground state to comScore. The start and stop hooks keep a
 * shared static activity count that resumes or pauses the application's timer.
 */
package es.jm.dolores.tv3.view.activities;

import static es.jm.dolores.tv3.data.utils.Constants.S3_SERVICE_GET_MVP;

import android.os.Bundle;

import com.comscore.Analytics;

import es.jm.dolores.tv3.R;
import es.jm.dolores.tv3.Super3Application;
import es.jm.dolores.tv3.utils.ApiCatalogueHelper;
import es.braratra.ccmaplayer.CCMAPlayer;
import es.braratra.ccmaplayer.contract.PlayerAppContract;
import es.braratra.ccmaplayer.ui.PlayerWebView;

public class Super3JWPlayerActivity extends BaseActivity implements PlayerAppContract {

  private PlayerWebView playerWebView;

  private String videoId;
  private Super3Application application;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_video_player);
    application = (Super3Application) getApplication();
    initViews();
    getBundle();
    initPlayer();
  }

  @Override
  protected void onResume() {
    super.onResume();
    Analytics.notifyUxActive();
    Analytics.notifyEnterForeground();
  }

  @Override
  protected void onPause() {
    super.onPause();
    Analytics.notifyUxInactive();
    Analytics.notifyExitForeground();
  }

  @Override
  protected void onStart() {
    super.onStart();
    // The first activity to start resumes the timer. For example, the count going from 0 to 1
    // resumes it, and the matching drop to 0 in onStop pauses it.
    if (Super3Application.runningActivities == 0)
      application.resumePcTimer();

    Super3Application.runningActivities++;
  }

  @Override
  public void onStop() {
    super.onStop();
    Super3Application.runningActivities--;

    if (Super3Application.runningActivities == 0)
      application.pausePcTimer();
  }

  private void initViews() {
    playerWebView = findViewById(R.id.video_player);
  }

  private void getBundle() {
    if (getIntent() != null) {
      // videoId stays null when the extra is absent.
      videoId = getIntent().getStringExtra("video_id");
    }
  }

  private void initPlayer() {
    ApiCatalogueHelper.ServiceRelatedDefinition definition =
        ApiCatalogueHelper.getServiceRelatedDefinition(S3_SERVICE_GET_MVP, this);

    CCMAPlayer player = new CCMAPlayer(this)
            .app("Super3")
            .id(videoId)
            .showTopMenu(true)
            .allowCast(true);

    // The player's back button closes this activity.
    playerWebView.getPlayerBackBtn().setOnClickListener(v -> finish());

    if (definition != null && definition.getBaseUrl() != null) {
      // The catalogue base URL and path are joined with a slash. Without a definition or base URL,
      // no config URL is set.
      player.configUrl(definition.getBaseUrl() + "/"+definition.getUrl());
    }

    String trackingIdentifier = com.adobe.mobile.Analytics.getTrackingIdentifier();
    // The marketing id is passed only when a tracking identifier exists.
    if( trackingIdentifier != null )
      player.mktId( trackingIdentifier );

    player.startEmbeddedPlayer(playerWebView, this);
  }

  @Override
  public void toggleFullScreen() {

  }

  @Override
  public void toggleEmbed() {

  }
}
