/*
 * Robolectric tests for the video and audio settings screens. They cover choosing an output folder
 * through the directory chooser, how each screen stores the choice and how the home screens reload
 * it, and the links and app grid on the video settings screen. AppState's folder fields are
 * static, so setUp resets them before every test. chooseFolder taps a view, checks the chooser
 * that was started, and feeds its answer back as an activity result.
 */
package dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong.Commonclasses;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong.HomeScreen;
import dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong.HomeScreenAudio;
import dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong.Splashscreen;

import net.rdrei.android.dirchooser.DirectoryChooserActivity;
import net.rdrei.android.dirchooser.DirectoryChooserConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import songcutter.videoeditor.songvideocutter.editvideo.songcutter.cutvideosong.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    @Before
    public void setUp() {
        // The video folder is kept with a trailing slash and the audio folder without one,
        // matching how each screen stores a chosen folder.
        AppState.videoLocation = "/storage/emulated/0/";
        AppState.audioLocation = "/sdcard/media/audio";
    }

    /** Taps the view, checks that the folder chooser opened, and answers it. */
    private static void chooseFolder(Activity screen, int viewId, int resultCode, String folder) {
        screen.findViewById(viewId).performClick();
        ShadowActivity shadow = shadowOf(screen);
        // The chooser must be started for a result. The started intent is also what receiveResult
        // answers, with the folder under selected_dir.
        Intent chooser = shadow.getNextStartedActivityForResult().intent;
        assertEquals(DirectoryChooserActivity.class.getName(), chooser.getComponent().getClassName());
        // The chooser expects its configuration as a serializable DirectoryChooserConfig under
        // config.
        assertTrue(chooser.getSerializableExtra("config") instanceof DirectoryChooserConfig);
        shadow.receiveResult(chooser, resultCode, new Intent().putExtra("selected_dir", folder));
    }

    private static String text(Activity screen, int viewId) {
        return ((TextView) screen.findViewById(viewId)).getText().toString();
    }

    @Test
    public void videoFolderIsChosenStoredAndUsedAfterARestart() {
        Setting setting = Robolectric.setupActivity(Setting.class);
        assertEquals("/storage/emulated/0/", text(setting, R.id.info));

        // A cancelled chooser leaves the shown folder as it was.
        chooseFolder(setting, R.id.storage, Activity.RESULT_CANCELED, "/ignored");
        assertEquals("/storage/emulated/0/", text(setting, R.id.info));

        // The info text also opens the chooser. Result code 1 is accepted, and the video screen
        // appends a slash, so /sdcard/Trimmed becomes /sdcard/Trimmed/.
        chooseFolder(setting, R.id.info, 1, "/sdcard/Trimmed");
        assertEquals("/sdcard/Trimmed/", text(setting, R.id.info));
        assertEquals("/sdcard/Trimmed/", AppState.videoLocation);

        // Resetting the static field and then starting HomeScreen shows that the choice is stored
        // outside AppState and read back when the home screen starts.
        AppState.videoLocation = "/storage/emulated/0/";
        Robolectric.setupActivity(HomeScreen.class);
        assertEquals("/sdcard/Trimmed/", AppState.videoLocation);
    }

    @Test
    public void audioFolderIsStoredAsReturnedAndUsedAfterARestart() {
        Settingaudio setting = Robolectric.setupActivity(Settingaudio.class);
        assertEquals("/sdcard/media/audio", text(setting, R.id.info));

        // The audio screen keeps the folder exactly as returned, with no slash added.
        chooseFolder(setting, R.id.storage, 1, "/sdcard/Cuts");
        assertEquals("/sdcard/Cuts", text(setting, R.id.info));

        AppState.audioLocation = "/sdcard/media/audio";
        Robolectric.setupActivity(HomeScreenAudio.class);
        assertEquals("/sdcard/Cuts", AppState.audioLocation);

        // The ad-free button opens another app's store page.
        setting.findViewById(R.id.adfree).performClick();
        assertEquals("market://details?id=com.example.adfreeapp", shadowOf(setting).getNextStartedActivity().getDataString());
    }

    @Test
    public void linksOpenTheirPagesAndTheGridShowsTheSplashList() {
        // The settings grid is built from Splashscreen's static ad lists when the screen starts,
        // so they are cleared and given one app first, at the same index in all three lists.
        Splashscreen.adNames.clear();
        Splashscreen.adImageUrls.clear();
        Splashscreen.adUrls.clear();
        Splashscreen.adNames.add("Photo Frames");
        Splashscreen.adImageUrls.add("http://www.appcatalog.example/Adminpanel/image/photoframes.png");
        Splashscreen.adUrls.add("com.example.catalog.photoframes");
        Setting setting = Robolectric.setupActivity(Setting.class);
        ShadowActivity shadow = shadowOf(setting);

        // Each click starts an intent, in this order: mail to support, this app's own store page,
        // the publisher's page, the privacy page, then the About screen.
        setting.findViewById(R.id.email).performClick();
        assertEquals("mailto:support@example.com", shadow.getNextStartedActivity().getDataString());
        setting.findViewById(R.id.rate).performClick();
        assertEquals("market://details?id=" + setting.getPackageName(), shadow.getNextStartedActivity().getDataString());
        setting.findViewById(R.id.more).performClick();
        assertEquals("https://play.google.com/store/apps/developer?id=VideoSongCutter", shadow.getNextStartedActivity().getDataString());
        setting.findViewById(R.id.privacy).performClick();
        assertEquals("https://www.example.com/privacy", shadow.getNextStartedActivity().getDataString());
        setting.findViewById(R.id.about).performClick();
        assertEquals(About.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // The grid's first child is a row whose first item is the single seeded app; tapping it
        // opens the store page for that app's package.
        ViewGroup row = (ViewGroup) ((RecyclerView) setting.findViewById(R.id.recyler_grid_ads)).getChildAt(0);
        assertEquals("Photo Frames", ((TextView) row.getChildAt(0).findViewById(R.id.appname_gridview_ads)).getText());
        row.getChildAt(0).performClick();
        assertEquals("market://details?id=com.example.catalog.photoframes", shadow.getNextStartedActivity().getDataString());

        // From here on, Robolectric fails any intent that no activity can take, so the email click
        // must neither throw nor close the settings screen.
        shadowOf(setting.getApplication()).checkActivities(true);
        setting.findViewById(R.id.email).performClick();
        assertTrue(!setting.isFinishing());
    }
}
