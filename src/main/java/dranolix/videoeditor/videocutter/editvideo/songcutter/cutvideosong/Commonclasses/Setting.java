/*
 * Settings screen for video output: it shows the current video folder, lets the user pick a new
 * one through the directory chooser, and opens mail, rating, developer, about and privacy links.
 * onCreate writes the display size into AppState before the grid can lay out, because AdAdapter
 * and AdHolder divide AppState.screenWidth to size thumbnails and cards. It also shows the shared
 * interstitial if one has already loaded. Grid rows are read from Splashscreen's adImageUrls,
 * adNames and adUrls at the same position, so adNames and adUrls need at least as many entries as
 * adImageUrls. A chosen folder, with a slash appended, goes to both Preferencemanager and
 * AppState.videoLocation.
 */
package dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong.Commonclasses;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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
 * One click handler serves all seven text rows; onClick tells them apart by comparing the clicked
 * view with each field by reference.
 */
public class Setting extends Activity implements View.OnClickListener{


    TextView infoText,storageText,emailText,rateText,moreText,aboutText,privacyText;
    private AdView adView;
    /**
     * AdHolder makes each card about a 3.5th of the screen width, which leaves room for three per
     * row; changing this alone does not resize the cards.
     */
    private int columns = 3;
    boolean dirty=false;


    AppState state = AppState.getInstance();

    /**
     * The request code used to launch the directory chooser.
     */
    protected static final int REQUEST_DIRECTORY = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title feature must be requested before setContentView, or Android throws when the
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.setting);

        infoText=(TextView)findViewById(R.id.info);
        storageText=(TextView)findViewById(R.id.storage);
        emailText=(TextView)findViewById(R.id.email);
        rateText=(TextView)findViewById(R.id.rate);
        moreText=(TextView)findViewById(R.id.more);
        aboutText=(TextView)findViewById(R.id.about);
        privacyText=(TextView)findViewById(R.id.privacy);

        infoText.setOnClickListener(this);
        storageText.setOnClickListener(this);
        emailText.setOnClickListener(this);
        rateText.setOnClickListener(this);
        moreText.setOnClickListener(this);
        aboutText.setOnClickListener(this);
        privacyText.setOnClickListener(this);

        // Measured here so the grid works with the real width; e.g. a 1080 px wide screen gives
        // 216 px thumbnails and cards of 308 by 322 px.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        AppState.screenWidth = metrics.widthPixels;
        AppState.screenHeight = metrics.heightPixels;

        adView = (AdView) this.findViewById(R.id.adView);

        // Shows the default path until the chooser has returned a folder.
        infoText.setText(""+   AppState.videoLocation);



        // Shows the interstitial only once it has finished loading; AppState's listener then
        // requests the next one when it closes.
        if(AppState.interstitialAd!=null && AppState.interstitialAd.isLoaded())
            AppState.interstitialAd.show();


        GridLayoutManager layout = new GridLayoutManager(Setting.this, columns);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyler_grid_ads);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layout);

        // The item count comes from adImageUrls, while binding and clicks also index adNames and
        // adUrls at the same position.
        AdAdapter recyclerAdapter = new AdAdapter(this, Splashscreen.adImageUrls);
        recyclerView.setAdapter(recyclerAdapter);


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
            try{
                String model = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(),"Couldn't find correct VersionName",Toast.LENGTH_SHORT).show();
            }
            // A missing EmailofAuthor resource and a device without a mail app are caught here.
            try{
                Intent Email = new Intent(Intent.ACTION_VIEW);
                Email.setData(Uri.parse("mailto:"+getResources().getString(R.string.EmailofAuthor)));
                startActivity(Email);
            }catch(Resources.NotFoundException | ActivityNotFoundException e1)
            {
                e1.printStackTrace();
            }
        }
        else if(v1==storageText||v1==infoText)
        {
            // The folder text and the storage row both open the chooser; its answer arrives in
            // onActivityResult under REQUEST_DIRECTORY.
            Intent i = new Intent(this, DirectoryChooserActivity.class);

            // Lets the user pick a read-only folder or create a new one, whose suggested name can
            // be edited.
            final DirectoryChooserConfig config = DirectoryChooserConfig.builder()
                    .newDirectoryName("FolderName")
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
            // The developer page link is built from the developerName resource.
            intent3.setData(Uri.parse("https://play.google.com/store/apps/developer?id=" + getResources().getString(R.string.developerName)));
            startActivity(intent3);
        } else if (v1 == aboutText) {
            Intent intent3 = new Intent(Setting.this, About.class);
            startActivity(intent3);
        }
        else if (v1 == privacyText) {
            // The Privacylink resource is parsed as given and handed to whatever app handles
            // ACTION_VIEW for it.
            String url = getResources().getString(R.string.Privacylink);
            Uri webpage = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
            startActivity(intent);
        }



    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only REQUEST_DIRECTORY results are acted on; any other code just breaks out.
        switch (requestCode) {
            case REQUEST_DIRECTORY:
                // result code 1: a directory was selected
                if (resultCode == DirectoryChooserActivity.RESULT_CODE_DIR_SELECTED) {

                    // A slash is appended so the path ends like the default videoLocation; e.g.
                    // /storage/emulated/0/Movies becomes /storage/emulated/0/Movies/.
                    String new_videos_path = data.getStringExtra(
                            "selected_dir") + "/";

                    // Preferencemanager and AppState receive the same string, and the label is
                    // then refreshed to match.
                    Preferencemanager.setVideoLocation(new_videos_path);
                    AppState.videoLocation = new_videos_path;
                    infoText.setText("" + AppState.videoLocation);
                } else {
                    // Nothing selected
                }
                break;
            default:
                break;
        }
    }

    private void rateUs() {
        // Tries the store app through a market: link first; if no app can handle it,
        // ActivityNotFoundException leads to the web listing for the same package.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        final Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
        // These flags open the store in its own task and keep it out of this app's history once
        // the user leaves it.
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
     * getItemCount uses the list given to the constructor, but binding reads Splashscreen's static
     * lists directly.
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
            // Thumbnails are a fifth of the screen width on both sides, e.g. 216 by 216 px at 1080
            // px; onlyScaleDown leaves smaller images at their size, and skipMemoryCache keeps
            // Picasso from reading or saving them in its memory cache.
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
     * Holds one card's views and opens that entry's store page when the card is tapped.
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

            // The card width and height come from the screen width alone; at 1080 px, 1080/3.5
            // gives 308 and 1080/3.35 gives 322 after the cast drops the fraction.
            pm.width =(int) (AppState.screenWidth/3.5);
            pm.height =(int) (AppState.screenWidth/3.35);
        }

        @Override
        public final void onClick(View view)
        {
            // The holder's current adapter index selects the package id in Splashscreen.adUrls.
            int adposition = getAdapterPosition();
            String adUrl = Splashscreen.adUrls.get(adposition);
            // Uses the same market: link and web fallback as rateUs, but for the tapped entry's
            // package.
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
