/*
 * Settings screen for audio output: it shows the current audio folder, lets the user replace it
 * through the directory chooser, and opens mail, rating, developer, about, ad-free and privacy
 * links. Unlike Setting, it keeps the window title and measures the display after the grid adapter
 * is attached. This still sets AppState.screenWidth before the first layout pass creates holders
 * that size their cards from it. The grid reads Splashscreen's adImageUrls, adNames and adUrls by
 * shared position, so the last two need at least as many entries as the first. A chosen folder is
 * stored exactly as returned, with no trailing slash added.
 */
package dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong.Commonclasses;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong.Splashscreen;

import java.util.ArrayList;

import net.rdrei.android.dirchooser.DirectoryChooserActivity;
import net.rdrei.android.dirchooser.DirectoryChooserConfig;

import songcutter.videoeditor.songvideocutter.editvideo.songcutter.cutvideosong.R;

/**
 * Eight text rows share one click handler, each found by comparing the clicked view with a field
 * by reference.
 */
public class Settingaudio extends Activity implements View.OnClickListener{


    TextView infoText,storageText,emailText,rateText,moreText,aboutText,privacyText,adFreeText;
    /**
     * Three columns fit because each card is about a 3.5th of the screen width.
     */
    private int columns = 3;
    private AdView adView;
    boolean dirty=false;


    AppState state = AppState.getInstance();

    /**
     * The request code used to launch the directory chooser.
     */
    protected static final int REQUEST_DIRECTORY = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // No title or fullscreen flags are requested here, so the window keeps its default
        // decoration.
        setContentView(R.layout.settingaudio);

        infoText=(TextView)findViewById(R.id.info);
        emailText=(TextView)findViewById(R.id.email);
        storageText=(TextView)findViewById(R.id.storage);
        rateText=(TextView)findViewById(R.id.rate);
        moreText=(TextView)findViewById(R.id.more);
        aboutText=(TextView)findViewById(R.id.about);
        // The ad-free row is the extra entry this screen has over the video settings.
        adFreeText=(TextView)findViewById(R.id.adfree);
        privacyText=(TextView)findViewById(R.id.privacy);

        infoText.setOnClickListener(this);
        storageText.setOnClickListener(this);
        emailText.setOnClickListener(this);
        rateText.setOnClickListener(this);
        moreText.setOnClickListener(this);
        aboutText.setOnClickListener(this);
        adFreeText.setOnClickListener(this);
        privacyText.setOnClickListener(this);

        adView = (AdView) this.findViewById(R.id.adView);


