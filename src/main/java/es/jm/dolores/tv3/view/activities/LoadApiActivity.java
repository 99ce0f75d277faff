/*
 * Runs the splash screen's startup chain: it loads the API catalogue, shows a version-control
 * message, runs a GDPR step, then opens the first real screen. The catalogue presenter's success
 * callback and its showError both lead to checkVersionControl, so a failed load doesn't stop
 * startup. When the catalogue has a version-control service, its URL feeds the message dialog and
 * then the GDPR flow. Without such a service the app goes straight to launchHome. launchHome waits
 * three seconds, opens either the lock alert or the videos screen depending on the
 * parental-control lock, records a menu hint flag and finishes.
 */
package es.jm.dolores.tv3.view.activities;

import static es.jm.dolores.tv3.data.utils.Constants.S3_SERVICE_VERSION_CONTROL;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.tempos21.versioncontrol.service.AlertMessageService;
import com.tempos21.versioncontrol.ui.GDPRDialogFragment;

import es.jm.dolores.tv3.R;
import es.jm.dolores.tv3.Super3Application;
import es.jm.dolores.tv3.model.apidefinition.ParamModel;
import es.jm.dolores.tv3.navigation.Navigator;
import es.jm.dolores.tv3.presenter.ApiCataloguePresenter;
import es.jm.dolores.tv3.utils.ApiCatalogueHelper;
import es.jm.dolores.tv3.utils.ParentalControlConfig;
import es.jm.dolores.tv3.utils.SharedPrefsHelper;
import es.jm.dolores.tv3.utils.TrackingHelper;
import es.jm.dolores.tv3.view.LoadApiView;

public class LoadApiActivity extends AppCompatActivity implements LoadApiView {
    private ApiCataloguePresenter apiCataloguePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        initPresenters();
        loadApiDefinition();
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackingHelper.startActivity(this);
    }

    @Override
    public void onApiCatalogueSuccess() {
        checkVersionControl();
    }

    private void loadApiDefinition() {
        SharedPrefsHelper.removeApiCatalogue(this);
        apiCataloguePresenter.execute();
    }

    private void initPresenters() {
        apiCataloguePresenter = new ApiCataloguePresenter(this, this);
    }

    private void checkVersionControl() {
        final ApiCatalogueHelper.ServiceRelatedDefinition versionService =
                ApiCatalogueHelper.getServiceRelatedDefinition(S3_SERVICE_VERSION_CONTROL, getBaseContext());

        if (versionService != null) {
            // Base B and path P give "B/P", and each param such as n=v is appended as "?n=v", or
            // "&n=v" after the first.
            String url = versionService.getBaseUrl() + "/" + versionService.getUrl();
            final Uri apiUrl = Uri.parse(url);
            Uri.Builder builder = apiUrl.buildUpon();
            if (versionService.getParams() != null) {
                for(ParamModel param:versionService.getParams()) {
                    builder.appendQueryParameter(param.getName(), param.getValue());
                }
            }
            // GDPR starts on failure or dismissal of the message. On success it starts right away
            // only when no dialog is visible; when one is shown, it waits for
            // onAlertDialogDismissed.
            AlertMessageService.showMessageDialog(this, builder.build().toString(), "ca", new AlertMessageService.AlertDialogListener() {
                @Override
                public void onFailure(Exception e) {
                    // apiUrl was parsed before the params were appended on a separate builder, so
                    // the GDPR step gets the service URL without its query parameters.
                    startGdpr(apiUrl);
                }

                @Override
                public void onAlertDialogDismissed() {
                    startGdpr(apiUrl);
                }

                @Override
                public void onSuccess(boolean visible) {
                    if(!visible) {
                        startGdpr(apiUrl);
                    }
                }
            });
        } else {
            launchHome();
        }
    }

    private void startGdpr(Uri uri) {
        AlertMessageService.startGdpr(LoadApiActivity.this, uri.toString(), "", GDPRDialogFragment.NO_CUSTOM_TAB, new AlertMessageService.GdprListener() {
            // Records whether launchHome was already requested. A dismissal that follows
            // acceptance or failure must not call finish(), since launchHome's delayed runnable
            // returns early once the activity is finishing.
            private boolean launched = false;

            @Override
            public void onFailure(Exception e) {
                launched = true;
                launchHome();
            }

            @Override
            public void onGdprAccepted() {
                launched = true;
                launchHome();
            }

            @Override
            public void onGdprDismissed() {
                if (!launched) {
                    // Dismissed without accepting and without failure: the activity closes and
                    // home is never opened.
                    finish();
                }
            }
        });
    }

    private void launchHome() {
        // Runs three seconds later on the main thread; the splash screen stays visible meanwhile.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                // Left with back during the delay: home is not opened
                if (isFinishing()) return;
                ParentalControlConfig pcConfig = ((Super3Application) getApplication()).getPcConfig();
                // A null parental-control config is treated as unlocked, so the videos screen
                // opens.
                if (pcConfig != null && pcConfig.isAppLocked()) {
                    startActivity(Navigator.getInstance().navigateToLockAlert(getApplicationContext()));
                } else {
                    startActivity(Navigator.getInstance().navigateToVideos(getApplicationContext()));
                }
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                SharedPreferences prefs = getSharedPreferences("super3Preferences", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("menu_hint_first_time", true);
                // commit writes synchronously, so the flag is stored before the activity finishes.
                editor.commit();
                finish();
            }
        }, 3000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        TrackingHelper.stopActivity();
    }

    @Override
    public void showError(String error) {
        checkVersionControl();
    }

    @Override
    public Context getContext() {
        return this;
    }


}
