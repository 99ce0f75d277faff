/*
 * Lets the user search programs and browse the results in a horizontal list that pages as it
 * scrolls. A query typed in the field is URL-encoded and sent to SearchPresenter.getResults. Each
 * page comes back through notifySearchContentLoaded and is appended to the results list that backs
 * SearchAdapter. A scroll listener asks for further pages while the isLoading and isLastPage flags
 * allow it. Tapping an episode fetches its video info and then opens the player. Tapping a program
 * starts Navigator's program-preview intent with the extras ProgramPreviewActivity reads. Back and
 * close both run a timed exit animation. The episodesLoaded flag survives state saving, so a
 * recreated screen runs the search again.
 */
package es.jm.dolores.tv3.view.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import es.jm.dolores.tv3.R;
import es.jm.dolores.tv3.Super3Application;
import es.jm.dolores.tv3.domain.bo.response.program.Program;
import es.jm.dolores.tv3.domain.bo.response.program.ProgramBoResponse;
import es.jm.dolores.tv3.domain.bo.response.video.VideoInfoBoResponse;
import es.jm.dolores.tv3.domain.exception.ErrorBundle;
import es.jm.dolores.tv3.mapper.ProgramModelDataMapper;
import es.jm.dolores.tv3.model.ProgramModel;
import es.jm.dolores.tv3.navigation.Navigator;
import es.jm.dolores.tv3.presenter.SearchPresenter;
import es.jm.dolores.tv3.presenter.VideoInfoPresenter;
import es.jm.dolores.tv3.utils.Constants;
import es.jm.dolores.tv3.utils.KeyboardUtils;
import es.jm.dolores.tv3.utils.NetworkUtils;
import es.jm.dolores.tv3.utils.ParentalControlConfig;
import es.jm.dolores.tv3.utils.ScreenUtils;
import es.jm.dolores.tv3.view.adapters.SearchAdapter;
import es.jm.dolores.tv3.view.components.ProgressBarSuper;
import es.jm.dolores.tv3.view.components.VideoPreview;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchActivity extends BaseActivity implements SearchPresenter.OnSearchContentListener,
        SearchAdapter.EpisodeOnClickListener, SearchAdapter.ProgramOnClickListener, VideoInfoPresenter.OnVideoInfoListener {

    /**
     * Key for the saved activity state
     */
    private static final String BUNDLE_KEY_EPISODES_LOADED = "episodesLoaded";

    private ParentalControlConfig config;
    private RelativeLayout notFoundLayout;
    private RelativeLayout errorLayout;
    private TextView errorTextView;
    private RecyclerView recyclerView;
    private ProgressBarSuper progressBar;
    private EditText searchField;
    private View searchButton;
    private ImageView closeSearchButton;
    private SearchAdapter searchAdapter;
    /**
     * The adapter is given this same list. performSearch empties it for each new query, and every
     * loaded page is appended to it.
     */
    private List<ProgramModel> results;
    private SearchPresenter searchPresenter;
    private VideoInfoPresenter videoInfoPresenter;

    // handle the activity transition
    private ImageView transitionBall;
    private RelativeLayout relativeLayout;
    /**
     * Blocks a second exit while the delayed animation steps are still pending. onResume clears
     * it.
     */
    private boolean isInTransition;
    /**
     * Set once a search request has been sent, whatever its outcome, and saved so a restored
     * screen can search again.
     */
    private boolean episodesLoaded;

    /**
     * isLoading blocks overlapping page requests while one is outstanding. isLastPage stops paging
     * after the final page.
     */
    private boolean isLoading, isLastPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        findViews();
        setListeners();
        initializeList();
        setSearchFieldConfiguration();
        searchPresenter = new SearchPresenter(this);
        videoInfoPresenter = new VideoInfoPresenter(this, this);
        config = ((Super3Application) getApplication()).getPcConfig();

    }

    private void findViews() {
        closeSearchButton = findViewById(R.id.close_search_button);
        transitionBall = findViewById(R.id.transition_ball_search_to_menu);
        relativeLayout = findViewById(R.id.relative_layout);
        searchField = findViewById(R.id.search_field);
        searchButton = findViewById(R.id.search_button_field);
        notFoundLayout = findViewById(R.id.error_layout_search);
        recyclerView = findViewById(R.id.search_results);
        progressBar = new ProgressBarSuper(this);
        errorLayout = findViewById(R.id.error_layout);
        errorTextView = findViewById(R.id.error_message);

    }

    private void setListeners() {
        closeSearchButton.setOnClickListener(closeSearchButtonOnClickListener);
        searchField.setOnEditorActionListener(searchOnEditorActionListener);
        searchButton.setOnClickListener(searchButtonOnClickListener);
    }

    private void initializeList() {
        results = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // Item width is the screen width scaled by a resource fraction and truncated. For example,
        // a fraction of 0.5 on a 1080-pixel-wide screen gives 540.
        int width = (int) (ScreenUtils.getScreenWidth(getApplicationContext())
                * getResources().getFraction(R.fraction.video_preview_width_multiplier, 1, 1));
        searchAdapter = new SearchAdapter(this, this, width);
        searchAdapter.setResults(results);
        recyclerView.setAdapter(searchAdapter);

        // The listener reads the same layout manager that the list uses, so its counts match what
        // is shown.
        addOnScrollListener(layoutManager);
    }

    private void setSearchFieldConfiguration() {
        searchField.requestFocus();
        disableSearchClipping();
    }

    private void disableSearchClipping() {
        // Software layer plus a transparent shadow sized to the text keeps the field's text from being clipped
        searchField.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // The shadow radius equals the text size, and the transparent colour makes the shadow
        // invisible while still enlarging the drawn area.
        searchField.setShadowLayer(searchField.getTextSize(), 0, 0, Color.TRANSPARENT);
    }


    TextView.OnEditorActionListener searchOnEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // A search runs on the keyboard's Done or Next action, or on an Enter key-down from a
            // hardware key. Returning false leaves the event unconsumed.
            if (actionId == EditorInfo.IME_ACTION_DONE
                    || actionId == EditorInfo.IME_ACTION_NEXT
                    || (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                performSearch();
            }
            return false;
        }
    };

    View.OnClickListener searchButtonOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            performSearch();
        }
    };

    View.OnClickListener closeSearchButtonOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            performTransitionToMenu();
        }
    };

    private void performSearch() {
        // The not-found view and keyboard are cleared first. A query that is empty or only
        // whitespace then stops here without a request or a message.
        notFoundLayout.setVisibility(View.GONE);
        KeyboardUtils.hideSoftKeyBoard(this, searchField);
        if (searchField.getText().toString().trim().length() != 0) {
            if (NetworkUtils.getInstance().isConnected(this)) {
                errorLayout.setVisibility(View.GONE);
                progressBar.show();
                // Emptying the list before the request keeps pages from the previous query from
                // mixing into the new results.
                results.clear();
                searchAdapter.setResults(results);
                searchAdapter.notifyDataSetChanged();
                String query = searchField.getText().toString();
                try {
                    // Spaces become plus signs, so "dibuixos animats" is sent as
                    // "dibuixos+animats". If encoding throws, the raw text is sent instead.
                    query = URLEncoder.encode(query, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                searchPresenter.getResults(this, query);
                episodesLoaded = true;
            } else {
                // When offline, the error overlay is shown and no request is made.
                showErrorMessageWithID(R.string.error_no_update);
            }
        }
    }

    private void showErrorMessageWithID(int id) {
        errorTextView.setText(getString(id));
        errorLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The exit is timed with delays in milliseconds. The content fades out first. At 500 ms the
     * layout is hidden and the ball animation starts. At 1330 ms the ball is hidden and the
     * activity closes.
     */
    private void performTransitionToMenu() {
        if (!isInTransition) {
            isInTransition = true;
            errorLayout.setVisibility(View.GONE);
            relativeLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out));

            Handler mHandler = new Handler();

            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            relativeLayout.setVisibility(View.INVISIBLE);
                            transitionBall.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_draw_off_pc));
                        }
                    });
                }
            }, 500);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            transitionBall.setVisibility(View.INVISIBLE);
                            // Calling the superclass directly avoids this class's onBackPressed,
                            // which would only start the transition again.
                            SearchActivity.super.onBackPressed();
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        }
                    });
                }
            }, 665 * 2);
        }
    }

    @Override
    public void onBackPressed() {
        // Back is routed through the animated exit, and the isInTransition guard ignores repeated
        // presses.
        performTransitionToMenu();
    }

    @Override
    public void episodeOnClick(VideoPreview videoPreview) {
        if (NetworkUtils.getInstance().isConnected(this)) {
            progressBar.show();
            ProgramModel programModel = videoPreview.getProgramModel();
            // The id is requested as type "video". notifyVideoInfoLoaded or notifyVideoInfoError
            // dismisses the progress bar.
            videoInfoPresenter.getVideoInfo("video", String.valueOf(programModel.getId()));
        } else {
            // When offline, the connection error screen opens instead of making the request.
            startActivity(new Intent(getApplicationContext(), ErrorConectionActivity.class));
            overridePendingTransition(Constants.ANIM_FROM_BOTTOM_TO_TOP_FAST.enter,
                    Constants.ANIM_FROM_BOTTOM_TO_TOP_FAST.exit);
        }
    }

    @Override
    public void programOnClick(VideoPreview videoPreview) {
        Bundle bundleWithProgramInfo = new Bundle();
        ProgramModel programModel = videoPreview.getProgramModel();
        bundleWithProgramInfo.putString("program_name", programModel.getTitle());
        bundleWithProgramInfo.putString("language",
                programModel.getLanguage() == null ? null : programModel.getLanguage().getId());
        bundleWithProgramInfo.putString("program_id", String.valueOf(programModel.getId()));
        startActivity(Navigator.getInstance().navigateToProgramPreview(getApplicationContext(), bundleWithProgramInfo));
        overridePendingTransition(Constants.ANIM_FROM_RIGHT_TO_LEFT_FAST.enter,
                Constants.ANIM_FROM_RIGHT_TO_LEFT_FAST.exit);
    }

    @Override
    public void notifySearchContentLoaded(ProgramBoResponse programBoResponse) {
        isLoading = false;
        // The last page is reached when the current page equals the total, for example page 3 of
        // 3.
        isLastPage = programBoResponse.getPaginacio().getPaginaActual() == programBoResponse.getPaginacio().getTotalPagines();
        // A non-empty page is appended. An empty page with no earlier results shows the not-found
        // view. An empty later page only refreshes the list. Every branch dismisses the progress
        // bar and reports a search event.
        if (!programBoResponse.getPrograms().isEmpty()) {
            for (Program program : programBoResponse.getPrograms()) {
                ProgramModel programModel = ProgramModelDataMapper.toProgramModel(program);
                results.add(programModel);
            }
            searchAdapter.setResults(results);
            notFoundLayout.setVisibility(View.INVISIBLE);
            errorLayout.setVisibility(View.GONE);
            searchAdapter.notifyDataSetChanged();
            progressBar.dismiss();
            // The reported result count is the list size after this page has been appended.
            collectAndSendSiteCatalystData(true);
        } else if (results.isEmpty()) {
            notFoundLayout.setVisibility(View.VISIBLE);
            progressBar.dismiss();
            collectAndSendSiteCatalystData(true);
        } else {
            searchAdapter.notifyDataSetChanged();
            progressBar.dismiss();
            collectAndSendSiteCatalystData(true);
        }
    }

    private void addOnScrollListener(final LinearLayoutManager linearLayoutManager) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int childCount = linearLayoutManager.getChildCount();
                int itemCount = linearLayoutManager.getItemCount();
                int visiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
                // A page loads when the visible window reaches the end. For example, with 10
                // items, 4 visible children and first visible position 6, 4 + 6 = 10 ≥ 10. Lists
                // shorter than 10 never page, and a first position of -1 (nothing visible) is
                // excluded.
                boolean pageLoadingCondition = !isLoading && !isLastPage && (childCount + visiblePosition) >= itemCount
                        && visiblePosition >= 0 && itemCount >= 10;
                if (pageLoadingCondition) {
                    // The flag is set before the request so further scroll events cannot repeat
                    // it. Both search callbacks clear it.
                    isLoading = true;
                    searchPresenter.loadMoreResults();
                    progressBar.show();
                }
            }
        });
    }

    @Override
    public void notifyVideoInfoLoaded(VideoInfoBoResponse videoInfoBoResponse) {
        // The player opens with the returned video id.
        openMVP(videoInfoBoResponse.getVideoId());
        progressBar.dismiss();
    }

    @Override
    public void notifyVideoInfoError(ErrorBundle mErrorBundle) {
        Toast.makeText(this, R.string.error_video, Toast.LENGTH_SHORT).show();
        progressBar.dismiss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the guard lets the exit animation run again after returning to this screen.
        isInTransition = false;
        collectAndSendSiteCatalystData(false);
    }

    @Override
    public void notifySearchContentError(ErrorBundle mErrorBundle) {
        // Clearing the flag lets a later scroll retry paging after an error.
        isLoading = false;
        showErrorMessageWithID(R.string.error_retry);
        collectAndSendSiteCatalystData(true);
        progressBar.dismiss();
    }

    /**
     * With withEvent set, a search event is sent with the field text and the current result count.
     * Without it, only the screen view is reported.
     */
    private void collectAndSendSiteCatalystData(boolean withEvent) {
        if (withEvent) {
            HashMap<String, Object> extraParams = new HashMap<>();
            // This is the text as typed, not the URL-encoded query.
            extraParams.put("keywordsCerca", searchField.getText().toString());
            extraParams.put("resultatsCerca", results.size());
            sendSiteCatalystEventData("Cerca", extraParams);
        } else {
            sendSiteCatalystData("Cercador", "Cercador");
        }
    }

    @Override
    public void onConnected() {
        super.onConnected();
        errorLayout.setVisibility(View.GONE);
        // The search reruns with whatever the field holds. An empty field only hides views.
        performSearch();
    }

    @Override
    public boolean isErrorState() {
        return errorLayout.isShown();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the flag is saved. The results list is rebuilt by searching again.
        outState.putBoolean(BUNDLE_KEY_EPISODES_LOADED, episodesLoaded);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        episodesLoaded = savedInstanceState.getBoolean(BUNDLE_KEY_EPISODES_LOADED);
        // This runs after onCreate, so the presenters exist. The search uses the text the field
        // has restored.
        if (episodesLoaded) {
            performSearch();
        }
    }
}
