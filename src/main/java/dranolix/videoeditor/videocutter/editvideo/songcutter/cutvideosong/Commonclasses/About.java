/*
 * Fills the version line from this package's versionName when the screen is created.
 */
package dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong.Commonclasses;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import songcutter.videoeditor.songvideocutter.editvideo.songcutter.cutvideosong.R;

/**
 * Shows the app's name and version; opened from both settings screens.
 */
public class About extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
        TextView versionText = (TextView) findViewById(R.id.version);
        // If the package cannot be found, the version text keeps what the layout gives it and the
        // stack trace is printed.
        try {
            versionText.setText("Version " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
