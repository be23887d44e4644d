/*
 * Robolectric tests for the splash screen and the two home screens, run against a local catalog
 * server from TestSupport. They cover counting opens, saving today's date and scheduling the daily
 * reminder, filling the ad grid, the top ad and the shared promo lists from the catalog, the
 * buttons, and the back key's exit screen or dialog. The catalog is fetched off the main thread,
 * so tests poll with TestSupport.waitFor before asserting. The ad and promo lists are static on
 * Splashscreen and AppState and are shared with the home and settings screens, which is why setUp
 * empties all nine.
 */
package dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong.Commonclasses.AdScreen;
import dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong.Commonclasses.AlarmReceiver;
import dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong.Commonclasses.AppState;
import dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong.Commonclasses.Preferencemanager;

import java.util.Arrays;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

import songcutter.videoeditor.songvideocutter.editvideo.songcutter.cutvideosong.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashscreenTest {

    private HttpServer catalog;

    @Before
    public void setUp() throws Exception {
        // Without clearing, lists filled by an earlier test would survive in these static fields
        // and hide whether this test loaded anything.
        for (java.util.List<String> list : Arrays.asList(Splashscreen.adNames, Splashscreen.adImageUrls,
                Splashscreen.adUrls, AppState.promoNames, AppState.promoImageUrls, AppState.promoPackages,
                AppState.topAdNames, AppState.topAdImageUrls, AppState.topAdPackages)) {
            list.clear();
        }
        // A new catalog server is started for every test and stopped in tearDown.
        catalog = TestSupport.startCatalog();
    }

    @After
    public void tearDown() {
        // A delay of 0 stops the server at once.
        catalog.stop(0);
    }

    @Test
    public void openingCountsOpensKeepsTodayAndSetsTheReminder() {
        // Two starts must count two opens in the MyPreferences file.
        Robolectric.setupActivity(Splashscreen.class);
        Robolectric.setupActivity(Splashscreen.class);

        Context context = RuntimeEnvironment.getApplication();
        assertEquals(2, context.getSharedPreferences("MyPreferences", 0).getLong("num_of_times_app_opened", 0));
        assertEquals(Calendar.getInstance().get(Calendar.DATE), Preferencemanager.getSavedDate());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        // The reminder alarm repeats daily and fires AlarmReceiver, which posts the notification
        // only on a day the app was not opened.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        assertEquals(AlarmReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void adListFillsTheGridTheTopAdAndTheSharedLists() throws Exception {
        final Splashscreen splash = Robolectric.setupActivity(Splashscreen.class);
        // The grid list and the top ad list are both filled by the background load, so the test
        // waits for both.
        TestSupport.waitFor(() -> !Splashscreen.adNames.isEmpty() && !AppState.topAdNames.isEmpty());

        assertEquals(Arrays.asList("Photo Frames", "Music Player", "Voice Recorder"), Splashscreen.adNames);
        // One catalog entry goes to AppState's promo lists rather than the grid, and a separate
        // one fills the top ad.
        assertEquals(Arrays.asList("Video Merger"), AppState.promoNames);
        assertEquals(Arrays.asList("com.example.catalog.merger"), AppState.promoPackages);
        ViewGroup row = (ViewGroup) ((RecyclerView) splash.findViewById(R.id.recyler_grid_ads)).getChildAt(0);
        // All three apps sit in one row of the grid.
        assertEquals(3, row.getChildCount());
        assertEquals("Music Player", ((TextView) row.getChildAt(1).findViewById(R.id.appname_gridview_ads)).getText());
        final ImageView icon = (ImageView) row.getChildAt(0).findViewById(R.id.android_gridview_image_ads);
        // Icons arrive in the background after the names, so the test waits again for both the
        // grid icon and the top ad icon.
        TestSupport.waitFor(() -> icon.getDrawable() != null && ((ImageView) splash.findViewById(R.id.topadicon)).getDrawable() != null);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.lineartopAd).getVisibility());
        assertEquals("Slideshow Maker", ((TextView) splash.findViewById(R.id.topadname)).getText());

        // Tapping a grid item or the top ad opens the store page for its package.
        row.getChildAt(2).performClick();
        assertEquals("market://details?id=com.example.catalog.voicerecorder",
                shadowOf(splash).getNextStartedActivity().getDataString());
        splash.findViewById(R.id.lineartopAd).performClick();
        assertEquals("market://details?id=com.example.catalog.slideshow",
                shadowOf(splash).getNextStartedActivity().getDataString());

        // A second splash must show the grid and top ad again without adding the entries twice:
        // the lists still hold three names and one promo.
        final Splashscreen again = Robolectric.setupActivity(Splashscreen.class);
        final RecyclerView grid = (RecyclerView) again.findViewById(R.id.recyler_grid_ads);
        TestSupport.waitFor(() -> grid.getChildCount() > 0 && again.findViewById(R.id.lineartopAd).getVisibility() == View.VISIBLE);
        assertEquals(Arrays.asList("Photo Frames", "Music Player", "Voice Recorder"), Splashscreen.adNames);
        assertEquals(Arrays.asList("Video Merger"), AppState.promoNames);
    }

    @Test
    public void homeScreensFillTheirGridsAndShowTheSharedPromo() throws Exception {
        // The promo lists are seeded by hand before the home screens start, since the video home
        // screen shows the first promo entry; each grid is still filled from the catalog.
        AppState.promoNames.add("Video Merger");
        AppState.promoImageUrls.add("http://www.appcatalog.example/Adminpanel/image/merger.png");
        AppState.promoPackages.add("com.example.catalog.merger");
        HomeScreen video = Robolectric.setupActivity(HomeScreen.class);
        HomeScreenAudio audio = Robolectric.setupActivity(HomeScreenAudio.class);
        final RecyclerView videoGrid = (RecyclerView) video.findViewById(R.id.recyler_grid_ads);
        final RecyclerView audioGrid = (RecyclerView) audio.findViewById(R.id.recyler_grid_ads);
        // Both grids load in the background.
        TestSupport.waitFor(() -> videoGrid.getChildCount() > 0 && audioGrid.getChildCount() > 0);

        View videoItem = ((ViewGroup) videoGrid.getChildAt(0)).getChildAt(0);
        // Each home screen has its own catalog list, so the video and audio grids show different
        // apps.
        assertEquals("Photo Collage", ((TextView) videoItem.findViewById(R.id.appname_gridview_ads)).getText());
        View audioItem = ((ViewGroup) audioGrid.getChildAt(0)).getChildAt(0);
        assertEquals("Ringtone Maker", ((TextView) audioItem.findViewById(R.id.appname_gridview_ads)).getText());
        audioItem.performClick();
        assertEquals("market://details?id=com.example.catalog.ringtone", shadowOf(audio).getNextStartedActivity().getDataString());

        // The shared promo appears on the video home screen, and tapping its icon opens the store
        // page for its package.
        assertEquals("Video Merger", ((TextView) video.findViewById(R.id.appname)).getText());
        video.findViewById(R.id.appiconad).performClick();
        assertEquals("market://details?id=com.example.catalog.merger", shadowOf(video).getNextStartedActivity().getDataString());
    }

    @Test
    public void buttonsOpenTheHomeScreensAndTheStore() {
        Splashscreen splash = Robolectric.setupActivity(Splashscreen.class);

        splash.findViewById(R.id.start).performClick();
        assertEquals(HomeScreen.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        splash.findViewById(R.id.starttwo).performClick();
        assertEquals(HomeScreenAudio.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The third button opens a store page; only the start of the link is checked.
        splash.findViewById(R.id.button3).performClick();
        Intent store = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().startsWith("market://details?id="));
    }

    @Test
    public void backOpensTheExitScreenOnlineAndAsksOffline() {
        Splashscreen splash = Robolectric.setupActivity(Splashscreen.class);

        // With a network, back opens AdScreen instead of finishing.
        splash.onBackPressed();
        assertEquals(AdScreen.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // With no active network, back asks for confirmation with the sure_exit message, and the
        // negative button keeps the splash open.
        shadowOf((ConnectivityManager) splash.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        splash.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(splash.getString(R.string.sure_exit), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(!splash.isFinishing());
    }
}
