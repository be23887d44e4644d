/*
 * Lets the user choose a range of one song and save it. onCreate reads the path from the intent,
 * asks SongCutter for the length, and places the markers at both ends of the bar. The marker
 * callbacks change startPos and endPos only through moveTo, which clamps them and redraws through
 * updateMarkers. Positions are pixels and become milliseconds only when shown or saved, through
 * startMs and endMs. A drag works from the positions recorded at the press, so onMarkerPressed
 * must come before onMarkerMoved.
 */
package dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong.AudioCutter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong.Commonclasses.AppState;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import songcutter.videoeditor.songvideocutter.editvideo.songcutter.cutvideosong.R;

/**
 * The cutter: a bar across the screen holds a start and an end marker over the song's length.
 * The markers move with the finger or the D-pad, never past each other or off the bar, and Save
 * writes the part between them to a new file in the audio folder.
 */
public class RingdroidEditActivity extends Activity implements MarkerView.MarkerListener {

    /**
     * The intent extra that must carry the song's absolute path; RingdroidSelectActivity fills it
     * from the media store.
     */
    public static final String EXTRA_PATH = "path";

    private File song;
    private long durationMs;
    private MarkerView startMarker;
    private MarkerView endMarker;
    private TextView startText;
    private TextView endText;
    private int barWidth;
    /**
     * Pixels from the left of the bar, kept so that 0 <= startPos <= endPos <= barWidth.
     */
    private int startPos;
    private int endPos;
    /**
     * The finger position and both marker positions at the last press. Each move is measured from
     * these rather than from the current position, so the rounding of the deltas does not add up
     * over a drag.
     */
    private float touchStart;
    private int startPosAtTouch;
    private int endPosAtTouch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ringdroid_edit);
        song = new File(getIntent().getStringExtra(EXTRA_PATH));
        startMarker = (MarkerView) findViewById(R.id.startmarker);
        endMarker = (MarkerView) findViewById(R.id.endmarker);
        startText = (TextView) findViewById(R.id.starttext);
        endText = (TextView) findViewById(R.id.endtext);
        startMarker.setListener(this);
        endMarker.setListener(this);

        ((TextView) findViewById(R.id.song_name)).setText(song.getName());
        // When the length cannot be read it stays 0, so every marker position shows as 0:00.0 and
        // the toast tells why.
        try {
            durationMs = SongCutter.durationMs(song);
        } catch (IOException e) {
            Toast.makeText(this, "Cannot read " + song.getName(), Toast.LENGTH_LONG).show();
        }
        ((TextView) findViewById(R.id.song_length)).setText("Length " + time(durationMs));

        // The bar spans the screen; marker positions are pixels along it, short of one marker's
        // width so that the end marker stays on the screen.
        barWidth = getResources().getDisplayMetrics().widthPixels - endMarker.getLayoutParams().width;
        startPos = 0;
        endPos = barWidth;
        updateMarkers();

        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
    }

    /**
     * Scales the pixel position linearly onto the song: with durationMs 200000 and barWidth 1000,
     * startPos 250 gives 50000 ms. The product is taken first, in long, so small positions are not
     * rounded down to zero.
     */
    long startMs() {
        return durationMs * startPos / barWidth;
    }

    long endMs() {
        return durationMs * endPos / barWidth;
    }

    private void save() {
        String name = song.getName();
        int dot = name.lastIndexOf('.');
        File folder = new File(AppState.audioLocation);
        folder.mkdirs();
        // The copy keeps the source's extension, since SongCutter picks the format by it.
        // "song.mp3" becomes "song_cut.mp3", then "song_cut2.mp3", "song_cut3.mp3" and so on while
        // those exist, so no file is overwritten.
        File cut = new File(folder, name.substring(0, dot) + "_cut" + name.substring(dot));
        for (int n = 2; cut.exists(); n++) {
            cut = new File(folder, name.substring(0, dot) + "_cut" + n + name.substring(dot));
        }
        try {
            SongCutter.cut(song, cut, startMs(), endMs());
            Toast.makeText(this, "Saved to " + cut.getAbsolutePath(), Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            // Removes whatever part of the new file was written before the failure.
            cut.delete();
            Toast.makeText(this, "Cannot cut " + name + ": " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    private void updateMarkers() {
        startMarker.setTranslationX(startPos);
        endMarker.setTranslationX(endPos);
        startText.setText(time(startMs()));
        endText.setText(time(endMs()));
    }

    /**
     * Clamps the start to [0, endPos] and the end to [startPos, barWidth], so the markers may meet
     * but never cross; with endPos 600, a requested start of 700 becomes 600.
     */
    private void moveTo(MarkerView marker, int position) {
        if (marker == startMarker) {
            startPos = Math.max(0, Math.min(position, endPos));
        } else {
            endPos = Math.min(barWidth, Math.max(position, startPos));
        }
        updateMarkers();
    }

    /**
     * Minutes, seconds and tenths: 75300 ms is shown as "1:15.3".
     */
    private static String time(long ms) {
        return String.format(Locale.US, "%d:%02d.%d", ms / 60000, ms / 1000 % 60, ms / 100 % 10);
    }

    @Override
    public void onMarkerFocused(MarkerView marker) {
        // The marker moved by the D-pad is the one that has focus; nothing else changes.
    }

    @Override
    public void onMarkerPressed(float position) {
        touchStart = position;
        startPosAtTouch = startPos;
        endPosAtTouch = endPos;
    }

    @Override
    public void onMarkerMoved(MarkerView marker, float position) {
        // The float finger offset is cut to whole pixels before it is added to the position
        // recorded at the press.
        int delta = (int) (position - touchStart);
        moveTo(marker, (marker == startMarker ? startPosAtTouch : endPosAtTouch) + delta);
    }

    @Override
    public void onMarkerReleased() {
    }

    @Override
    public void onMarkerTouchUp(MarkerView marker) {
    }

    /**
     * D-pad moves start from the current position, step by the given amount and pass through the
     * same clamping as drags.
     */
    @Override
    public void onMarkerMovedLeft(MarkerView marker, int step) {
        moveTo(marker, (marker == startMarker ? startPos : endPos) - step);
    }

    @Override
    public void onMarkerMovedRight(MarkerView marker, int step) {
        moveTo(marker, (marker == startMarker ? startPos : endPos) + step);
    }
}
