/*
 * Robolectric tests that drive the app's screens through clicks, activity results and the main
 * looper. They cover the home menu and its permission flow, turning a picked video URI into a file
 * path, the trimmer's range handles, and saving, failing and cancelling a trim. They also cover
 * the first-run guide and the list of saved videos. Every test shares static state in AppState and
 * Preferencemanager, which setUp resets before any activity is built. Tests that trim wait on
 * background work through TestSupport.waitFor and then inspect the temporary output folder.
 */
package dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong.Commonclasses.AppState;
import dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong.Commonclasses.Preferencemanager;
import dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong.Commonclasses.Setting;
import dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong.applogic.utils.TrimVideoUtils;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import songcutter.videoeditor.songvideocutter.editvideo.songcutter.cutvideosong.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private File output;

    /**
     * AppState fields are static, so each test points the output location at its own fresh folder,
     * with a trailing slash, before any screen reads it. The guide is switched off so that opening
     * the trimmer shows no dialog unless a test turns it back on.
     */
    @Before
    public void setUp() throws Exception {
        output = temp.newFolder("out");
        AppState.videoLocation = output.getAbsolutePath() + "/";
        Preferencemanager.setGuideDisabled(true);
    }

    /**
     * Builds the trimmer and runs it through create, start and resume with the path under
     * "EXTRA_VIDEO_PATH", the same extra HomeScreen is expected to send.
     */
    private TrimmerActivity openTrimmer(File video) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrimmerActivity.class);
        intent.putExtra("EXTRA_VIDEO_PATH", video.getAbsolutePath());
        return Robolectric.buildActivity(TrimmerActivity.class, intent).setup().get();
    }

    @Test
    public void menuOpensCaptureMyWorkSettingsAndStorePages() {
        HomeScreen home = Robolectric.setupActivity(HomeScreen.class);
        ShadowActivity shadow = shadowOf(home);

        // Capture must be started for a result with request code 1, the code that
        // pickedVideoIsResolvedToItsFileAndOpensTheTrimmer feeds back to onActivityResult.
        home.findViewById(R.id.frmOpenCamera).performClick();
        ShadowActivity.IntentForResult capture = shadow.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.intent.getAction());
        assertEquals(1, capture.requestCode);
        home.findViewById(R.id.frmmywork).performClick();
        assertEquals(MyWork.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.frmsetting).performClick();
        assertEquals(Setting.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.frmRateUs).performClick();
        // Rate us is expected to open the store page for this app's own package.
        assertEquals("market://details?id=" + home.getPackageName(), shadow.getNextStartedActivity().getDataString());
        home.findViewById(R.id.frmShareWithFriends).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadow.getNextStartedActivity().getAction());
    }

    @Test
    public void galleryAsksForStorageFirstWithTheRationaleWhenAndroidWantsIt() {
        HomeScreen home = Robolectric.setupActivity(HomeScreen.class);
        ShadowActivity shadow = shadowOf(home);

        // Without the rationale flag, the first tap goes straight to a request with code 101;
        // Robolectric records that request as a started activity with the REQUEST_PERMISSIONS
        // action.
        home.findViewById(R.id.frmOpenGallery).performClick();
        assertEquals(101, shadow.getLastRequestedPermission().requestCode);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadow.getNextStartedActivityForResult().intent.getAction());

        // Once Android reports that a rationale should be shown, the same tap must bring up an
        // alert with the rationale text instead.
        shadowOf(home.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        home.findViewById(R.id.frmOpenGallery).performClick();
        android.app.AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(home.getString(R.string.permission_read_storage_rationale), shadowOf(rationale).getMessage().toString());

        // Grants the permission and delivers the answer by hand for request 101; the 0 in the
        // results is PackageManager.PERMISSION_GRANTED. The screen is then expected to open a
        // chooser wrapping a GET_CONTENT request for any video type.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        home.onRequestPermissionsResult(101, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{0});
        Intent chooser = shadow.getNextStartedActivityForResult().intent;
        Intent picker = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("video/*", picker.getType());
    }

    @Test
    public void pickedVideoIsResolvedToItsFileAndOpensTheTrimmer() {
        HomeScreen home = Robolectric.setupActivity(HomeScreen.class);
        ShadowActivity shadow = shadowOf(home);

        // A file URI is expected to give its path unchanged.
        home.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/DCIM/clip.mp4")));
        assertEquals("/sdcard/DCIM/clip.mp4", shadow.getNextStartedActivity().getStringExtra("EXTRA_VIDEO_PATH"));

        // The content URI ends in id 5, which matches the one row given to MediaStoreProvider
        // under the authority "media"; that row's fourth value is the path the trimmer must
        // receive.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        MediaStoreProvider.rows = new Object[][]{{5, "Clip", "", "/sdcard/Movies/clip.mp4"}};
        home.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/video/media/5")));
        Intent trim = shadow.getNextStartedActivity();
        assertEquals(TrimmerActivity.class.getName(), trim.getComponent().getClassName());
        assertEquals("/sdcard/Movies/clip.mp4", trim.getStringExtra("EXTRA_VIDEO_PATH"));

        // DocumentsContract only treats a URI as a document when its authority belongs to a
        // provider that answers the documents provider interface, so the downloads provider is
        // registered with that intent filter first.
        ProviderInfo downloads = new ProviderInfo();
        downloads.authority = "com.android.providers.downloads.documents";
        downloads.packageName = "com.android.providers.downloads";
        downloads.name = "DownloadStorageProvider";
        shadowOf(home.getPackageManager()).addOrUpdateProvider(downloads);
        shadowOf(home.getPackageManager()).addIntentFilterForProvider(new ComponentName(downloads.packageName, downloads.name),
                new IntentFilter(DocumentsContract.PROVIDER_INTERFACE));
        // A "raw:" document id is expected to yield the path after the prefix, while "msf:5" must
        // be looked up as media row 5 and give the same path as above.
        home.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(
                DocumentsContract.buildDocumentUri(downloads.authority, "raw:/storage/emulated/0/Download/clip.mp4")));
        assertEquals("/storage/emulated/0/Download/clip.mp4", shadow.getNextStartedActivity().getStringExtra("EXTRA_VIDEO_PATH"));
        home.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(DocumentsContract.buildDocumentUri(downloads.authority, "msf:5")));
        assertEquals("/sdcard/Movies/clip.mp4", shadow.getNextStartedActivity().getStringExtra("EXTRA_VIDEO_PATH"));

        // A result with no URI at all must end in the error toast rather than a started activity.
        home.onActivityResult(1, Activity.RESULT_OK, new Intent());
        assertEquals(home.getString(R.string.toast_cannot_retrieve_selected_video), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveTrimsTheChosenRangeAndTheResultPlaysIt() throws Exception {
        // Reset so the later checks can see the counter go from 0 to 1 on the result screen and
        // back to 0 on the home screen.
        AppState.interstitialPending = 0;
        Preferencemanager.setVideoLocation(AppState.videoLocation);
        final TrimmerActivity trimmer = openTrimmer(TestSupport.copyMedia("clip.mp4", new File(temp.getRoot(), "in/clip.mp4")));
        SeekBar start = (SeekBar) trimmer.findViewById(R.id.handlerStart);
        SeekBar end = (SeekBar) trimmer.findViewById(R.id.handlerEnd);
        TextView range = (TextView) trimmer.findViewById(R.id.textTimeSelection);
        // The expected texts show the handles work in milliseconds. Start 2000 gives 00:02 -
        // 00:10. End 14000 drags start from 2 s to 4 s, so the range never exceeds 10 s. Start
        // 13000 gives 00:13 - 00:14. End 12000 pulls start down to 12 s, so start never passes
        // end.
        assertEquals("00:00 - 00:10", range.getText().toString());
        start.setProgress(2000);
        assertEquals("00:02 - 00:10", range.getText().toString());
        end.setProgress(14000);
        assertEquals("00:04 - 00:14", range.getText().toString());
        start.setProgress(13000);
        assertEquals("00:13 - 00:14", range.getText().toString());
        end.setProgress(12000);
        assertEquals("00:12 - 00:12", range.getText().toString());
        // Ends on 4 s to 14 s, a range of 10000 ms, which is the duration checked on the output.
        start.setProgress(4000);
        end.setProgress(14000);

        trimmer.findViewById(R.id.btSave).performClick();
        // The trim runs off the main thread, so the test polls until the trimmer has started the
        // next screen.
        TestSupport.waitFor(() -> shadowOf(trimmer).peekNextStartedActivity() != null);
        Intent result = shadowOf(trimmer).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        File trimmed = new File(result.getStringExtra("uriPath"));
        // The trimmed file must land in the folder made in setUp, and the trimmer must finish
        // itself.
        assertEquals(output, trimmed.getParentFile());
        assertEquals(10000, TrimVideoUtils.durationMs(trimmed));
        assertTrue(trimmer.isFinishing());

        // Opening the result with the same intent must show the file's path. The interstitial
        // counter is expected to be 1 there and back at 0 once the home screen starts.
        ResultActivity player = Robolectric.buildActivity(ResultActivity.class, result).setup().get();
        assertEquals(trimmed.getAbsolutePath(), ((TextView) player.findViewById(R.id.path)).getText().toString());
        assertEquals(1, AppState.interstitialPending);
        Robolectric.setupActivity(HomeScreen.class);
        assertEquals(0, AppState.interstitialPending);
    }

    @Test
    public void aFileThatIsNoMp4IsReportedAndBackAsksToDiscard() throws Exception {
        // A text file with an .mp4 name, so only the content, not the extension, can make the trim
        // fail.
        File notVideo = new File(temp.getRoot(), "notes.mp4");
        Files.write(notVideo.toPath(), "not a video".getBytes());
        TrimmerActivity trimmer = openTrimmer(notVideo);

        trimmer.findViewById(R.id.btSave).performClick();
        // The failure is reported asynchronously, hence the wait for a toast; no partial file may
        // be left in the output folder.
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Could not trim the video"));
        assertEquals(0, output.list().length);

        // After a failed trim the screen stays open, and back must ask before discarding.
        trimmer.onBackPressed();
        assertEquals("Discard Changes?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void cancelDuringATrimDropsItAndLeaves() throws Exception {
        TrimmerActivity trimmer = openTrimmer(TestSupport.copyMedia("clip.mp4", new File(temp.getRoot(), "clip.mp4")));
        // Cancel comes right after save, while the trim is expected to still be running.
        trimmer.findViewById(R.id.btSave).performClick();
        trimmer.findViewById(R.id.btCancel).performClick();
        assertTrue(trimmer.isFinishing());

        // Waits until no thread named "trim" is alive, then idles the looper once more so that
        // anything that thread posted has run. Only then does it check that nothing started, no
        // toast showed and no file was written.
        TestSupport.waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().equals("trim")));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(shadowOf(trimmer).getNextStartedActivity());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(0, output.list().length);
    }

    @Test
    public void guideShowsUntilItsBoxIsTicked() throws Exception {
        // The only test that re-enables the guide; the first trimmer must then show it.
        Preferencemanager.setGuideDisabled(false);
        File clip = TestSupport.copyMedia("clip.mp4", new File(temp.getRoot(), "clip.mp4"));
        openTrimmer(clip);
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide.isShowing());
        ((CheckBox) guide.findViewById(R.id.check)).setChecked(true);
        guide.findViewById(R.id.dialogButtonOK).performClick();

        // With the box ticked, the second trimmer must show no new dialog, so the latest dialog is
        // still the first guide.
        openTrimmer(clip);
        assertEquals(guide, ShadowDialog.getLatestDialog());
    }

    @Test
    public void myWorkListsTheVideosAndPlaysATappedOne() throws Exception {
        // An empty output folder must give an empty list.
        MyWork empty = Robolectric.setupActivity(MyWork.class);
        assertEquals(0, empty.getListAdapter().getCount());

        // One video and one non-video file: only the .mp4 must be listed, by file name.
        TestSupport.copyMedia("clip.mp4", new File(output, "trimmed_1.mp4"));
        Files.write(new File(output, "notes.txt").toPath(), "x".getBytes());
        MyWork work = Robolectric.setupActivity(MyWork.class);
        assertEquals(1, work.getListAdapter().getCount());
        assertEquals("trimmed_1.mp4", work.getListAdapter().getItem(0));
        ListView list = work.getListView();
        // Tapping row 0 must start playback with the full path under "uriPath", the extra the
        // trimmer also uses for its result.
        shadowOf(list).performItemClick(0);
        assertEquals(new File(output, "trimmed_1.mp4").getAbsolutePath(),
                shadowOf(work).getNextStartedActivity().getStringExtra("uriPath"));
    }
}
