/*
 * Builds explicit intents for the app's screens so that callers can start them. It also sends
 * external links through a confirmation dialog before a viewer app opens them. One lazily created
 * instance is shared through getInstance, and the class keeps no other state. Two intents can
 * carry an optional bundle of extras, and the lock alert intent is flagged to start in a new task.
 * Opening an external link takes two calls: navigateToExternalUrl shows the dialog, and
 * navigateToExternalUrlConfirmed opens the link.
 */
package es.jm.dolores.tv3.navigation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import es.jm.dolores.tv3.view.activities.EnglishDayActivity;
import es.jm.dolores.tv3.view.activities.InformationActivity;
import es.jm.dolores.tv3.view.activities.LockAlertActivity;
import es.jm.dolores.tv3.view.activities.LostNumericCodeActivity;
import es.jm.dolores.tv3.view.activities.MenuActivity;
import es.jm.dolores.tv3.view.activities.MusicActivity;
import es.jm.dolores.tv3.view.activities.NumericCodeErrorActivity;
import es.jm.dolores.tv3.view.activities.ParentalControlDisableActivity;
import es.jm.dolores.tv3.view.activities.ParentalControlSettingActivity;
import es.jm.dolores.tv3.view.activities.ProgramPreviewActivity;
import es.jm.dolores.tv3.view.activities.SearchActivity;
import es.jm.dolores.tv3.view.activities.VideosActivity;
import es.jm.dolores.tv3.view.components.AlertDialogCreator;

/**
 * Implementation of a navigator for application.
 */
public class Navigator {

    private static Navigator instance;

    public static Navigator getInstance(){
        // The instance is created on the first call and the same object is returned afterwards.
        if(instance == null){
            instance = new Navigator();
        }
        return instance;
    }

    public Intent navigateToVideos(Context context){
        return new Intent(context, VideosActivity.class);
    }

    public Intent navigateToMusic(Context context){
        return new Intent(context, MusicActivity.class);
    }

    public Intent navigateToEnglishDay(Context context){
        return new Intent(context, EnglishDayActivity.class);
    }

    public Intent navigateToSearch(Context context){
        return new Intent(context, SearchActivity.class);
    }

    public Intent navigateToParentalControl(Context origin) {
        return new Intent(origin, ParentalControlSettingActivity.class);
    }

    public Intent navigateToInformation(Context context){
        return new Intent(context, InformationActivity.class);
    }

    public Intent navigateToLostNumericCode(Context context){
        return new Intent(context, LostNumericCodeActivity.class);
    }

    public Intent navigateToMenu(Context origin) {
        return new Intent(origin, MenuActivity.class);
    }

    public Intent navigateToProgramPreview(Context origin, Bundle bundle) {
        Intent intent = new Intent(origin, ProgramPreviewActivity.class);
        // A null bundle gives an intent with no extras instead of failing.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }

    public Intent navigateToLockAlert(Context origin) {
        Intent intent = new Intent(origin, LockAlertActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets this intent be started from a context that is not an
        // activity, which Android requires for startActivity outside an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public Intent navigateToUnlockScreen(Context context) {
        return new Intent(context, ParentalControlDisableActivity.class);
    }

    public Intent navigateToNumericCodeError(Context origin, Bundle bundle) {
        Intent intent = new Intent(origin, NumericCodeErrorActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }

    public void navigateToExternalUrl(Context activity, String url) {
        // A null or empty URL is ignored and no dialog is shown.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The dialog receives the raw url; a scheme is added only later, in
        // navigateToExternalUrlConfirmed.
        AlertDialogCreator alertDialogCreator = new AlertDialogCreator();
        alertDialogCreator.showAlertDialogExternalUrl(activity, url);
    }

    public void navigateToExternalUrlConfirmed(Context context, String url) {
        String urlWithProtocol = url;
        if (!url.startsWith("https://") && !url.startsWith("http://") ) {
            urlWithProtocol = "http://" + url;
        }
        // ACTION_VIEW with the parsed Uri lets the system choose an app that can open the link,
        // and that app is started from the given context.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlWithProtocol)));
    }

}
