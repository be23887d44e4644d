/*
 * Reads the "uriPath" extra, shows it as text and starts playing that file in the VideoView as
 * soon as the screen is created.
 */
package dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.VideoView;

import songcutter.videoeditor.songvideocutter.editvideo.songcutter.cutvideosong.R;

/**
 * Plays a trimmed video and shows where it is; the path comes in the extra "uriPath".
 */
public class ResultActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        String path = getIntent().getStringExtra("uriPath");
        ((TextView) findViewById(R.id.path)).setText(path);
        VideoView videoView = (VideoView) findViewById(R.id.video);
        videoView.setVideoPath(path);
        videoView.start();
    }
}
