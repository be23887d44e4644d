/*
 * Shows an entry screen whose two start buttons lead to the video and audio home screens. While
 * the screen is up it counts launches, schedules a daily alarm broadcast and shows an interstitial
 * ad. When a network is available it fetches the same JSON array of promoted apps twice: the first
 * reply fills this class's static lists for the grid adapter, and the second fills shared lists in
 * AppState and may show one top banner entry. Entries for this app's own package or for packages
 * already installed are always skipped, and every tap on a promotion goes through openPlayStore.
 * The response callbacks, the inner adapter and the view holder all share the static lists, so
 * those lists must grow in lockstep.
 */
package dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong.Commonclasses.AdScreen;
import dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong.Commonclasses.AlarmReceiver;
import dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong.Commonclasses.AppState;
import dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong.Commonclasses.Preferencemanager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import songcutter.videoeditor.songvideocutter.editvideo.songcutter.cutvideosong.R;

public class Splashscreen extends Activity {
    /**
     * Static so other screens can post to it; a message whose what equals 111 finishes this
     * activity. It holds the handler from the latest onCreate.
     */
    public static Handler finishHandler;

    /**
     * Parallel lists filled by the first catalog request, where index i in each refers to the same
     * entry. Every successful response clears them before refilling them. They are static, so they
     * outlive this activity and are read by the adapter and holder.
     */
    public static ArrayList<String> adNames = new ArrayList<>();
    public static ArrayList<String> adImageUrls = new ArrayList<>();
    public static ArrayList<String> adUrls = new ArrayList<>();
    /**
     * Set from the app_name string resource in onCreate and static so it can be read elsewhere.
     */
    public static String appName;
    /**
     * Entries with this sloatid are added to AppState's top lists and drive the banner in the
     * second response handler.
     */
    final int altSlotId = 36;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Column count for the grid layout manager of the ad grid.
     */
    int gridColumns;
    /**
     * Launch counter, loaded from preferences and written back in onCreate.
     */
    long openCount;
    InterstitialAd interstitialAd;
    /**
     * An entry's sloatid must equal this value for the entry to enter the grid lists.
     */
    int slotId;
    /**
     * Prefix joined with each entry's image field to form the full image address used by the grid.
     */
    String adImageBaseUrl;
    private String productUrl = "http://www.appcatalog.example/Adminpanel/CategoryJson.php?product&id=";
    private String categoryUrl = "http://www.appcatalog.example/Adminpanel/CategoryJson.php?category";
    /**
     * Endpoint read by the first request; it returns the JSON array of promoted entries.
     */
    private String adzUrl = "http://www.appcatalog.example/Adminpanel/CategoryJson.php?adz";
    private String playStoreUrl = "https://play.google.com/store/apps/details?id=";

    /**
     * Sets defaults: slot value 9 selects grid entries, and three columns shape the grid.
     */
    public Splashscreen() {
        adImageBaseUrl = "http://www.appcatalog.example/Adminpanel/image/";
        gridColumns = 3;
        openCount = 0;
        slotId = 9;
    }

