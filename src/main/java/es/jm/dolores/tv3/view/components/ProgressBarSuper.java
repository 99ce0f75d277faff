/*
 * Shows a modal loading dialog with the dialog_progress layout on a transparent, untitled window
 * that neither outside touches nor the back key can dismiss, so it stays up until code hides it.
 */
package es.jm.dolores.tv3.view.components;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import es.jm.dolores.tv3.R;

public class ProgressBarSuper extends Dialog {
    private Activity activity;

    public ProgressBarSuper(Context context) {
        super(context, R.style.dialog_theme);

        initializeView(context);
    }

    private void initializeView(Context context){

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setCanceledOnTouchOutside(false);

        // The context must be an Activity; any other type fails this cast.
        activity = (Activity) context;

        View contentView = this.getLayoutInflater().inflate(R.layout.dialog_progress, null);
        this.setContentView(contentView);
    }

    @Override
    public void show() {

        // Showing is skipped for a finishing activity, since its window is going away.
        if(!activity.isFinishing()) {

            super.show();
        }
    }

    @Override
    public void onBackPressed() {

        // No hacemos nada.
    }
}
