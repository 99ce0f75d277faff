/*
 * Shows a program's embed page inside a WebView. onCreate reads the program_name, program_id and
 * language extras and then calls loadProgram. loadProgram picks a service by language, asks
 * GetUrlPresenter for the page URL and loads it. A progress bar covers each request until a page
 * finishes or the request fails. Navigation inside the page goes to a CCMAWebView that has this
 * activity as its WebViewCallback, so onHomeWebClicked opens either the video player or an
 * external URL. When the connection returns, any error overlay is hidden and the page is requested
 * again.
 */
package es.jm.dolores.tv3.view.activities;

import static es.jm.dolores.tv3.data.utils.Constants.S3_SERVICE_GET_PROGRAMA;
import static es.jm.dolores.tv3.data.utils.Constants.S3_SERVICE_GET_PROGRAMA_ENGLISH;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import es.jm.dolores.tv3.R;
import es.jm.dolores.tv3.navigation.Navigator;
import es.jm.dolores.tv3.presenter.GetUrlPresenter;
import es.jm.dolores.tv3.utils.Constants;
import es.jm.dolores.tv3.utils.NetworkUtils;
import es.jm.dolores.tv3.view.components.ProgressBarSuper;
import es.braratra.ccmawebview.CCMAWebView;
import es.braratra.ccmawebview.callbacks.WebViewCallback;
import es.braratra.ccmawebview.enums.WebViewContent;
import es.braratra.ccmawebview.models.WebViewItem;

public class ProgramPreviewActivity extends BaseActivity implements WebViewCallback {

    private ImageView closeProgramPreviewButton;
    private ProgressBarSuper progressBarSuper;
    private ImageView errorLayout;
    private TextView textError;
    private GetUrlPresenter getUrlPresenter;
    private String programName;
    private String programId;
    private String programLanguage;

