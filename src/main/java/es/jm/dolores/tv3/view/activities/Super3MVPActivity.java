/*
 * Base activity that pauses the parental-control timer while no counted activity is started. Each
 * onStart and onStop moves the shared Super3Application.runningActivities count. The timer resumes
 * when the count rises from zero and pauses when it falls back to zero. Example: A starts (0→1,
 * resume), B starts (1→2), A stops (2→1), B stops (1→0, pause).
 */
package es.jm.dolores.tv3.view.activities;

import android.os.Bundle;

import cat.tv3.mvp.MVPFSActivity;

import es.jm.dolores.tv3.Super3Application;

public class Super3MVPActivity extends MVPFSActivity{
    Super3Application application;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = ((Super3Application)this.getApplication());
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (Super3Application.runningActivities == 0){
            application.resumePcTimer();
        }
        Super3Application.runningActivities++;
    }

    @Override
    public void onStop() {
        super.onStop();
        Super3Application.runningActivities--;
        if (Super3Application.runningActivities == 0){
            application.pausePcTimer();
        }
    }
}
