/*
 * Builds the app's home menu and routes its buttons to sharing, video capture, gallery picking,
 * saved work, settings, rating and store pages. onCreate sizes every frame, icon and label as a
 * fraction of the screen's pixel size. When a network is connected, it also fetches a JSON list of
 * promoted apps with Volley and shows one random promo taken from the AppState lists. The fetched
 * entries are filtered into three parallel lists that AdsAdapter and AdViewHolder read by grid
 * position. Camera capture and the gallery picker both return through onActivityResult, which
 * resolves the returned URI to a file path and starts TrimmerActivity with it. Gallery access
 * needs read-storage permission: pickVideo requests it and returns, and onRequestPermissionsResult
 * calls pickVideo again once it is granted.
 */
package dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Process;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong.Commonclasses.AppConfig;
import dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong.Commonclasses.AppState;
import dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong.Commonclasses.Preferencemanager;
import dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong.Commonclasses.Setting;
import dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong.applogic.utils.PathUtils;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import songcutter.videoeditor.songvideocutter.editvideo.songcutter.cutvideosong.R;

public class HomeScreen extends AppCompatActivity implements View.OnClickListener
{
    /**
     * Request code used by both the gallery chooser and the camera capture intent;
     * onActivityResult acts only on results carrying this code.
     */
    private static int requestCodeVideo = 1;
    private static int requestCodePermission = 2;
    /**
     * Static connectivity flag, set once in onCreate from isNetworkAvailable, so it holds the
     * state at the moment this screen was created.
     */
    public static boolean isOnline;
    AppConfig appConfig = AppConfig.getInstance();
    /**
     * Each lifecycle call on this view (pause, resume, destroy) is guarded by a null check, so
     * these calls are skipped while it is null.
     */
    private AdView adView;
    private String permissionTag = "Marshmallow Permission";

    /**
     * onClick tells these frames apart by reference, so each field must hold the exact view
     * instance found by id in onCreate.
     */
    FrameLayout shareFrame,cameraFrame,galleryFrame,myWorkFrame,settingFrame,rateUsFrame,moreAppFrame;
    /**
     * Pixel size of the display read in onCreate; the layout math divides widths by 720 and
     * heights by 1280 reference units.
     */
    int screenWidth,screenHeight;
    /**
     * Private preferences file "MyPreferences", holding the open count and the rated flag read in
     * onCreate.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    Random random = new Random();
    /**
     * Holds random.nextInt(2), so it is 0 or 1; a value of 1 makes a more-apps tap try to show an
     * interstitial first.
     */
    int randomIndex = 0;
    /**
     * Read from "num_of_times_app_opened" in onCreate and written back with the same value.
     */
    long openCount = 0;
    boolean isRated = false;
    /**
     * Returns true only when an active network exists and reports itself connected; onCreate calls
     * it twice, once for isOnline and once to gate the promo fetch.
     */
    private boolean isNetworkAvailable()
    {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // getActiveNetworkInfo returns null when there is no default network, which is why the
        // null check comes before isConnected.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            return true;
        }
        return false;
    }
    AppState appState = AppState.getInstance();

    /**
     * The Volley response fills these three lists in step, so index i in each describes the same
     * app; the adapter binds names and images by position and the view holder reads the package at
     * that same position.
     */
    ArrayList<String> imageUrls = new ArrayList<String>();
    ArrayList<String> appNames = new ArrayList<String>();
    ArrayList<String> appUrls = new ArrayList<String>();

    private String categoryUrl = "http://www.publisher.example/Adminpanel/CategoryJson.php?category";
    private String productUrl = "http://www.publisher.example/Adminpanel/CategoryJson.php?product&id=";
    /**
     * The "image" field of each response entry is appended to this base to form the thumbnail URL.
     */
    String imageBaseUrl= "http://www.publisher.example/Adminpanel/image/";
    /**
     * Endpoint returning the JSON array of promoted apps parsed in onCreate.
     */
    private String adsUrl = "http://www.publisher.example/Adminpanel/CategoryJson.php?adz";
    private String playStoreUrl = "https://play.google.com/store/apps/details?id=";

    /**
     * Column count passed to the GridLayoutManager of the promo grid.
     */
    int gridSpan = 3;
    /**
     * Only response entries whose "sloatid" equals this value are added to the promo lists.
     */
    int slotId = 15;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // A window feature must be requested before any content is added, so this runs ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow()
                .setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_home_screen);

        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        screenWidth = displaymetrics.widthPixels;
        screenHeight = displaymetrics.heightPixels;

        LinearLayout buttonLayout = (LinearLayout)findViewById(R.id.viewframe);
        RelativeLayout.LayoutParams buttonLayoutParams = (RelativeLayout.LayoutParams)buttonLayout.getLayoutParams();
        // The button column is pushed down by 280/1280 of the screen height; a 1920 px tall screen
        // gets 420 px.
        int buttonTopMargin = screenHeight*280 / 1280;
        buttonLayoutParams.topMargin = buttonTopMargin;

        shareFrame = (FrameLayout)findViewById(R.id.frmShareWithFriends);
        shareFrame.setOnClickListener(this);

        moreAppFrame = (FrameLayout)findViewById(R.id.frmmoreapp);
        moreAppFrame.setOnClickListener(this);

        cameraFrame = (FrameLayout)findViewById(R.id.frmOpenCamera);
        cameraFrame.setOnClickListener(this);

        galleryFrame = (FrameLayout)findViewById(R.id.frmOpenGallery);
        galleryFrame.setOnClickListener(this);

        myWorkFrame = (FrameLayout)findViewById(R.id.frmmywork);
        myWorkFrame.setOnClickListener(this);

        settingFrame = (FrameLayout)findViewById(R.id.frmsetting);
        settingFrame.setOnClickListener(this);

        rateUsFrame = (FrameLayout)findViewById(R.id.frmRateUs);
        rateUsFrame.setOnClickListener(this);

