/*
 * Two seek bars with millisecond progress set the range; each bar's listener moves its own end and
 * pulls the other into place, then showRange redraws the bars and text. setMaxDuration must come
 * before setVideoURI, which reads the length and sets the first range. Save copies the range and
 * paths into a background thread that calls TrimVideoUtils.startTrim and posts the outcome to the
 * main thread for the listeners. The running thread is kept statically so destroy can stop it and
 * its result is dropped.
 */
package dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong.applogic;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong.applogic.interfaces.OnK4LVideoListener;
import dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong.applogic.interfaces.OnTrimVideoListener;
import dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong.applogic.utils.TrimVideoUtils;

import java.io.File;
import java.util.Locale;

import songcutter.videoeditor.songvideocutter.editvideo.songcutter.cutvideosong.R;

/**
 * The trimmer view: it plays the video, lets the user choose a start and an end over the clip's
 * length, never further apart than the max duration, and on Save writes that range into a new
 * MP4 file in the destination folder, in the background.
 */
public class K4LVideoTrimmer extends FrameLayout {

    /**
     * Static, so destroy can reach it without a view. A result is delivered only while this field
     * still holds the thread that produced it.
     */
    private static Thread trimThread;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private VideoView videoView;
    private SeekBar startBar;
    private SeekBar endBar;
    private TextView rangeText;
    private TextView infoText;
    private OnTrimVideoListener onTrimVideoListener;
    private OnK4LVideoListener onK4LVideoListener;
    private String destinationPath;
    private File source;
    private long maxDurationMs;
    private long durationMs;
    private long startMs;
    private long endMs;
    /**
     * True while showRange sets the bars, so the listeners ignore those changes instead of
     * clamping again and calling showRange again.
     */
    private boolean updatingBars;

    public K4LVideoTrimmer(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_time_line, this, true);
        videoView = (VideoView) findViewById(R.id.video_loader);
        startBar = (SeekBar) findViewById(R.id.handlerStart);
        endBar = (SeekBar) findViewById(R.id.handlerEnd);
        rangeText = (TextView) findViewById(R.id.textTimeSelection);
        infoText = (TextView) findViewById(R.id.textInfo);

        startBar.setOnSeekBarChangeListener(new BarListener() {
            @Override
            void moved(int progress) {
                startMs = progress;
                // Keeps end >= start, end - start <= max and end <= duration. With duration 60000
                // and max 10000, moving start to 3000 while end is 20000 pulls end to 13000;
                // moving start past end makes the two equal.
                endMs = Math.min(durationMs, Math.min(Math.max(endMs, startMs), startMs + maxDurationMs));
            }
        });
        endBar.setOnSeekBarChangeListener(new BarListener() {
            @Override
            void moved(int progress) {
                endMs = progress;
                // The mirror rule: start <= end, end - start <= max and start >= 0. With max
                // 10000, moving end to 30000 while start is 0 pulls start to 20000.
                startMs = Math.max(0, Math.max(Math.min(startMs, endMs), endMs - maxDurationMs));
            }
        });
        findViewById(R.id.btSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                trim();
            }
        });
        findViewById(R.id.btCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                videoView.stopPlayback();
                // onTrimVideoListener must be set before Cancel is pressed.
                onTrimVideoListener.onTrimCanceled();
            }
        });
    }

    /** The longest range that can be chosen, in seconds. */
    public void setMaxDuration(int seconds) {
        maxDurationMs = seconds * 1000L;
    }

    public void setOnTrimVideoListener(OnTrimVideoListener listener) {
        onTrimVideoListener = listener;
    }

    public void setOnK4LVideoListener(OnK4LVideoListener listener) {
        onK4LVideoListener = listener;
    }

    /** The folder the trimmed file is written to. */
    public void setDestinationPath(String path) {
        destinationPath = path;
    }

    public void setVideoURI(Uri uri) {
        // The URI's path is used as a local file, so the length and size can be read only for a
        // file path.
        source = new File(uri.getPath());
        videoView.setVideoURI(uri);
        try {
            durationMs = TrimVideoUtils.durationMs(source);
        } catch (Exception e) {
            // An unreadable length leaves both bars with a maximum of 0 and the range at 0 - 0.
            durationMs = 0;
        }
        startMs = 0;
        // The first range starts at 0 and is as long as the max allows: a 60 s clip with a 10 s
        // max starts as 0 to 10000 ms.
        endMs = Math.min(durationMs, maxDurationMs);
        showRange();
        videoView.start();
    }

    public void setVideoInformationVisibility(boolean visible) {
        infoText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Stops a trim that is still running; its result is dropped. */
    public static void destroy() {
        // Interrupting only asks the thread to stop; clearing the field is what makes the posted
        // result be dropped.
        if (trimThread != null) {
            trimThread.interrupt();
            trimThread = null;
        }
    }

    private void trim() {
        videoView.pause();
        onTrimVideoListener.showProgress();
        // The source, range and destination are copied into finals, so later bar moves or a new
        // video do not change a trim that is running.
        final File source = this.source;
        // A name from the current time keeps successive trims from overwriting each other.
        final File destination = new File(destinationPath, "trimmed_" + System.currentTimeMillis() + ".mp4");
        final long from = startMs;
        final long to = endMs;
        trimThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The thread keeps a reference to itself to compare with trimThread once the
                // result reaches the main thread.
                final Thread self = Thread.currentThread();
                Exception failure = null;
                try {
                    TrimVideoUtils.startTrim(source, destination, from, to);
                } catch (Exception e) {
                    failure = e;
                }
                final Exception error = failure;
                // The listeners are called only on the main thread, through mainHandler.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A trim that destroy() stopped, even one that got to the end, is dropped.
                        if (trimThread != self || error != null) {
                            destination.delete();
                        }
                        if (trimThread != self) {
                            return;
                        }
                        // Cleared before the callbacks, so that a later destroy does not interrupt
                        // a finished thread.
                        trimThread = null;
                        if (error != null) {
                            onK4LVideoListener.showError("Could not trim the video: " + error.getMessage());
                        } else {
                            onTrimVideoListener.onTrimSuccess(Uri.fromFile(destination));
                            onTrimVideoListener.onTrimFinished();
                        }
                    }
                });
            }
        }, "trim");
        trimThread.start();
    }

    private void showRange() {
        updatingBars = true;
        // Maximums are set before progress because a SeekBar clamps progress to its maximum; the
        // long milliseconds are cast to int for the bars.
        startBar.setMax((int) durationMs);
        endBar.setMax((int) durationMs);
        startBar.setProgress((int) startMs);
        endBar.setProgress((int) endMs);
        updatingBars = false;
        rangeText.setText(time(startMs) + " - " + time(endMs));
        // The size is shown in units of 1024 * 1024 bytes: 5242880 bytes show as 5.0 MB.
        infoText.setText(String.format(Locale.US, "Length %s, %.1f MB", time(durationMs),
                source.length() / (1024f * 1024f)));
    }

    /**
     * Whole minutes and seconds, with the milliseconds dropped: 75300 ms is "01:15".
     */
    private static String time(long ms) {
        long seconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    private abstract class BarListener implements SeekBar.OnSeekBarChangeListener {

        abstract void moved(int progress);

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Changes made by showRange itself are ignored; any other change clamps the range and
            // redraws.
            if (!updatingBars) {
                moved(progress);
                showRange();
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
}
