/*
 * Shows the parental-control screen for a forgotten numeric code, reporting a page view on each
 * resume. Its only control, the inherited buttonClose, shares the back path, which closes the
 * screen with a fast top-to-bottom animation.
 */
package es.jm.dolores.tv3.view.activities;

import android.os.Bundle;
import android.view.View;

import es.jm.dolores.tv3.R;
import es.jm.dolores.tv3.utils.Constants;

public class LostNumericCodeActivity extends ParentalControlActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the superclass's onCreate already runs
        // against this layout; the inherited buttonClose is used only after it returns.
        setContentView ( R.layout.activity_lost_numeric_code );
        super.onCreate(savedInstanceState);
        setListeners();
    }

    private void setListeners() {
        buttonClose.setOnClickListener(onClickButtonCloseListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        collectAndSendSiteCatalystData();
    }

    private View.OnClickListener onClickButtonCloseListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set right after the base back handling so the fast top-to-bottom pair replaces the
        // default close animation.
        overridePendingTransition(
                Constants.ANIM_FROM_TOP_TO_BOTTOM_FAST.enter,
                Constants.ANIM_FROM_TOP_TO_BOTTOM_FAST.exit
        );
    }

    private void collectAndSendSiteCatalystData() {
        sendSiteCatalystData("Control parental", "Oblit del codi");
    }
}
