package es.jm.dolores.tv3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import es.jm.dolores.tv3.domain.bo.response.program.Program;
import es.jm.dolores.tv3.domain.bo.response.program.ProgramBoResponse;
import es.jm.dolores.tv3.testing.ContentServerTest;
import es.jm.dolores.tv3.utils.ParentalControlConfig;
import es.jm.dolores.tv3.utils.SharedPrefsHelper;
import es.jm.dolores.tv3.view.activities.EnglishDayActivity;
import es.jm.dolores.tv3.view.activities.InformationActivity;
import es.jm.dolores.tv3.view.activities.MenuActivity;
import es.jm.dolores.tv3.view.activities.MusicActivity;
import es.jm.dolores.tv3.view.activities.ParentalControlDisableActivity;
import es.jm.dolores.tv3.view.activities.ParentalControlSettingActivity;
import es.jm.dolores.tv3.view.activities.SearchActivity;
import es.jm.dolores.tv3.view.activities.VideosActivity;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuAndInformationTest extends ContentServerTest {

    /**
     * Each test starts with the catalogue loaded from the test server, because the games button
     * and the information text take their URLs from it.
     */
    @Before
    public void catalogue() {
        loadCatalogue();
    }

    /** Taps a menu button on a fresh menu and returns the screen it opens after its animation. */
    private static String tap(int button) {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        menu.findViewById(button).performClick();
        // The button starts its screen only after its animation. 1500 ms of simulated main-looper
        // time is enough for it to finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent next = shadowOf(menu).getNextStartedActivity();
        // Returns null when nothing was started, so assertEquals reports the missing screen
        // instead of throwing a NullPointerException.
        return next == null ? null : next.getComponent().getClassName();
    }

    private static void setParentalControl(boolean active) {
        // The age is "7" when control is on and "0" when it is off, the same value that disabling
        // with the right PIN stores. The PIN is "1234" and the app is not locked.
        ParentalControlConfig config = new ParentalControlConfig(active ? "7" : "0", 0, Calendar.getInstance(), "1234", false, false);
        config.setPcActive(active);
        ((Super3Application) RuntimeEnvironment.getApplication()).setPcConfig(config);
    }

    @Test
    public void menuButtonsOpenTheirScreens() {
        assertEquals(VideosActivity.class.getName(), tap(R.id.videos_button));
        assertEquals(MusicActivity.class.getName(), tap(R.id.music_button));
        assertEquals(EnglishDayActivity.class.getName(), tap(R.id.english_button));
        assertEquals(SearchActivity.class.getName(), tap(R.id.search_button));
        assertEquals(InformationActivity.class.getName(), tap(R.id.menu_info_button));

        // Close is tested apart because it starts no screen; after its animation it finishes the
        // menu.
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        menu.findViewById(R.id.close_menu_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(menu.isFinishing());
    }

    @Test
    public void theMenuShowsAgainWhenItsScreenReturns() {
        // The controller is kept so the test can drive the menu's lifecycle after the videos
        // screen has opened.
        ActivityController<MenuActivity> controller = Robolectric.buildActivity(MenuActivity.class).setup();
        MenuActivity menu = controller.get();
        menu.findViewById(R.id.videos_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        controller.pause().stop().restart().start().resume(); // back from the videos grid
        View content = menu.findViewById(R.id.screen_content);
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(null, content.getAnimation()); // the draw-off's fade no longer holds it transparent
        // The yellow transition ball must be shown again as well, not just the content.
        assertEquals(View.VISIBLE, menu.findViewById(R.id.transition_ball_menu_yellow).getVisibility());
    }

    @Test
    public void parentalControlButtonAndIconFollowTheState() {
        // With control off, the icon opens the setting screen. With control on, the label button
        // opens the disable screen instead.
        assertEquals(ParentalControlSettingActivity.class.getName(), tap(R.id.control_button));
        setParentalControl(true);
        assertEquals(ParentalControlDisableActivity.class.getName(), tap(R.id.control_label_button));

        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        ImageView icon = menu.findViewById(R.id.control_button);
        // getCreatedFromResId names the drawable that was set: the closed padlock while control is
        // active, the open one after it is switched off.
        assertEquals(R.drawable.ic_parental_control_close, shadowOf(icon.getDrawable()).getCreatedFromResId());
        setParentalControl(false);
        menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        icon = menu.findViewById(R.id.control_button);
        assertEquals(R.drawable.ic_parental_control_open, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void gamesOpenTheCatalogueUrlOrToastTheError() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        menu.findViewById(R.id.menu_games_button).performClick();
        // Games starts its view intent straight away, with no animation, so no idling is needed
        // before reading it.
        Intent games = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, games.getAction());
        assertEquals(server.baseUrl() + "/jocs/index.html", games.getDataString());

        // Without the stored catalogue there is no games URL, so the click shows this toast and
        // starts nothing.
        SharedPrefsHelper.removeApiCatalogue(menu);
        menu.findViewById(R.id.menu_games_button).performClick();
        assertEquals("The URL have not been found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void informationShowsTheLinksAndTheVersion() {
        InformationActivity info = Robolectric.buildActivity(InformationActivity.class).setup().get();
        TextView text = info.findViewById(R.id.info_text);
        // The text arrives asynchronously from the server, so the test polls until the link text
        // appears.
        waitFor("information text", () -> text.getText().toString().contains("pares.html"));
        info.findViewById(R.id.info_close_button).performClick();
        // 1400 ms of simulated time lets the close animation end before the finish is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertTrue(info.isFinishing());
        String shown = text.getText().toString();
        // Each anchor in the served HTML is shown as its plain href, so each page's full URL
        // appears inline in the sentence.
        assertTrue(shown, shown.startsWith("Aquesta aplicació és per als més petits. Més informació a "
                + server.baseUrl() + "/pages/pares.html i a " + server.baseUrl() + "/pages/privacitat.html."));
        // The version follows on its own line at the end of the text.
        assertTrue(shown, shown.endsWith("\nVersió 1.0"));

        Program fewerLinks = new Program();
        fewerLinks.setTitle("Només <a href=\"https://x.example/a\">un enllaç</a>.");
        ProgramBoResponse answer = new ProgramBoResponse();
        answer.setPrograms(List.of(fewerLinks));
        // The title of the first program is read as HTML. Its single anchor becomes its href,
        // giving "Només " plus the URL plus ".", followed by a space and the rest of the text.
        info.notifySearchContentLoaded(answer);
        assertTrue(text.getText().toString().startsWith("Només https://x.example/a. "));
    }

    @Test
    public void informationOfflineShowsTheErrorAndLoadsOnReconnection() {
        // Offline at creation, the screen shows the no-update error. Reconnecting then loads the
        // text on the same screen without building it again.
        setConnected(false);
        InformationActivity info = Robolectric.buildActivity(InformationActivity.class).setup().get();
        assertEquals(info.getString(R.string.error_no_update), ((TextView) info.findViewById(R.id.error_message)).getText().toString());
        setConnected(true);
        TextView text = info.findViewById(R.id.info_text);
        waitFor("information after reconnection", () -> text.getText().toString().contains("Versió"));
    }
}