    private WebView itemProgramWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_program_preview);
        findViews();
        // The order matters: initWebView needs the WebView that findViews looked up, and
        // loadProgram needs the extras read by getExtras.
        initWebView();
        setListeners();
        getExtras();
        // The presenter has to exist before loadProgram runs, and onConnected reuses it.
        getUrlPresenter = new GetUrlPresenter(this);
        loadProgram();

    }

    /**
     * Loads the embed page of the program, or shows why it cannot.
     */
    private void loadProgram() {
        if (NetworkUtils.getInstance().isConnected(this)) {
            // Network is checked first. When offline no request is made, and only the no-update
            // message is shown. The progress bar is shown before the request, whose failure can
            // come at once, and is dismissed when a page finishes loading or the request fails.
            progressBarSuper.show();
            // A null language falls through to the English service.
            String serviceName = chooseVideoServiceLanguage(programLanguage);
            getUrlPresenter.getUrlWithParamId(serviceName,
                    programId, new GetUrlPresenter.GetUrlCallback() {
                        @Override
                        public void onSuccessGetUrl(String url) {
                            itemProgramWebView.loadUrl(url);
                        }


                        @Override
                        public void onError(Exception e) {
                            dismissProgressBar();
                            setBackground(1);
                        }

                    });
        } else {
            setBackground(3);
        }
    }

    /**
     * Only an exact match of "PU_CATALA" returns S3_SERVICE_GET_PROGRAMA; any other value, null
     * included, returns the English service.
     */
    private String chooseVideoServiceLanguage(String programLanguage) {
        if (TextUtils.equals("PU_CATALA", programLanguage)) {
            return S3_SERVICE_GET_PROGRAMA;
        } else {
            return S3_SERVICE_GET_PROGRAMA_ENGLISH;
        }
    }

    public void initWebView() {
        // The wrapper is given this activity as its callback, which is what lets onHomeWebClicked
        // receive what parseUrl finds.
        final CCMAWebView ccmaWebView = new CCMAWebView(itemProgramWebView, this);
        ccmaWebView.addWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(final WebView view, String url) {
                // This runs for every page that finishes, including pages reached from links, so
                // the progress bar only ends up dismissed here.
                dismissProgressBar();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading the URL itself, so each link the
                // user follows is handled only by parseUrl.
                ccmaWebView.parseUrl(url);
                return true;
            }
        });
    }

    View.OnClickListener closeProgramPreviewButtonOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Closing goes through onBackPressed, so the same exit animation plays.
            onBackPressed();
        }
    };

    private void findViews() {
        closeProgramPreviewButton = findViewById(R.id.close_program_preview_button);
        errorLayout = findViewById(R.id.program_preview_background_error);
        textError = findViewById(R.id.program_preview_text_error);
        itemProgramWebView = findViewById(R.id.item_web_view);
        progressBarSuper = new ProgressBarSuper(this);
    }

    private void setListeners() {
        closeProgramPreviewButton.setOnClickListener(closeProgramPreviewButtonOnClickListener);
    }

    private void getExtras() {
        // The intent must carry extras, and these keys match the ones
        // SearchActivity.programOnClick puts in its bundle.
        Bundle extras = getIntent().getExtras();
        programName = extras.getString("program_name");
        programId = extras.getString("program_id");
        programLanguage = extras.getString("language");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A page view is reported on every resume, not only the first one.
        collectAndSendSiteCatalystData();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(Constants.ANIM_FROM_LEFT_TO_RIGHT_FAST.enter,
                Constants.ANIM_FROM_LEFT_TO_RIGHT_FAST.exit);
    }

    private void dismissProgressBar() {
        // Skipped once the activity is finishing, because the load and error callbacks can arrive
        // after the user has left.
        if (!isFinishing()) {
            progressBarSuper.dismiss();
        }
    }

    private void setBackground(int errorType) {
        // Code 0 and any unlisted value change nothing. Codes 1, 2 and 3 show the retry, no-videos
        // and no-update messages.
        switch (errorType) {
            case 0:
                break;
            case 1:
                showErrorMessageWithID(R.string.error_retry);
                break;
            case 2:
                showErrorMessageWithID(R.string.error_no_videos);
                break;
            case 3:
                showErrorMessageWithID(R.string.error_no_update);
                break;
        }
    }

    private void showErrorMessageWithID(int id) {
        // The overlay's visibility is what isErrorState reports.
        errorLayout.setVisibility(View.VISIBLE);
        textError.setText(getString(id));
        textError.setVisibility(View.VISIBLE);
    }

    private void hideErrorMessageWithID() {
        // INVISIBLE makes isShown return false, which clears the error state.
        errorLayout.setVisibility(View.INVISIBLE);
        textError.setVisibility(View.INVISIBLE);
    }

    private void collectAndSendSiteCatalystData() {
        // The screen and title sent depend on language the same way the service choice does; for
        // example, a title "X" outside Catalan is reported as "X (Superenglish day)".
        if (TextUtils.equals("PU_CATALA", programLanguage)) {
            sendSiteCatalystData("Home/V\u00eddeos", programName);
        } else {
            sendSiteCatalystData("Superenglishday",
                    programName + " (Superenglish day)");
        }
    }

    @Override
    public void onConnected() {
        super.onConnected();
        // The overlay is hidden before reloading, so a failed reload can show it again.
        hideErrorMessageWithID();
        loadProgram();
    }

    @Override
    public boolean isErrorState() {
        // isShown is true only while the overlay and all its ancestors are visible and attached.
        return errorLayout.isShown();
    }

    @Override
    public void onHomeWebClicked(WebViewItem webViewItem) {
        // Only a VIDEO item with at least one id opens the player, using its first id. Every other
        // item, including a VIDEO item with no ids, goes to the confirmed external-URL navigation.
        if (!webViewItem.getIds().isEmpty()
                && webViewItem.getWebViewContent() == WebViewContent.VIDEO) {
            openMVP(webViewItem.getIds().get(0));
        } else {
            Navigator.getInstance().navigateToExternalUrlConfirmed(this, webViewItem.getUrl());
        }
    }

    @Override
    public void onHomeWebFailed() {

    }
}
