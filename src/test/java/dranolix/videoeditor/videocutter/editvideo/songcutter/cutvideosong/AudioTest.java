/*
 * Robolectric tests that drive the song cutter's screens end to end. They cover the audio home
 * menu, the song list filled from MediaStoreProvider, dragging and stepping the cut markers,
 * saving the middle of MP3, WAV and M4A files, a file that cannot be read, and the list of saved
 * cuts. setUp points AppState.audioLocation into a temporary folder, so saved cuts and the
 * collection list only see files the test made. openCutter, drag and text are shared helpers, and
 * media files come from TestSupport.copyMedia.
 */
package dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong;

import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong.AudioCutter.MarkerView;
import dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong.AudioCutter.RingdroidEditActivity;
import dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong.AudioCutter.RingdroidSelectActivity;
import dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong.AudioCutter.SongCutter;
import dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong.Commonclasses.AppState;
import dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong.Commonclasses.Preferencemanager;
import dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong.Commonclasses.Settingaudio;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import songcutter.videoeditor.songvideocutter.editvideo.songcutter.cutvideosong.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AudioTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private File audioFolder;

    @Before
    public void setUp() throws Exception {
        audioFolder = new File(temp.getRoot(), "audio");
        // AppState.audioLocation is static and is read by the cutter when saving and by
        // Mycollection when listing, so it must be set before any activity starts. The folder
        // itself is not created here.
        AppState.audioLocation = audioFolder.getAbsolutePath();
    }

    private RingdroidEditActivity openCutter(File song) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RingdroidEditActivity.class);
        intent.putExtra(RingdroidEditActivity.EXTRA_PATH, song.getAbsolutePath());
        // setup() takes the activity through create, start and resume, so the song has already
        // been opened when the activity is returned.
        return Robolectric.buildActivity(RingdroidEditActivity.class, intent).setup().get();
    }

    /**
     * Sends down, move and up with one time stamp and a fixed y of 10. Markers are expected to
     * move by to minus from, so a drag from 10 to 10 + w/2 moves a marker w/2 to the right.
     */
    private static void drag(View marker, float from, float to) {
        long now = SystemClock.uptimeMillis();
        marker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, from, 10, 0));
        marker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, to, 10, 0));
        marker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, to, 10, 0));
    }

    private static String text(RingdroidEditActivity cutter, int id) {
        return ((TextView) cutter.findViewById(id)).getText().toString();
    }

    @Test
    public void menuOpensTheSongListMyCollectionAndSettingsAndKeepsToday() {
        HomeScreenAudio home = Robolectric.setupActivity(HomeScreenAudio.class);
        ShadowActivity shadow = shadowOf(home);
        // The saved date is the day of the month, and opening the home screen stores today's.
        assertEquals(Calendar.getInstance().get(Calendar.DATE), Preferencemanager.getSavedDate());

        // Each getNextStartedActivity call takes the oldest started intent, so the three clicks
        // are checked in order.
        home.findViewById(R.id.frmOpenCamera).performClick();
        assertEquals(RingdroidSelectActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.frmRateUs).performClick();
        assertEquals(Mycollection.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.frmsetting).performClick();
        assertEquals(Settingaudio.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void songListShowsTheMediaStoreAndOpensTheCutter() {
        // Registering under the media authority makes the list's media store queries reach
        // MediaStoreProvider, which answers with whatever rows holds when the activity queries.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // An empty media store gives an empty list rather than an error.
        MediaStoreProvider.rows = new Object[][]{};
        assertEquals(0, Robolectric.setupActivity(RingdroidSelectActivity.class).getListAdapter().getCount());

        // Row values follow MediaStoreProvider.columns: id, title, artist, then the _data file
        // path.
        MediaStoreProvider.rows = new Object[][]{
                {1, "Morning", "Band A", "/sdcard/Music/morning.mp3"},
                {2, "Night", "Band B", "/sdcard/Music/night.wav"}};
        RingdroidSelectActivity songs = Robolectric.setupActivity(RingdroidSelectActivity.class);
        assertEquals(2, songs.getListAdapter().getCount());
        View row = songs.getListAdapter().getView(1, null, songs.getListView());
        assertEquals("Night", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        assertEquals("Band B", ((TextView) row.findViewById(android.R.id.text2)).getText().toString());

        // Tapping a row passes that row's _data path, not its title or id, to the cutter.
        shadowOf(songs.getListView()).performItemClick(1);
        Intent cutter = shadowOf(songs).getNextStartedActivity();
        assertEquals(RingdroidEditActivity.class.getName(), cutter.getComponent().getClassName());
        assertEquals("/sdcard/Music/night.wav", cutter.getStringExtra(RingdroidEditActivity.EXTRA_PATH));
    }

    @Test
    public void markersFollowTheFingerAndTheDpadWithoutPassingEachOther() throws Exception {
        RingdroidEditActivity cutter = openCutter(TestSupport.copyMedia("song.wav", new File(temp.getRoot(), "song.wav")));
        MarkerView start = (MarkerView) cutter.findViewById(R.id.startmarker);
        MarkerView end = (MarkerView) cutter.findViewById(R.id.endmarker);
        // The end marker starts at translation width, the screen width less its own width, which
        // is the farthest right either marker can go; 0 is the farthest left.
        int width = cutter.getResources().getDisplayMetrics().widthPixels - end.getLayoutParams().width;
        assertEquals("song.wav", text(cutter, R.id.song_name));
        // The test song is 6.0 s long, so the full width stands for 6 s and half of it for 3.0 s.
        assertEquals("Length 0:06.0", text(cutter, R.id.song_length));
        assertEquals("0:06.0", text(cutter, R.id.endtext));

        drag(start, 10, 10 + width / 2f);
        assertEquals(width / 2f, start.getTranslationX(), 0);
        assertEquals("0:03.0", text(cutter, R.id.starttext));
        // Dragging the end marker all the way left stops it at the start marker's w/2, so the
        // markers never cross.
        drag(end, width, 0);
        assertEquals(width / 2f, end.getTranslationX(), 0);
        // Each marker is also held inside the screen: the start marker stops at 0 and the end
        // marker at width.
        drag(start, 0, -width);
        assertEquals(0, start.getTranslationX(), 0);
        drag(end, 0, 2 * width);
        assertEquals(width, end.getTranslationX(), 0);

        end.requestFocus();
        // A focused marker moves one pixel per D-pad press. The second right press at width stays
        // there, so key moves are clamped like drags.
        end.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        assertEquals(width - 1, end.getTranslationX(), 0);
        end.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        end.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(width, end.getTranslationX(), 0);
    }

    @Test
    public void saveWritesTheMiddleOfAnMp3AWavAndAnM4aToTheAudioFolder() throws Exception {
        // Each format's frame: 72 ms for this MP3, one sample for WAV, 128 ms for this AAC.
        String[][] songs = {{"song.mp3", "72"}, {"song.wav", "1"}, {"song.m4a", "128"}};
        for (String[] song : songs) {
            RingdroidEditActivity cutter = openCutter(TestSupport.copyMedia(song[0], new File(temp.getRoot(), song[0])));
            int width = cutter.getResources().getDisplayMetrics().widthPixels
                    - cutter.findViewById(R.id.endmarker).getLayoutParams().width;
            // The start marker goes to a quarter of the width and the end marker from width back
            // to three quarters, keeping the middle half of the song.
            drag(cutter.findViewById(R.id.startmarker), 0, width / 4f);
            drag(cutter.findViewById(R.id.endmarker), width, width * 3 / 4f);
            cutter.findViewById(R.id.save).performClick();

            // The cut keeps the source's extension, with "song." replaced by "song_cut.", and is
            // written inside the audio folder.
            File cut = new File(audioFolder, song[0].replace("song.", "song_cut."));
            assertEquals("Saved to " + cut.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
            long half = SongCutter.durationMs(new File(temp.getRoot(), song[0])) / 2;
            // The cut must be half the source's length, to within one frame of its format as given
            // in milliseconds by the second column. For example, the 6 s WAV should give 3000 ms
            // within 1 ms.
            assertEquals(song[0], half, SongCutter.durationMs(cut), Long.parseLong(song[1]));
        }
    }

    @Test
    public void aSongThatCannotBeReadIsReportedAndNothingIsWritten() throws Exception {
        File broken = new File(temp.getRoot(), "broken.mp3");
        // Plain text under an .mp3 name, so reading fails as soon as the cutter opens.
        Files.write(broken.toPath(), "no frames here".getBytes());
        RingdroidEditActivity cutter = openCutter(broken);
        assertEquals("Cannot read broken.mp3", ShadowToast.getTextOfLatestToast());

        // Save still responds after a failed read and reports its own failure. The audio folder
        // must exist and hold no file.
        cutter.findViewById(R.id.save).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Cannot cut broken.mp3"));
        assertEquals(0, audioFolder.list().length);
    }

    @Test
    public void myCollectionListsTheAudioFolderAndPlaysATappedSong() throws Exception {
        // With nothing in the audio folder, the collection is empty.
        assertEquals(0, Robolectric.setupActivity(Mycollection.class).getListAdapter().getCount());

        // The copy is made before this second start, since the first start showed an empty list.
        File song = TestSupport.copyMedia("song.mp3", new File(audioFolder, "song_cut.mp3"));
        Mycollection collection = Robolectric.setupActivity(Mycollection.class);
        // Items are plain file names, not paths.
        assertEquals("song_cut.mp3", collection.getListAdapter().getItem(0));
        shadowOf(collection.getListView()).performItemClick(0);
        Intent play = shadowOf(collection).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("audio/*", play.getType());
        assertEquals(song.getAbsolutePath(), play.getData().getPath());
    }
}