    /**
     * Builds the screen and starts the asynchronous work. Volley replies arrive later on the main
     * thread, so the content view must already be set when they look up views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.splashscreen);
        prefs = this.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // Read, increment and write of the launch counter: on a first launch no value is stored,
        // so 0 is read and 1 is saved. commit writes synchronously, so the new count is stored
        // before the rest of onCreate runs.
        openCount = prefs.getLong("num_of_times_app_opened", 0);
        openCount++;
        prefsEditor.putLong("num_of_times_app_opened", openCount);
        prefsEditor.commit();
        // Starts loading the shared interstitial early; the check near the end of onCreate shows
        // it only if it has already finished loading.
        AppState.loadInterstitial(getResources().getString(R.string.inter_ad), this);

        // Returning false means the message was not consumed here; any what value other than 111
        // is ignored.
        finishHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                if (message.what == 111) {
                    Splashscreen.this.finish();
                }
                return false;
            }
        });

        findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Splashscreen.this, HomeScreen.class);
                Splashscreen.this.startActivity(intent);
            }
        });

        findViewById(R.id.starttwo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Splashscreen.this, HomeScreenAudio.class);
                Splashscreen.this.startActivity(intent);
            }
        });


        // Cancels every notification this app has posted whenever this screen is created.
        NotificationManager mNotificationManager = (NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancelAll();
        appName = getResources().getString(R.string.app_name);

        // When the package named here is installed, the frame advertising it is hidden.
        boolean isApp_installed = isPackageInstalled("dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong");
        if (isApp_installed) {
            findViewById(R.id.myappadframe).setVisibility(View.GONE);
        }

        // The three buttons below all open the same store listing. The market scheme is tried
        // first, and the web page is the fallback when no app handles market links. NO_HISTORY
        // keeps the listing off the back stack, and NEW_DOCUMENT with MULTIPLE_TASK opens it as a
        // separate task.
        findViewById(R.id.button3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String appPackageName = "dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong";
                Uri uri = Uri.parse("market://details?id=" + appPackageName);
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });

        findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String appPackageName = "dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong";
                Uri uri = Uri.parse("market://details?id=" + appPackageName);
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });

        findViewById(R.id.button2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String appPackageName = "dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong";
                Uri uri = Uri.parse("market://details?id=" + appPackageName);
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });


        // Screen size goes into AppState before any request is sent, because the grid cards, the
        // icons and the top banner all size themselves from screenWidth.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        AppState.screenWidth = displaymetrics.widthPixels;
        AppState.screenHeight = displaymetrics.heightPixels;

        // Skipped when offline; the grid then stays empty, and this class never retries.
        if (isOnline()) {
            StringRequest stringRequest = new StringRequest(adzUrl,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            try {


                                // A malformed body or a missing field throws JSONException. That
                                // abandons the loop and leaves the grid without an adapter, with
                                // the already cleared lists only partly refilled.
                                JSONArray jsonarray = new JSONArray(response);
                                adNames.clear();
                                adImageUrls.clear();
                                adUrls.clear();
                                for (int i = 0; i < jsonarray.length(); i++) {
                                    JSONObject jsonobject = jsonarray.getJSONObject(i);
                                    // An entry joins the grid only if it is not this app, its
                                    // sloatid equals slotId, and its package is not installed. For
                                    // example, an entry with sloatid 9 naming an uninstalled
                                    // package is kept.
                                    if (!jsonobject.getString("url").equals(getPackageName())
                                            && jsonobject.getInt("sloatid") == slotId
                                            && !isPackageInstalled(jsonobject.getString("url"))) {
                                        adNames.add(jsonobject.getString("name"));
                                        adImageUrls.add(adImageBaseUrl + jsonobject.getString("image"));
                                        adUrls.add(jsonobject.getString("url"));
                                    }
                                }
                                // The adapter takes adImageUrls for its count but binds names from
                                // adNames. This works because each accepted entry adds one element
                                // to both lists.
                                GridLayoutManager lLayout = new GridLayoutManager(Splashscreen.this, gridColumns);

                                RecyclerView recyler_grid = (RecyclerView) findViewById(R.id.recyler_grid_ads);
                                recyler_grid.setHasFixedSize(true);
                                recyler_grid.setLayoutManager(lLayout);
                                recyler_grid.setAdapter(new AdAdapter(Splashscreen.this, adImageUrls));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                        // Network and server errors are ignored, leaving the grid unchanged.
                        @Override
                        public void onErrorResponse(VolleyError error) {
                        }
                    });
            Volley.newRequestQueue(this).add(stringRequest);
        }
        // Stores today's day of month whenever it differs from the saved value.
        int alarmDate = Calendar.getInstance().get(Calendar.DATE);
        if (Preferencemanager.getSavedDate() != alarmDate) {
            Preferencemanager.setSavedDate(alarmDate);
        }

        // Computes the next 21:00 local time. At 22:30 today's 21:00 is already past, so it moves
        // to 21:00 the next day; at 08:00 it stays today.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 21);
        cal.set(Calendar.MINUTE, 00);
        cal.set(Calendar.SECOND, 00);
        if (cal.getTimeInMillis() < System.currentTimeMillis()) {
            cal.add(Calendar.DATE, 1);
        }


        Intent intent = new Intent(Splashscreen.this, AlarmReceiver.class);
        // Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent on every launch,
        // so setRepeating replaces the earlier alarm instead of adding another. RTC_WAKEUP wakes
        // the device, and INTERVAL_DAY repeats the alarm daily.
        PendingIntent pintent = PendingIntent.getBroadcast(Splashscreen.this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarm.setRepeating(AlarmManager.RTC_WAKEUP,
                cal.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY,
                pintent);

        // A second, independent fetch of the same endpoint on its own queue; the two replies may
        // arrive in either order.
        if (isOnline()) {

            // Slot 35 fills the shared ad lists; slot 36 also fills and shows the top banner ad.
            StringRequest myapprequest = new StringRequest(
                    "http://www.appcatalog.example/Adminpanel/CategoryJson.php?adz",
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            try {


                                JSONArray jsonarray = new JSONArray(response);
                                // All six shared lists are cleared first, so a successful reply
                                // always replaces earlier content.
                                AppState.promoNames.clear();
                                AppState.promoImageUrls.clear();
                                AppState.promoPackages.clear();
                                AppState.topAdNames.clear();
                                AppState.topAdImageUrls.clear();
                                AppState.topAdPackages.clear();
                                for (int i = 0; i < jsonarray.length(); i++) {
                                    JSONObject jsonobject = jsonarray.getJSONObject(i);
                                    // Entries for this app are skipped before sloatid is read. An
                                    // entry whose sloatid matches neither value is read and then
                                    // dropped.
                                    if (!jsonobject.getString("url").equals(getPackageName())) {
                                        int sloat = jsonobject.getInt("sloatid");

                                        if (sloat == 35) {
                                            // A missing name or image field is caught here, so the
                                            // loop moves on to the next entry.
                                            if (!isPackageInstalled(jsonobject.getString("url"))) {
                                                try {
                                                    AppState.promoNames.add(jsonobject.getString("name"));
                                                    AppState.promoImageUrls.add("http://www.appcatalog.example/Adminpanel/image/" + jsonobject.getString("image"));
                                                    AppState.promoPackages.add(jsonobject.getString("url"));
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }

                                        if (sloat == altSlotId) {
                                            if (!isPackageInstalled(jsonobject.getString("url"))) {
                                                try {
                                                    AppState.topAdNames.add(jsonobject.getString("name"));
                                                    AppState.topAdImageUrls.add("http://www.appcatalog.example/Adminpanel/image/" + jsonobject.getString("image"));
                                                    AppState.topAdPackages.add(jsonobject.getString("url"));
                                                    try {

                                                        // This runs for every accepted banner entry, so the
                                                        // banner is rebuilt each time and ends up showing a
                                                        // random pick among all entries collected so far. n
                                                        // is at least 1 because an element was just added,
                                                        // so nextInt returns a value from 0 to n-1.
                                                        int n = AppState.topAdNames.size();
                                                        Random random = new Random();
                                                        final int i1 = random.nextInt(n - 0) + 0;



                                                        ImageView imageview = (ImageView) findViewById(R.id.topadicon);
                                                        LinearLayout linearlayout = (LinearLayout) findViewById(R.id.lineartopAd);
                                                        linearlayout.setVisibility(View.VISIBLE);
                                                        TextView topname = (TextView) findViewById(R.id.topadname);
                                                        topname.setVisibility(View.VISIBLE);
                                                        TextView install = (TextView) findViewById(R.id.topadsinstall);
                                                        install.setVisibility(View.VISIBLE);
                                                        // Makes the install label pulse.
                                                        Splashscreen.this.setAlphaAnimation(install);
                                                        // The icon is a square one fifth of the screen
                                                        // width, and the install label is a quarter by an
                                                        // eighth. At 1080 px wide that gives 216x216 and
                                                        // 270x135.
                                                        LinearLayout.LayoutParams imagelp = (LinearLayout.LayoutParams) imageview.getLayoutParams();
                                                        imagelp.width = AppState.screenWidth / 5;
                                                        imagelp.height = AppState.screenWidth / 5;
                                                        LinearLayout.LayoutParams installlp = (LinearLayout.LayoutParams) install.getLayoutParams();
                                                        installlp.width = AppState.screenWidth / 4;
                                                        installlp.height = AppState.screenWidth / 8;
                                                        Picasso.with(Splashscreen.this).load(AppState.topAdImageUrls.get(i1)).into(
                                                                imageview, null);

                                                        topname.setText(AppState.topAdNames.get(i1));

                                                        // i1 is final, so this listener keeps the index
                                                        // chosen in this pass. The broad catch around the
                                                        // block stops a missing view or list failure from
                                                        // ending the loop.
                                                        linearlayout.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {

                                                                openPlayStore(AppState.topAdPackages.get(i1));

                                                            }
                                                        });
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }


                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }


                                            }
                                        }
                                    }


                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                        }
                    });
            Volley.newRequestQueue(this).add(myapprequest);
        }
        // Shows the shared interstitial if loadInterstitial has already loaded it. Otherwise a
        // local one is requested and shown as soon as it loads, even if that happens after this
        // screen is left.
        if (AppState.interstitialAd != null && AppState.interstitialAd.isLoaded()) {
            AppState.interstitialAd.show();

        } else {
            final InterstitialAd interstitial = new InterstitialAd(this);
            interstitial.setAdUnitId(getResources().getString(R.string.inter_ad));
            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
            interstitial.loadAd(adRequestBuilder.build());
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    interstitial.show();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                }


                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }
            });

        }

    }

    /**
     * Fades a view between 60% and full opacity over 300 ms and reverses, forever, until the
     * animation is cleared.
     */
    public void setAlphaAnimation(View v) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(.6F, 1.0F);
        alphaAnimation.setDuration(300);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        v.startAnimation(alphaAnimation);
    }

    /**
     * Takes a View so it can act as a click handler; it opens the store listing of a fixed
     * package.
     */
    public void gotopro(View view) {

        openPlayStore("com.universaldream.musiceditor.mp3editorpro.songcutterpro");
    }

    /**
     * Opens a package's store listing. The market scheme goes to an installed store app; if none
     * can handle it, ActivityNotFoundException switches to the web listing.
     */
    final void openPlayStore(String packageName) {
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            Splashscreen.this.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Splashscreen.this.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }

    }

    /**
     * Returns true when the package manager knows the package; NameNotFoundException means it is
     * absent and gives false. GET_ACTIVITIES only adds detail to the returned info, which is never
     * read.
     */
    final boolean isPackageInstalled(String pacName) {
        PackageManager pm = getPackageManager();
        boolean installed = false;
        try {
            pm.getPackageInfo(pacName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;

    }

    /**
     * Returns true only when there is an active network that reports connected; with no active
     * network the info is null and the result false.
     */
    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }

    /**
     * When online, back opens AdScreen and leaves this activity running. When offline, a dialog
     * asks for confirmation: yes finishes and kills the whole process, no dismisses the dialog.
     */
    @Override
    public void onBackPressed() {
        if (isOnline()) {
            Intent intent = new Intent(this, AdScreen.class);
            startActivity(intent);
        } else {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setCancelable(true);
            alertDialog.setMessage(R.string.sure_exit);
            alertDialog.setPositiveButton(R.string.alert_yes_button, new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    Splashscreen.this.finish();
                    android.os.Process.killProcess(android.os.Process.myPid());

                }
            });
            alertDialog.setNegativeButton(R.string.alert_no_button, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });

            AlertDialog alert = alertDialog.create();
            alert.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (interstitialAd != null) {
            interstitialAd = null;
        }
    }

    /**
     * Feeds the ad grid. The count comes from the list passed in, while name and image are read
     * from the static lists at the same position.
     */
    public final class AdAdapter extends RecyclerView.Adapter {

        ArrayList<String> urls = new ArrayList<>();
        private Context context;

        public AdAdapter(Context context, ArrayList<String> urls) {
            this.context = context;
            this.urls = urls;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.gridview_item_ads, null);

            return new AdViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            AdViewHolder holder = (AdViewHolder) viewHolder;
            holder.nameText.setText(adNames.get(position));
            // Images are decoded to a square one fifth of the screen width and center-cropped.
            // onlyScaleDown leaves smaller images unenlarged, and skipMemoryCache keeps them out
            // of Picasso's memory cache.
            final int width = AppState.screenWidth / 5;
            final int height = AppState.screenWidth / 5;

            Picasso.with(context).load(adImageUrls.get(position)).resize(width, height).centerCrop().onlyScaleDown().skipMemoryCache().into(holder.image, new Callback.EmptyCallback());
        }


        @Override
        public int getItemCount() {
            return urls.size();
        }

    }


    /**
     * Holds one grid cell and opens the store listing for its entry on tap.
     */
    public final class AdViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView image;
        TextView nameText;
        CardView cardView;

        public AdViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            image = (ImageView) view.findViewById(R.id.android_gridview_image_ads);
            nameText = (TextView) view.findViewById(R.id.appname_gridview_ads);
            cardView = (CardView) view.findViewById(R.id.card_view_ads_item);

            // Card size comes from screen width: 1080 px gives 308 by 322, because the int casts
            // drop the fractions of 308.57 and 322.38. The cast requires the card's parent in the
            // item layout to be a FrameLayout.
            FrameLayout.LayoutParams cardParams = (FrameLayout.LayoutParams) cardView.getLayoutParams();
            cardParams.width = (int) (AppState.screenWidth / 3.5);
            cardParams.height = (int) (AppState.screenWidth / 3.35);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition maps the tap to the index shared by adUrls and the other parallel
            // lists.
            int position = getAdapterPosition();
            openPlayStore(adUrls.get(position));
        }


    }


}
