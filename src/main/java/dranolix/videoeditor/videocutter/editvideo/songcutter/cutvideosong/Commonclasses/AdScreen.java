/*
 * Shows the adscreen layout with two buttons. Yes messages Splashscreen's static finishHandler and
 * then closes this screen; No only closes this screen.
 */
package dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong.Commonclasses;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong.Splashscreen;

import songcutter.videoeditor.songvideocutter.editvideo.songcutter.cutvideosong.R;

/**
 * The exit screen that Splashscreen opens on Back when online: the exit question under a banner.
 * Yes finishes the splash through its handler; No leaves it as it was.
 */
public class AdScreen extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adscreen);

        findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 111 is the message Splashscreen's finishHandler finishes on.
                Splashscreen.finishHandler.sendEmptyMessage(111);
                finish();
            }
        });
        findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only this screen closes; the splash below is not told anything.
                finish();
            }
        });
    }
}
