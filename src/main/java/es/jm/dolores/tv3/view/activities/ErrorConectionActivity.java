/*
 * Full-screen notice shown when the player is opened offline; its close button behaves like the
 * back key.
 */
package es.jm.dolores.tv3.view.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import es.jm.dolores.tv3.R;

/**
 * This activity represents the view of the disconnected state
 */

public class ErrorConectionActivity extends BaseActivity {

    private ImageView closeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Inherits the connectivity receiver, but isErrorState stays false, so regaining the
        // connection does not close this screen.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_error);

        findViews();
        setListeners();
    }

    private void findViews() {
        closeButton = findViewById(R.id.close_menu_button);
    }

    private void setListeners() {
        closeButton.setOnClickListener(closeButtonOnClickListener);
    }

    View.OnClickListener closeButtonOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Delegates to onBackPressed, so closing behaves exactly like the system back key.
            onBackPressed();
        }
    };
}
