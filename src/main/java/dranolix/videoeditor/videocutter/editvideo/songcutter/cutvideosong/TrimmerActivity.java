/*
 * Runs the video trimming screen: it reads a video path from the launching intent, sets up the
 * trimmer view with that path, a maximum duration and the output folder, and registers itself for
 * both the trimmer's and the trim callbacks. The trim callbacks share one progress dialog:
 * showProgress shows it, and success, cancel and error each close it before doing anything else.
 * On success the output path goes to ResultActivity and this screen ends. Alongside this it loads
 * an interstitial ad, may show a usage guide, and asks for confirmation before a back press
 * leaves.
 */
package dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong.Commonclasses.AppState;
import dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong.Commonclasses.Preferencemanager;
import dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong.applogic.K4LVideoTrimmer;
import dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong.applogic.interfaces.OnK4LVideoListener;
import dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong.applogic.interfaces.OnTrimVideoListener;

import songcutter.videoeditor.songvideocutter.editvideo.songcutter.cutvideosong.R;

public class TrimmerActivity extends AppCompatActivity implements OnK4LVideoListener, OnTrimVideoListener {

    public InterstitialAd interstitialAd;
    private K4LVideoTrimmer videoTrimmer;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle bundle) {
        // A window feature has to be requested before any content is set, so it comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(bundle);
        // The status bar is hidden for this screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The display stays awake during preview and trimming.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_trimmer);
        // The path stays an empty string when there is no launching intent; the extra key
        // "EXTRA_VIDEO_PATH" must match the key the launching screen puts the path under.
        String videoPath = "";
        Intent intent = getIntent();
        if (intent != null) {
            videoPath = intent.getStringExtra("EXTRA_VIDEO_PATH");
        }
        // The dialog is built once here and reused by every trim callback; setCancelable(false)
        // stops the back key or an outside tap from dismissing it while a trim runs.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.trimming_progress));
        // All trimmer setup is skipped if the layout has no view with this id, so later callbacks
        // can only arrive when the view was found and its listeners were set here.
        videoTrimmer = (K4LVideoTrimmer) findViewById(R.id.timeLine);
        if (videoTrimmer != null) {
            videoTrimmer.setMaxDuration(10);
            videoTrimmer.setOnTrimVideoListener(this);
            videoTrimmer.setOnK4LVideoListener(this);
            videoTrimmer.setDestinationPath(AppState.videoLocation);
            videoTrimmer.setVideoURI(Uri.parse(videoPath));
            videoTrimmer.setVideoInformationVisibility(true);
        }

        // The ad is shown from onAdLoaded, so it appears as soon as loading finishes rather than
        // at any user action.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.inter_ad));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public final void onAdLoaded() {
                interstitialAd.show();
            }
        });

        // The guide shows only while the stored preference says it is not disabled; the check box
        // writes its state straight to that preference, so ticking it hides the guide on later
        // launches and unticking it brings the guide back, without closing the open dialog.
        if (!Preferencemanager.isGuideDisabled()) {
            final Dialog dialog = new Dialog(this, R.style.Theme_Dialog);
            dialog.setContentView(R.layout.dialog);
            dialog.setTitle("How to Use-Guide");
            CheckBox checkBox = (CheckBox) dialog.findViewById(R.id.check);
            ((Button) dialog.findViewById(R.id.dialogButtonOK)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    dialog.dismiss();
                }
            });
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public final void onCheckedChanged(CompoundButton v, boolean isChecked) {
                    if (isChecked) {
                        Preferencemanager.setGuideDisabled(true);
                    }
                    if (!isChecked) {
                        Preferencemanager.setGuideDisabled(false);
                    }
                }
            });
            dialog.show();
        }

    }

    @Override
    public void onBackPressed() {
        // A back press does not leave at once: the yes button finishes the activity, while the no
        // button or a tap outside the cancelable dialog keeps the user on this screen.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setMessage("Discard Changes?");
        builder.setPositiveButton(R.string.alert_yes_button, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        });
        builder.setNegativeButton(R.string.alert_no_button, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });
        builder.create().show();
    }

    @Override
    public final void showProgress() {
        progressDialog.show();
    }

    @Override
    public final void onTrimSuccess(Uri uri) {
        // Only the path part of the uri is passed on, under the key "uriPath", and finish removes
        // this screen so going back from the result screen does not return to the trimmer.
        progressDialog.cancel();
        AppState.interstitialPending = 1;
        Intent intent = new Intent(TrimmerActivity.this, ResultActivity.class);
        intent.putExtra("uriPath", uri.getPath());
        startActivity(intent);
        finish();

    }

    @Override
    public final void onTrimCanceled() {
        progressDialog.cancel();
        // The trimmer's static destroy is called before finish, so it runs while this activity is
        // still alive.
        K4LVideoTrimmer.destroy();
        finish();
    }

    @Override
    public final void showError(final String message) {
        progressDialog.cancel();
        // The toast is posted through runOnUiThread so this callback can be invoked from a non-UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                Toast.makeText(TrimmerActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public final void onTrimFinished() {
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
            }
        });
    }
}
