/*
 * Asks the user to confirm before an external URL is opened. The positive button passes the same
 * context and URL to Navigator.navigateToExternalUrlConfirmed. The negative button only closes the
 * dialog, and so does a touch outside it. Showing goes through showAlert, so a BadTokenException
 * is caught instead of being thrown to the caller.
 */
package es.jm.dolores.tv3.view.components;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.WindowManager;

import es.jm.dolores.tv3.R;
import es.jm.dolores.tv3.navigation.Navigator;

public class AlertDialogCreator {

    public void showAlertDialogExternalUrl(final Context context, final String url) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);

        alertDialog
                .setTitle(context.getResources().getString(R.string.alert_warning_title))
                .setMessage(context.getResources().getString(R.string.open_link_browser_message))
                .setPositiveButton(context.getResources().getString(R.string.alert_open), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Navigator.getInstance().navigateToExternalUrlConfirmed(context, url);
                    }
                })
                .setNegativeButton(context.getResources().getString(R.string.alert_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

        AlertDialog dialog = alertDialog.create();
        dialog.setCanceledOnTouchOutside(true);

        showAlert(dialog);
    }

    private static void showAlert(AlertDialog dialog) {
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

}