        GridLayoutManager layout = new GridLayoutManager(Settingaudio.this, columns);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyler_grid_ads);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layout);

        // Its count follows adImageUrls, while rows also read adNames and adUrls at the same
        // index.
        AdAdapter recyclerAdapter = new AdAdapter(this, Splashscreen.adImageUrls);
        recyclerView.setAdapter(recyclerAdapter);

        // Runs after the adapter is set, but holders are built only on the layout pass that
        // follows onCreate, so they see the measured width.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        AppState.screenWidth = metrics.widthPixels;
        AppState.screenHeight = metrics.heightPixels;

        // The label shows the default audio path until a folder is chosen.
        infoText.setText("" + AppState.audioLocation);

        // The interstitial is shown only when it has finished loading; AppState requests a new one
        // after it closes.
        if(AppState.interstitialAd!=null && AppState.interstitialAd.isLoaded())
            AppState.interstitialAd.show();
    }


    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onClick(View v1) {
        if(v1==emailText)
        {
            String model;
            try{
                model = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(),"Couldn't find correct VersionName",Toast.LENGTH_SHORT).show();
            }


            // If no app handles mailto:, the ActivityNotFoundException below is printed and the
            // tap does nothing else.
            Intent Email = new Intent(Intent.ACTION_VIEW);
            Email.setData(Uri.parse("mailto:"+getResources().getString(R.string.EmailofAuthor)));
            try {
                startActivity(Email);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }


        }
        else if(v1==storageText||v1==infoText)
        {
            // Both the folder text and the storage row start the chooser; the result returns under
            // REQUEST_DIRECTORY.
            Intent i = new Intent(this, DirectoryChooserActivity.class);

            // Allows read-only folders and lets the user edit the suggested name for a new folder.
            final DirectoryChooserConfig config = DirectoryChooserConfig.builder()
                    .newDirectoryName("DirChooserSample")
                    .allowReadOnlyDirectory(true)
                    .allowNewDirectoryNameModification(true)
                    .build();

            i.putExtra("config", config);

            startActivityForResult(i, REQUEST_DIRECTORY);
        }
        else if (v1 == rateText) {
            rateUs();

        } else if (v1 == moreText) {
            Intent intent3 = new Intent(Intent.ACTION_VIEW);
            intent3.setData(Uri.parse("https://play.google.com/store/apps/developer?id=" + getResources().getString(R.string.developerName)));
            startActivity(intent3);
        } else if (v1 == aboutText) {
            Intent intent3 = new Intent(Settingaudio.this, About.class);
            startActivity(intent3);
        }
        else if (v1 == adFreeText) {
            // Tries the store app's market: link first and falls back to the web listing of the
            // same package when no app takes it.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.adfreeapp"));
                startActivity(intent);
            } catch (android.content.ActivityNotFoundException anfe) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.adfreeapp"));
                startActivity(intent);
            }
        }
        else if (v1 == privacyText) {
            String url = getResources().getString(R.string.Privacylink);
            Uri webpage = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
            startActivity(intent);
        }



    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any request code other than REQUEST_DIRECTORY is ignored.
        switch (requestCode) {
            case REQUEST_DIRECTORY:
                // result code 1: a directory was selected
                if (resultCode == DirectoryChooserActivity.RESULT_CODE_DIR_SELECTED) {

                    // Kept as returned; unlike the video path in Setting, no slash is appended,
                    // e.g. /sdcard/Music stays /sdcard/Music.
                    String new_audio_path = data.getStringExtra(
                            "selected_dir");

                    // Preferencemanager and AppState receive the same value before the label is
                    // refreshed.
                    Preferencemanager.setAudioLocation(new_audio_path);
                    AppState.audioLocation = new_audio_path;
                    infoText.setText("" + AppState.audioLocation);
                } else {
                    // Nothing selected
                }
                break;
            default:
                break;
        }
    }
    private void rateUs() {
        // A market: link goes to the store app; ActivityNotFoundException switches to the web page
        // for the same package.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        final Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
        // These flags start the store as a separate task that is not kept in history once left.
        goMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }


    /**
     * The constructor's list sets the row count, while each bind reads Splashscreen's static
     * lists.
     */
    public final class AdAdapter extends RecyclerView.Adapter {

        ArrayList<String> urls = new ArrayList<>();
        private Context context;

        public AdAdapter(final Context context, final ArrayList<String> urls) {
            this.context = context;
            this.urls = urls;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gridview_item_ads, null);
            return new AdHolder(view);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
            final AdHolder thumbnailViewHolder = (AdHolder) viewHolder;
            thumbnailViewHolder.appName.setText(Splashscreen.adNames.get(position));
            // Both sides are a fifth of the screen width, e.g. 144 by 144 px at 720 px;
            // onlyScaleDown keeps smaller images at their size, and skipMemoryCache bypasses
            // Picasso's memory cache.
            int px1 = AppState.screenWidth/5;
            int px2= AppState.screenWidth/5;
            Picasso.with(context).load(Splashscreen.adImageUrls.get(position)).resize(px1, px2).centerCrop().onlyScaleDown().skipMemoryCache().into(thumbnailViewHolder.image, new Callback() {
                public final void onSuccess() {
                }
                public final void onError() {
                }
            });
        }

        @Override
        public int getItemCount() {
            return urls.size();
        }
    }

    /**
     * Holds one grid card and opens the matching store listing when tapped.
     */
    public final class AdHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        ImageView image;
        TextView appName;
        CardView card;

        public AdHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            image = (ImageView) view.findViewById(R.id.android_gridview_image_ads);
            appName = (TextView) view.findViewById(R.id.appname_gridview_ads);
            card = (CardView) view.findViewById(R.id.card_view_ads_item);
            FrameLayout.LayoutParams pm = (FrameLayout.LayoutParams) card.getLayoutParams();

            // At 720 px wide, 720/3.5 gives 205 and 720/3.35 gives 214 once the cast drops the
            // fraction.
            pm.width =(int) (AppState.screenWidth/3.5);
            pm.height =(int) (AppState.screenWidth/3.35);
        }

        @Override
        public final void onClick(View view)
        {
            // The holder's current position picks the package id from Splashscreen.adUrls; the
            // link and fallback then work as in rateUs.
            int adposition = getAdapterPosition();
            String adUrl = Splashscreen.adUrls.get(adposition);
            Uri uri = Uri.parse("market://details?id=" + adUrl);
            final Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
            goMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                startActivity(goMarket);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + adUrl)));
            }
        }
    }
}