//setting layout size
        int cameraFrmWidth = (screenWidth*500) / 720;
        // Height keeps an 80:500 ratio to the width above; a 1080 px wide screen gives
        // 1080*500/720 = 750 px wide and 750*80/500 = 120 px high, with integer division
        // truncating.
        int cameraFrameHeight = (cameraFrmWidth* 80)/500;
        LinearLayout.LayoutParams camerParams = (LinearLayout.LayoutParams)cameraFrame.getLayoutParams();
        camerParams.width = cameraFrmWidth;
        camerParams.height = cameraFrameHeight;

        // Icons are square at 60/720 of screen width, with a left margin of half their side; at
        // 1080 px that is a 90 px icon with a 45 px margin.
        int cameraIconWidth = (screenWidth*60)/720;
        FrameLayout.LayoutParams cameraIconView = (FrameLayout.LayoutParams)findViewById(R.id.ivCamera).getLayoutParams();
        cameraIconView.height = cameraIconWidth;
        cameraIconView.width = cameraIconWidth;
        cameraIconView.leftMargin = cameraIconWidth*30 / 60;

        TextView txCamera = (TextView)findViewById(R.id.tvCamera);
        // Sizes text in raw pixels through scaleToWidth, so it follows screen width and is not
        // affected by the system font-scale setting.
        txCamera.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleToWidth(44));
        FrameLayout.LayoutParams cameraText = (FrameLayout.LayoutParams)txCamera.getLayoutParams();
        // Labels start at 120/720 of the width; the icon ends at 30/720 + 60/720 = 90/720, which
        // leaves a gap of 30/720 (45 px on a 1080 px screen).
        cameraText.leftMargin = (screenWidth * 120) /720;

        //setting layout size gallery
        int galleryFrmWidth = (screenWidth*550) / 720;
        // The gallery row is wider than the camera row, at 550/720 of the width; 1080 px gives 825
        // x 120 px.
        int galleryFrameHeight = (galleryFrmWidth* 80)/550;
        LinearLayout.LayoutParams galleryParams = (LinearLayout.LayoutParams)galleryFrame.getLayoutParams();
        galleryParams.width = galleryFrmWidth;
        galleryParams.height = galleryFrameHeight;
        // Vertical gap between rows is 12/1280 of screen height, which is 18 px on a 1920 px tall
        // screen.
        galleryParams.topMargin = (screenHeight*12)/1280;


        int galleryIconWidth = (screenWidth*60)/720;
        FrameLayout.LayoutParams galleryIconview = (FrameLayout.LayoutParams)findViewById(R.id.ivGallery).getLayoutParams();
        galleryIconview.height = galleryIconWidth;
        galleryIconview.width = galleryIconWidth;
        galleryIconview.leftMargin = galleryIconWidth*30 / 60;

        TextView txgallery = (TextView)findViewById(R.id.tvGallery);
        txgallery.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleToWidth(44));
        FrameLayout.LayoutParams galleryText = (FrameLayout.LayoutParams)txgallery.getLayoutParams();
        galleryText.leftMargin = (screenWidth * 120) /720;

        LinearLayout.LayoutParams seperatorLinear = (LinearLayout.LayoutParams)findViewById(R.id.vSeperator).getLayoutParams();

        // Separator thickness is 4/1280 of the screen width; 1080*4/1280 truncates to 3 px.
        seperatorLinear.height = (screenWidth*4)/1280;
        seperatorLinear.bottomMargin = (screenHeight*20)/1280;
        seperatorLinear.topMargin = (screenHeight*40)/1280;
        seperatorLinear.rightMargin = (screenWidth*100)/720;
        // Equal side margins of 100/720 of the width keep the separator centred, at 150 px each
        // side on a 1080 px screen.
        seperatorLinear.leftMargin = (screenWidth*100)/720;


        //setting layout size mywork
        int myworkFrmWidth = (screenWidth*550) / 720;
        // Same 550/720 width and 80/550 aspect as the gallery row, but no top margin is set, so
        // the separator's bottom margin provides the spacing.
        int myworkFrameHeight = (myworkFrmWidth* 80)/550;
        LinearLayout.LayoutParams myworkParams = (LinearLayout.LayoutParams)myWorkFrame.getLayoutParams();
        myworkParams.width = myworkFrmWidth;
        myworkParams.height = myworkFrameHeight;


        int myworkIconWidth = (screenWidth*60)/720;
        FrameLayout.LayoutParams myworkIconView = (FrameLayout.LayoutParams)findViewById(R.id.ivmywork).getLayoutParams();
        myworkIconView.height = myworkIconWidth;
        myworkIconView.width = myworkIconWidth;
        myworkIconView.leftMargin = myworkIconWidth*30 / 60;

        TextView txmywork = (TextView)findViewById(R.id.tvmywork);
        txmywork.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleToWidth(44));
        FrameLayout.LayoutParams mywrokText = (FrameLayout.LayoutParams)txmywork.getLayoutParams();
        mywrokText.leftMargin = (screenWidth * 120) /720;

        //setting
        int settingFrmWidth = (screenWidth*520) / 720;
        int settingFrameHeight = (settingFrmWidth* 80)/520;
        LinearLayout.LayoutParams settingParams = (LinearLayout.LayoutParams)settingFrame.getLayoutParams();
        // Settings, rate and share rows use 60% of a 520/720 width; at 1080 px that is 780*0.6 =
        // 468 px. Height is still taken from the unscaled 780 px, giving 120 px, so every row
        // comes out about 80/720 of the width high.
        settingParams.width = (int) (settingFrmWidth*0.6);
        settingParams.height = settingFrameHeight;
        settingParams.topMargin = (screenHeight*12)/1280;


        int settingIconWidth = (screenWidth*60)/720;
        FrameLayout.LayoutParams settingIconView = (FrameLayout.LayoutParams)findViewById(R.id.ivsetting).getLayoutParams();
        settingIconView.height = settingIconWidth;
        settingIconView.width = settingIconWidth;
        settingIconView.leftMargin = settingIconWidth*30 / 60;

        TextView txSetting = (TextView)findViewById(R.id.tvsetting);
        // The three narrower rows use a smaller 35-unit label instead of 44.
        txSetting.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleToWidth(35));
        FrameLayout.LayoutParams settingText = (FrameLayout.LayoutParams)txSetting.getLayoutParams();
        settingText.leftMargin = (screenWidth * 120) /720;


        //rateus
        int rateusFrmWidth = (screenWidth*520) / 720;
        int rateusFrameHeight = (rateusFrmWidth* 80)/520;
        LinearLayout.LayoutParams rateusParams = (LinearLayout.LayoutParams)rateUsFrame.getLayoutParams();
        // Same 0.6-scaled width and full-width-derived height as the settings row.
        rateusParams.width = (int) (rateusFrmWidth*0.6);
        rateusParams.height = rateusFrameHeight;
        rateusParams.topMargin = (screenHeight*12)/1280;


        int rateusIconWidth = (screenWidth*60)/720;
        FrameLayout.LayoutParams rateusIconView = (FrameLayout.LayoutParams)findViewById(R.id.ivRateUs).getLayoutParams();
        rateusIconView.height = rateusIconWidth;
        rateusIconView.width = rateusIconWidth;
        rateusIconView.leftMargin = rateusIconWidth*30 / 60;

        TextView txrateUs = (TextView)findViewById(R.id.tvRateUs);
        txrateUs.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleToWidth(35));
        FrameLayout.LayoutParams rateText = (FrameLayout.LayoutParams)txrateUs.getLayoutParams();
        rateText.leftMargin = (screenWidth * 120) /720;


        //Share
        int ShareFrmWidth = (screenWidth*520) / 720;
        int shareFrameHeight = (ShareFrmWidth* 80)/520;
        LinearLayout.LayoutParams shareParams = (LinearLayout.LayoutParams)shareFrame.getLayoutParams();
        // Same sizing pattern as the settings and rate rows.
        shareParams.width = (int) (ShareFrmWidth*0.6);
        shareParams.height = shareFrameHeight;
        shareParams.topMargin = (screenHeight*12)/1280;


        int shareIconWidth = (screenWidth*60)/720;
        FrameLayout.LayoutParams shareIconView = (FrameLayout.LayoutParams)findViewById(R.id.ivShare).getLayoutParams();
        shareIconView.height = shareIconWidth;
        shareIconView.width = shareIconWidth;
        shareIconView.leftMargin = shareIconWidth*30 / 60;

        TextView txShare= (TextView)findViewById(R.id.tvShare);
        txShare.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleToWidth(35));
        FrameLayout.LayoutParams shareText = (FrameLayout.LayoutParams)txShare.getLayoutParams();
        shareText.leftMargin = (screenWidth * 120) /720;

        //moreapp
        int moreappFrmWidth = (screenWidth*400) / 720;
        // The more-apps row is 400/720 of the width; 1080 px gives 600 x 120 px.
        int moreappFrameHeight = (moreappFrmWidth* 80)/400;
        LinearLayout.LayoutParams moreappParams = (LinearLayout.LayoutParams)moreAppFrame.getLayoutParams();
        moreappParams.width = moreappFrmWidth;
        moreappParams.height = moreappFrameHeight;
        moreappParams.topMargin = (screenHeight*12)/1280;


        int moreappIconWidth = (screenWidth*60)/720;
        FrameLayout.LayoutParams moreappIconView = (FrameLayout.LayoutParams)findViewById(R.id.ivmoreapp).getLayoutParams();
        moreappIconView.height = moreappIconWidth;
        moreappIconView.width = moreappIconWidth;
        moreappIconView.leftMargin = moreappIconWidth*30 / 60;

        TextView txMoreApp= (TextView)findViewById(R.id.tvmoreapp);
        txMoreApp.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleToWidth(35));
        FrameLayout.LayoutParams moreapptext = (FrameLayout.LayoutParams)txMoreApp.getLayoutParams();
        moreapptext.leftMargin = (screenWidth * 120) /720;

       // The banner frame for this package is hidden when the package is already installed; the
       // three buttons below all link to its store page.
       boolean isInstall= isPackageInstalled("com.example.photoeditor");
        if(isInstall){
            View adFrame = findViewById(R.id.myappadframe);
            adFrame.setVisibility(View.GONE);
        }


        findViewById(R.id.button3).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                Uri uri = Uri.parse("market://details?id=" + "com.example.photoeditor");
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + "com.example.photoeditor")));
                }
            }
        });
        // Same store link and fallback as button3.
        findViewById(R.id.button1).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                Uri uri = Uri.parse("market://details?id=" + "com.example.photoeditor");
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + "com.example.photoeditor")));
                }
            }
        });
        // Same store link and fallback as button3.
        findViewById(R.id.button2).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                Uri uri = Uri.parse("market://details?id=" + "com.example.photoeditor");
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + "com.example.photoeditor")));
                }
            }
        });

        // Copies the default save location into the static AppState field before any video flow
        // starts from this screen.
        AppState.videoLocation = Preferencemanager.getDefaultLocation();

        // Resets the shared pending counter each time the home screen is created.
        AppState.pendingCount = 0;
        prefs = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // The stored open count is read and written back unchanged; commit writes to disk
        // synchronously on the main thread.
        openCount = prefs.getLong("num_of_times_app_opened", 0);
        isRated = prefs.getBoolean("is_rated", false);
        prefsEditor.putLong("num_of_times_app_opened", openCount);
        prefsEditor.commit();
        isOnline = isNetworkAvailable();


        // Screen size is stored in AppState because AdViewHolder and AdsAdapter size grid items
        // from these static fields. This runs before the Volley callback that builds the grid.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        AppState.screenWidth = metrics.widthPixels;
        AppState.screenHeight = metrics.heightPixels;

        // Shows the shared interstitial right away only if it has already finished loading.
        showInterstitialAd();
        // Clears any notifications this app has posted when the home screen opens.
        NotificationManager nMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        nMgr.cancelAll();
            // The promo fetch and the single random promo are both skipped when no network is
            // connected at creation time.
            if(isNetworkAvailable()) {

                // By default Volley delivers onResponse on the main thread, which lets this
                // callback touch views directly.
                StringRequest request = new StringRequest(adsUrl, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Each element is expected to have "url", "sloatid", "name" and
                            // "image". A JSONException at any element ends the loop in the catch
                            // block, leaving the lists partly filled and the grid without an
                            // adapter.
                            JSONArray jsonArray = new JSONArray(response);
                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject jsonobject = jsonArray.getJSONObject(i);
                                // Skips entries pointing at this app's own package and entries for
                                // other slots; of the rest, only packages not already installed
                                // are kept.
                                if (!(jsonobject.getString("url").equals(getPackageName())) && jsonobject.getInt("sloatid") == slotId) {
                                    boolean isInstall = isPackageInstalled(jsonobject.getString("url"));
                                    if(!isInstall) {
                                        appNames.add(jsonobject.getString("name"));
                                        imageUrls.add(imageBaseUrl + jsonobject.getString("image"));
                                        appUrls.add(jsonobject.getString("url"));
                                    }
                                }
                            }
                            // The grid is built only after the whole array has been filtered, so
                            // the adapter sees the final list sizes.
                            GridLayoutManager showAdsLayoutManager = new GridLayoutManager(HomeScreen.this, gridSpan);
                            RecyclerView moreAdsRecyclerView = (RecyclerView) findViewById(R.id.recyler_grid_ads);
                            moreAdsRecyclerView.setHasFixedSize(true);
                            moreAdsRecyclerView.setLayoutManager(showAdsLayoutManager);
                            // The adapter receives imageUrls as its item list, but binds names
                            // from the outer appNames field at the same index.
                            AdsAdapter adsAdapter = new AdsAdapter(HomeScreen.this, imageUrls);
                            moreAdsRecyclerView.setAdapter(adsAdapter);


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });


                // A new request queue is created on every onCreate, and this single request is
                // added to it.
                RequestQueue requestQueue = Volley.newRequestQueue(this);
                requestQueue.add(request);



                try {
                    int length = AppState.promoNames.size();
                    // nextInt throws IllegalArgumentException when promoNames is empty. The catch
                    // below then absorbs it and the promo views are never made visible.
                    int i = new Random().nextInt(length);
                    // The same random index is read from promoNames, promoImageUrls and promoPackages, so
                    // these are treated as parallel lists and must be at least as long as
                    // promoNames.
                    final ImageView imageView = (ImageView) findViewById(R.id.appiconad);
                    LinearLayout adlay = (LinearLayout) findViewById(R.id.outer);
                    adlay.setVisibility(View.VISIBLE);
                    TextView name = (TextView) findViewById(R.id.appname);
                    name.setVisibility(View.VISIBLE);
                    TextView infoText = (TextView) findViewById(R.id.adinfo);
                    infoText.setVisibility(View.VISIBLE);
                    // Picasso loads the promo icon asynchronously with no completion callback, so
                    // the name text is set before the image arrives.
                    Picasso.with(this)
                            .load(AppState.promoImageUrls.get(i))
                            .into(imageView, null);
                    name.setText(AppState.promoNames.get(i));
                    // Opens the store page for the package at the same random index, with the same
                    // market-then-https fallback.
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String appPackage = AppState.promoPackages.get(i);
                            Uri uri = Uri.parse("market://details?id=" + appPackage);
                            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                            try {
                                startActivity(goToMarket);
                            } catch (ActivityNotFoundException e) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackage)));
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

        }
    }
    /**
     * Builds a message with the app name and this package's Play link, then sends it as plain text
     * through a chooser so the user picks the target app.
     */
    private void shareApp() {
        String app_name = getResources().getString(R.string.app_name);
        String shareBody = "Hey,I'm using this "+app_name+" app and it is awesome.Just Install this app from PlayStore : "+"https://play.google.com/store/apps/details?id="+getPackageName();
        Intent ShareAppIntent = new Intent(android.content.Intent.ACTION_SEND);
        ShareAppIntent.setType("text/plain");
        ShareAppIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(ShareAppIntent, "Share via..."));

    }
    /**
     * One promo grid cell; the whole item view is clickable, and the card is sized from
     * AppState.screenWidth, so a 1080 px screen gives 1080/3.5 = 308 by 1080/3.35 = 322 px.
     */
    public final class AdViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        CardView cardView;
        ImageView thumbnail;
        TextView appNameView;

        public AdViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            thumbnail = (ImageView)itemView.findViewById(R.id.android_gridview_image_ads);
            appNameView = (TextView)itemView.findViewById(R.id.appname_gridview_ads);
            cardView = (CardView)itemView.findViewById(R.id.card_view_ads_item);
            // The cast requires the card's parent in gridview_item_ads to be a FrameLayout.
            FrameLayout.LayoutParams linearLayoutParams = (FrameLayout.LayoutParams)cardView.getLayoutParams();
            linearLayoutParams.width = (int) (AppState.screenWidth/3.5);
            linearLayoutParams.height = (int) (AppState.screenWidth/3.35);
        }

        @Override
        public final void onClick(View itemView) {
            // Get the position of the item that was clicked.
            int mPosition = getAdapterPosition();

            // The adapter position indexes appUrls, which was filled in step with the names and
            // images shown in the cell.
            String appPackage = appUrls.get(mPosition);
            Uri uri = Uri.parse("market://details?id="+appPackage);
            Intent goToMarket = new Intent(Intent.ACTION_VIEW,uri);
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id="+appPackage)));
            }
        }
    }


    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {

        if (view == shareFrame)
        {
            shareApp();
        }
        else if (view == cameraFrame)
        {
            // Camera capture relies on the system video recorder; no output URI is supplied, so
            // the result's data URI is what onActivityResult reads.
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            // Uses requestCodeVideo, the same as the gallery picker, so onActivityResult runs the
            // recorded clip's returned URI through the same path resolution and trimmer launch.
            startActivityForResult(intent, requestCodeVideo);
        }
        else if (view == galleryFrame)
        {
            pickVideo();
        }
        else if (view == myWorkFrame)
        {
            Intent intent = new Intent(this, MyWork.class);
            startActivity(intent);
        }
        else if (view == rateUsFrame)
        {
            rateUs();
        }
        else if (view == moreAppFrame)
        {
            // nextInt(2) yields 0 or 1, so an interstitial is attempted on roughly half of the
            // taps; the developer page opens either way.
            randomIndex = random.nextInt(2);
            if (randomIndex == 1)
                showInterstitialAd();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id="+getResources().getString(R.string.developerName)));
            startActivity(intent);
        }
        else if (view == settingFrame)
        {
            Intent intent = new Intent(this, Setting.class);
            startActivity(intent);
        }
    }



    /**
     * Does nothing when the shared ad is missing or still loading, so callers can invoke it at any
     * time.
     */
    private static void showInterstitialAd()
    {
        if (AppState.interstitialAd != null) {
            if (AppState.interstitialAd.isLoaded()) {
                AppState.interstitialAd.show();
            }
        }
    }


    /**
     * Launches an intent to pick a video from the gallery
     */

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void pickVideo() {
        // Checks read-storage permission for this process. When it is missing, the method requests
        // it with code 101, possibly after a rationale dialog, and returns without opening the
        // picker. onRequestPermissionsResult then calls pickVideo again if the permission is
        // granted.
        if (checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, Process.myPid(), Process.myUid())
                != PackageManager.PERMISSION_GRANTED) {

            final String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
            final String rationale =
                    getString(R.string.permission_read_storage_rationale);


            // shouldShowRequestPermissionRationale exists only from API 23, so on older versions
            // the rationale dialog is never shown.
            boolean showRationale = false;
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                showRationale = shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE);

            if (showRationale) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getString(R.string.permission_title_rationale));
                builder.setMessage(rationale);

                DialogInterface.OnClickListener dialogInterfaceOnClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(HomeScreen.this, permissions, 101);
                    }
                };
                // OK makes the same request as the no-rationale path; Cancel has no listener, so
                // dismissing the dialog opens nothing.
                builder.setPositiveButton(getString(R.string.label_ok), dialogInterfaceOnClickListener);

                builder.setNegativeButton(getString(R.string.label_cancel), null);

                builder.create().show();
            } else {
                ActivityCompat.requestPermissions(this, permissions, 101);
            }
            return;
        }

        // setTypeAndNormalize needs API 16, hence the JELLY_BEAN target. CATEGORY_OPENABLE limits
        // results to content that can be opened as a stream.
        Intent intent = new Intent();
        intent.setTypeAndNormalize("video/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // The chooser forwards the picked item back under requestCodeVideo.
        startActivityForResult(
                Intent.createChooser(
                        intent,
                        getString(R.string.label_select_video)
                ),
                requestCodeVideo
        );
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handle the case when the user successfully picks a video
        if (resultCode == Activity.RESULT_OK && requestCode == requestCodeVideo) {
            // A result with no data URI falls through to the toast branch instead of starting the
            // trimmer.
            final Uri selectedVideoUri = data.getData();
            if (selectedVideoUri != null) {
                Intent trimIntent = new Intent(this, TrimmerActivity.class);
                // Resolve a file system path from the returned URI
                String videoPath = null;
                Uri contentUri = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(this, selectedVideoUri)) {
                    // External-storage document ids look like "primary:DCIM/clip.mp4", which
                    // resolves to the external storage directory plus "/DCIM/clip.mp4". Ids for
                    // other volumes leave the path null.
                    if ("com.android.externalstorage.documents".equals(selectedVideoUri.getAuthority())) {
                        String[] split = DocumentsContract.getDocumentId(selectedVideoUri).split(":");
                        if ("primary".equalsIgnoreCase(split[0])) {
                            videoPath = Environment.getExternalStorageDirectory() + "/" + split[1];
                        }
                    } else if ("com.android.providers.downloads.documents".equals(selectedVideoUri.getAuthority())) {
                        String documentId = DocumentsContract.getDocumentId(selectedVideoUri);
                        // Downloads document ids are "raw:" and the file's path, "msf:" and a media
                        // store row id, or a numeric row id appended to the public downloads
                        // content URI.
                        if (documentId.startsWith("raw:")) {
                            videoPath = documentId.substring(4);
                        } else if (documentId.startsWith("msf:")) {
                            videoPath = PathUtils.queryFilePath(this, MediaStore.Files.getContentUri("external"),
                                    "_id=?", new String[]{documentId.substring(4)});
                        } else {
                            // A plain numeric id such as "1234" is appended to the public
                            // downloads URI, and the file path is queried from that row.
                            videoPath = PathUtils.queryFilePath(this,
                                    ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(documentId)),
                                    null, null);
                        }
                    } else if ("com.android.providers.media.documents".equals(selectedVideoUri.getAuthority())) {
                        // Media document ids look like "video:42". The type picks the matching
                        // media-store table, and "42" is queried as _id. Any other type leaves
                        // contentUri null.
                        String[] split = DocumentsContract.getDocumentId(selectedVideoUri).split(":");
                        String type = split[0];
                        if ("image".equals(type)) {
                            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                        } else if ("video".equals(type)) {
                            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                        } else if ("audio".equals(type)) {
                            contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                        }
                        videoPath = PathUtils.queryFilePath(this, contentUri, "_id=?", new String[]{split[1]});
                    }
                } else if ("content".equalsIgnoreCase(selectedVideoUri.getScheme())) {
                    // For Photos content URIs the last path segment is used directly as the path;
                    // any other content URI is queried through PathUtils.
                    videoPath = "com.google.android.apps.photos.content".equals(selectedVideoUri.getAuthority())
                            ? selectedVideoUri.getLastPathSegment()
                            : PathUtils.queryFilePath(this, selectedVideoUri, null, null);
                } else if ("file".equalsIgnoreCase(selectedVideoUri.getScheme())) {
                    // A file URI already carries the path, so it is used as-is.
                    videoPath = selectedVideoUri.getPath();
                }
                // If no branch resolved a path, the trimmer is started with a null
                // EXTRA_VIDEO_PATH.
                trimIntent.putExtra("EXTRA_VIDEO_PATH", videoPath);
                startActivity(trimIntent);
            } else {
                Toast.makeText(HomeScreen.this, R.string.toast_cannot_retrieve_selected_video, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Code 101 matches the request made in pickVideo; a denial, or an empty result from a
        // cancelled request, does nothing further. Other codes go to the superclass.
        switch (requestCode) {
            case 101:
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    pickVideo();
                }
                return;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
    /**
     * Opens this app's own store listing, falling back to the https page when no market handler
     * exists.
     */
    protected void rateUs()
    {


        String appPackage = getPackageName(); // getPackageName() from Context or Activity object
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackage)));
        } catch (android.content.ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackage)));
        }

    }
    /**
     * Returns true when the package manager finds the given package name; NameNotFoundException is
     * the only case treated as not installed.
     */
    private boolean isPackageInstalled(String url) {
        PackageManager packageManager = getPackageManager();
        boolean app_installed;
        try {
            packageManager.getPackageInfo(url, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }
    @Override
    protected void onPause() {
        // The ad view is paused before the activity itself pauses.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (adView != null) {
            // The ad view is resumed before the pending-interstitial check runs.
            adView.resume();
        }
        super.onResume();
        // interstitialPending is reset to 0 before the ad call, so a single set of the flag shows at
        // most one interstitial.
        if (AppState.interstitialPending == 1)
        {
            AppState.interstitialPending = 0;
            showInterstitialAd();
        }
    }

    /** Called before the activity is destroyed. */
    @Override
    protected void onDestroy() {
        // The ad view is released before the activity is torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
    /**
     * The item count comes from the list passed to the constructor, while names and images are
     * read from the outer appNames and imageUrls fields. All of these must have the same length,
     * or binding goes out of range.
     */
    public final class AdsAdapter extends RecyclerView.Adapter {

        ArrayList<String> urls = new ArrayList<String>();
        private Context context;

        public AdsAdapter(Context context, ArrayList<String> urlList) {
            this.context = context;
            this.urls = urlList;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with a null parent drops the layout_* attributes of the item's root view;
            // the card's own size is set in AdViewHolder instead.
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.gridview_item_ads, null);

            AdViewHolder viewHolder = new AdViewHolder(v);
            return viewHolder;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

            AdViewHolder holder = (AdViewHolder) viewHolder;
            holder.appNameView.setText(appNames.get(position));
            // Thumbnails are requested at a fifth of the screen width, which is 216 x 216 px on a
            // 1080 px screen.
            int height = (int)(AppState.screenWidth / 5);
            int width = (int)(AppState.screenWidth / 5);
            // centerCrop fills the square, and onlyScaleDown leaves smaller images at their own
            // size. skipMemoryCache keeps decoded thumbnails out of Picasso's memory cache.
            Picasso.with(context)
                    .load(imageUrls.get(position))
                    .resize(width, height)
                    .centerCrop()
                    .onlyScaleDown()
                    .skipMemoryCache()
                    .into(holder.thumbnail, new Callback.EmptyCallback());
        }
        @Override
        public final int getItemCount() {
            return urls.size();
        }
    }
    /**
     * Maps a size in 720-wide reference units to pixels by integer arithmetic; 44 becomes 66 px
     * and 35 becomes 52 px (52.5 truncated) on a 1080 px wide screen.
     */
    private int scaleToWidth(int textSize) {
        return (screenWidth * textSize) / 720;
    }
}
