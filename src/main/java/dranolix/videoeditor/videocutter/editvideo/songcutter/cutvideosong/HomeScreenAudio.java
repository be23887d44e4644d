/*
 * Builds the app's home screen and the ads shown on it. onCreate sizes the menu frames, icons and
 * labels as fractions of the display against a 720x1280 reference, saves the display size in the
 * AppConfig and AppState singletons, schedules a daily repeating broadcast and wires up click
 * handling. When a network is up, it requests a JSON ad list with Volley and keeps the entries for
 * this slot whose apps are not installed. Those entries fill a grid through the inner AdAdapter
 * and AdViewHolder, which index the activity's three parallel lists by position. onClick sends the
 * menu frames to other screens or to a share chooser, and onResume shows an interstitial that
 * AppState marks as pending.
 */
package dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong.AudioCutter.RingdroidSelectActivity;
import dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong.Commonclasses.AlarmReceiver;
import dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong.Commonclasses.AppConfig;
import dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong.Commonclasses.AppState;
import dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong.Commonclasses.Preferencemanager;
import dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong.Commonclasses.Settingaudio;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import songcutter.videoeditor.songvideocutter.editvideo.songcutter.cutvideosong.R;

/**
 * The activity is the one click listener for all six menu frames, and onClick tells them apart by
 * object identity.
 */
public class HomeScreenAudio extends Activity implements View.OnClickListener{

	/**
	 * Static, so the last picked or captured Uri is kept across instances of this activity; only
	 * onActivityResult writes it.
	 */
	protected static Uri selectedUri;
	/**
	 * Request codes that onActivityResult compares against: a pick takes its Uri from the result
	 * data, and a capture takes captureUri instead.
	 */
	private static int requestPick = 1;
	private static int requestCapture=2;
	FrameLayout shareFrame;
	FrameLayout cameraFrame;
	FrameLayout rateFrame;
	FrameLayout moreAppsFrame;
	FrameLayout settingFrame;
	FrameLayout goProFrame;
	int screenWidth;
	int screenHeight;
	Uri captureUri;
	boolean isOnline;
	private AdView adView;
	private String permissionTag = "Marshmallow Permission";
	Random random = new Random();
	int counter = 0;
	/**
	 * screenSize holds the AppConfig singleton, whose width and height onCreate overwrites;
	 * appConfig holds the AppState singleton.
	 */
	AppConfig screenSize = AppConfig.getInstance();
	AppState appConfig= AppState.getInstance();
	/**
	 * imageUrls, adNames and adLinks are parallel lists: the ad response appends to all three in
	 * one step, so index i in each refers to the same app, and the adapter and view holder depend
	 * on that.
	 */
	ArrayList<String> imageUrls = new ArrayList<String>();
	ArrayList<String> adNames = new ArrayList<String>();
	ArrayList<String> adLinks = new ArrayList<String>();
	private String categoryUrl = "http://www.ads.example/Adminpanel/CategoryJson.php?category";
	private String productUrl = "http://www.ads.example/Adminpanel/CategoryJson.php?product&id=";
	/**
	 * Prefix joined with each ad entry's "image" field to build the icon URL that Picasso loads.
	 */
	String imageBaseUrl = "http://www.ads.example/Adminpanel/image/";
	/**
	 * Requested with Volley in onCreate; the response must be a top-level JSON array of ad
	 * entries.
	 */
	private String adUrl = "http://www.ads.example/Adminpanel/CategoryJson.php?adz";
	private String storeUrl = "https://play.google.com/store/apps/details?id=";
	/**
	 * Span count for the ad grid's GridLayoutManager.
	 */
	int columnCount = 3;
	/**
	 * Only ad entries whose "sloatid" field equals this value are kept.
	 */
	int slotId = 14;
	/**
	 * Returns false when there is no active network, because getActiveNetworkInfo then returns
	 * null, and also when the active network is not connected.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager
				= (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_screen_audio);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		// Real pixel size of the display, shared through AppConfig; the layout math below reads
		// the local copies screenWidth and screenHeight.
		screenSize.height = displayMetrics.heightPixels;

		screenSize.width = displayMetrics.widthPixels;
		screenWidth = screenSize.width;
		screenHeight = screenSize.height;

		LinearLayout myviewFrame = (LinearLayout) findViewById(R.id.viewframe);
		RelativeLayout.LayoutParams viewParams = (RelativeLayout.LayoutParams) myviewFrame.getLayoutParams();
		// Integer math multiplies before it divides, so the result rounds down: on a
		// 1920-pixel-tall screen the top margin is 1920*280/1280 = 420.
		viewParams.topMargin = (int) (screenHeight * 280 / 1280);
		shareFrame = (FrameLayout) findViewById(R.id.frmShareWithFriends);
		shareFrame.setOnClickListener(this);
		moreAppsFrame = (FrameLayout) findViewById(R.id.frmmoreapp);
		moreAppsFrame.setOnClickListener(this);
		settingFrame = (FrameLayout) findViewById(R.id.frmsetting);
		settingFrame.setOnClickListener(this);
		cameraFrame = (FrameLayout) findViewById(R.id.frmOpenCamera);
		cameraFrame.setOnClickListener(this);
		goProFrame = (FrameLayout) findViewById(R.id.frmgopro);
		goProFrame.setOnClickListener(this);
		rateFrame = (FrameLayout) findViewById(R.id.frmRateUs);
		rateFrame.setOnClickListener(this);

		//Open From Camera Frame
		int frmCameraWidth = (int) (screenWidth * 520 / 720);
		// The camera frame is 520/720 of the screen width with a 4:1 aspect: at 1080 wide that
		// gives 780 by 195.
		int frmCameraHeight = (int) (frmCameraWidth * 100 / 400);
		LinearLayout.LayoutParams frmCameraParam = (LinearLayout.LayoutParams) cameraFrame.getLayoutParams();
		frmCameraParam.width = frmCameraWidth;
		frmCameraParam.height = frmCameraHeight;
		FrameLayout.LayoutParams cameraParams = (FrameLayout.LayoutParams) findViewById(R.id.ivCamera).getLayoutParams();
		// Square icon 60/720 of the width, with a left margin of half its size: at 1080 wide, 90
		// pixels with a 45-pixel margin.
		int cameraSize = (int) (screenWidth * 60 / 720);
		cameraParams.height = (int) cameraSize;
		cameraParams.width = (int) cameraSize;
		cameraParams.leftMargin = (int) (cameraSize * 30 / 60);
		TextView tvCamera = (TextView) findViewById(R.id.tvCamera);
		// COMPLEX_UNIT_PX makes scaleToScreen's result raw pixels rather than sp, so the text
		// follows screen width and ignores the user's font scale: 50 at 1080 wide is 75 px.
		tvCamera.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleToScreen(50));
		FrameLayout.LayoutParams tvCamParams = (FrameLayout.LayoutParams) tvCamera.getLayoutParams();
		tvCamParams.leftMargin = (int) (screenWidth * 100 / 720);

		int frmRateWidth = (int) (screenWidth * 520 / 720);
		// The rate frame uses a 520:100 aspect, so a 780-pixel width gives a height of 150.
		int frmRateHeight = (int) (frmRateWidth * 100 / 520);
		LinearLayout.LayoutParams frmRateParam = (LinearLayout.LayoutParams) rateFrame.getLayoutParams();
		frmRateParam.width = frmRateWidth;
		frmRateParam.height = frmRateHeight;
		frmRateParam.topMargin = (int) (screenHeight * 20 / 1280);
		FrameLayout.LayoutParams rateParams = (FrameLayout.LayoutParams) findViewById(R.id.ivRateUs).getLayoutParams();
		int rateSize = (int) (screenWidth * 60 / 720);
		rateParams.height = (int) rateSize;
		rateParams.width = (int) rateSize;
		rateParams.leftMargin = (int) (rateSize * 30 / 60);
		TextView tvRateUs = (TextView) findViewById(R.id.tvRateUs);
		tvRateUs.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleToScreen(50));
		FrameLayout.LayoutParams tvRateParams = (FrameLayout.LayoutParams) tvRateUs.getLayoutParams();
		tvRateParams.leftMargin = (int) (screenWidth * 120 / 720);

		View separator = findViewById(R.id.vSeperator);
		LinearLayout.LayoutParams separatorParams = (LinearLayout.LayoutParams) separator.getLayoutParams();
		// The height is scaled by width over 1280, unlike the other values: at 1080 wide it is
		// 1080*4/1280 = 3 pixels.
		separatorParams.height = (int) (screenWidth * 4 / 1280);
		separatorParams.bottomMargin = (int) (screenHeight * 20 / 1280);
		separatorParams.topMargin = (int) (screenHeight * 40 / 1280);
		separatorParams.rightMargin = (int) (screenWidth * 100 / 720);
		separatorParams.leftMargin = (int) (screenWidth * 100 / 720);
		int frmShareWidth = (int) (screenWidth * 520 / 720);
		// The height comes from the full 520/720 width (780 at 1080 wide gives 120), but the width
		// is then set to 60% of it, 468, truncated to int.
		int frmShareHeight = (int) (frmShareWidth * 80 / 520);
		LinearLayout.LayoutParams frmShareParam = (LinearLayout.LayoutParams) shareFrame.getLayoutParams();
		frmShareParam.width = (int) (int) (frmShareWidth * 0.6);
		frmShareParam.height = frmShareHeight;
		frmShareParam.topMargin = (int) (screenHeight * 12 / 1280);
		FrameLayout.LayoutParams shareParams = (FrameLayout.LayoutParams) findViewById(R.id.ivShare).getLayoutParams();
		int shareSize = (int) (screenWidth * 60 / 720);
		shareParams.height = (int) shareSize;
		shareParams.width = (int) shareSize;
		shareParams.leftMargin = (int) (shareSize * 30 / 60);
		TextView tvShare = (TextView) findViewById(R.id.tvShare);
		tvShare.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleToScreen(35));
		FrameLayout.LayoutParams tvShareParams = (FrameLayout.LayoutParams) tvShare.getLayoutParams();
		tvShareParams.leftMargin = (int) (screenWidth * 120 / 720);

		int frmmoreappWidth = (int) (screenWidth * 400 / 720);
		// The more-apps frame is 400/720 of the width with a 5:1 aspect: 600 by 120 at 1080 wide.
		int frmshareapp = (int) (frmmoreappWidth * 80 / 400);
		LinearLayout.LayoutParams frmmoreappParam = (LinearLayout.LayoutParams) moreAppsFrame.getLayoutParams();
		frmmoreappParam.width = frmmoreappWidth;
		frmmoreappParam.height = frmshareapp;
		frmmoreappParam.topMargin = (int) (screenHeight * 12 / 1280);
		FrameLayout.LayoutParams moreappParams = (FrameLayout.LayoutParams) findViewById(R.id.ivmoreapp).getLayoutParams();
		int moreappSize = (int) (screenWidth * 60 / 720);
		moreappParams.height = (int) moreappSize;
		moreappParams.width = (int) moreappSize;
		moreappParams.leftMargin = (int) (moreappSize * 30 / 60);
		TextView tvmoreapp = (TextView) findViewById(R.id.tvmoreapp);
		tvmoreapp.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleToScreen(35));
		FrameLayout.LayoutParams tvmoreappParams = (FrameLayout.LayoutParams) tvmoreapp.getLayoutParams();
		tvmoreappParams.leftMargin = (int) (screenWidth * 120 / 720);

		int frmSettingWidth = (int) (screenWidth * 520 / 720);
		int frmSettingHeight = (int) (frmSettingWidth * 80 / 520);
		LinearLayout.LayoutParams frmsettingParam = (LinearLayout.LayoutParams) settingFrame.getLayoutParams();
		// Same sizing as the share frame: 60% of the 520/720 width, with a height of width*80/520.
		frmsettingParam.width = (int) (int) (frmSettingWidth * 0.6);
		frmsettingParam.height = frmSettingHeight;
		frmsettingParam.topMargin = (int) (screenHeight * 12 / 1280);
		FrameLayout.LayoutParams settingParams = (FrameLayout.LayoutParams) findViewById(R.id.ivsetting).getLayoutParams();
		int settingSize = (int) (screenWidth * 60 / 720);
		settingParams.height = (int) settingSize;
		settingParams.width = (int) settingSize;
		settingParams.leftMargin = (int) (settingSize * 30 / 60);
		TextView tvSetting = (TextView) findViewById(R.id.tvsetting);
		tvSetting.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleToScreen(35));
		FrameLayout.LayoutParams tvSettingParams = (FrameLayout.LayoutParams) tvSetting.getLayoutParams();
		tvSettingParams.leftMargin = (int) (screenWidth * 120 / 720);



		int frmGoProWidth = (int) (screenWidth * 520 / 720);
		// This height divides by 400, not 520, so it is a fifth of the frame width: 156 for a
		// 780-pixel frame.
		int frmGoProHeight = (int) (frmGoProWidth * 80 / 400);
		LinearLayout.LayoutParams frmGopropParam = (LinearLayout.LayoutParams) goProFrame.getLayoutParams();
		frmGopropParam.width = frmGoProWidth;
		frmGopropParam.height = frmGoProHeight;
		// Copies the saved audio directory into the static AppState.audioLocation so that other
		// screens can read it.
		AppState.audioLocation = Preferencemanager.getAudioDirectory();
		Log.i("HomeScreenAudio", "DIRECTORY = HomeScreenAudio =" + AppState.audioLocation);

		// Sampled once at creation; the later ad fetch checks isNetworkAvailable again rather than
		// reading this field.
		isOnline = isNetworkAvailable();
		Calendar calendar=Calendar.getInstance();
		int date=calendar.get(Calendar.DATE);
		// Compares only the day of the month, so the saved value changes once per calendar day:
		// saved 31 and today 1 differ, and 1 is stored.
		if(Preferencemanager.getSavedDate() != date){
			Preferencemanager.setSavedDate(date);
			Log.i("date",">>>>>....get date of saved in shared preferences ="+Preferencemanager.getSavedDate());
		}

		// Daily reminder broadcast at 21:00
		Calendar calendar1=Calendar.getInstance();
        // If the current time is already past 21:00, the first trigger is tomorrow's 21:00.
        // After that it repeats every day.
        calendar1.set(Calendar.HOUR_OF_DAY,21);
        calendar1.set(Calendar.MINUTE,0);
        calendar1.set(Calendar.SECOND, 0);
        if (calendar1.getTimeInMillis() < System.currentTimeMillis()) {
            calendar1.add(Calendar.DATE, 1);
        }


        // Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent on every onCreate,
        // so AlarmManager replaces the earlier alarm rather than stacking a new one each launch.
        Intent alarmIntent = new Intent(this, AlarmReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP uses wall-clock time and wakes the device; INTERVAL_DAY repeats the broadcast
        // roughly every 24 hours after the first trigger.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar1.getTimeInMillis(),AlarmManager.INTERVAL_DAY, pendingIntent);




		// Promo frame hidden below when the promoted package is already installed.
		LinearLayout linearLayout1 = (LinearLayout) findViewById(R.id.myadframe);



		// The buttons start as null, so if a lookup throws, the buttons after it stay null; each
		// later try block then catches the resulting NullPointerException and the rest of onCreate
		// still runs.
		Button button1 = null, button2 = null;
		ImageButton button3 = null;
		try {
			button1 = (Button) findViewById(R.id.button1);
			button2 = (Button) findViewById(R.id.button2);
			button3 = (ImageButton) findViewById(R.id.button3);
		} catch (Exception e) {
			e.printStackTrace();
		}
		boolean installed=isPackageInstalled("com.example.photoeditor");
		if(installed){
			linearLayout1.setVisibility(View.GONE);
		}
		ScaleAnimation anim = null;
		try {
			// Pulses between 95% and 110% scale about the view's centre; 500 ms each way with
			// REVERSE and INFINITE makes a one-second cycle with no end.
			anim = new ScaleAnimation(0.95f, 1.1f, 0.95f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			anim.setDuration(500);
			anim.setFillAfter(true);
			anim.setRepeatMode(Animation.REVERSE);
			anim.setRepeatCount(Animation.INFINITE);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			// Only button2 pulses; button1 and button3 get click handlers only.
			button2.startAnimation(anim);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			button1
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							String appPackageName = "com.example.photoeditor";
							Uri uri = Uri.parse("market://details?id="
									+ appPackageName);
							Intent myAppLinkToMarket = new Intent(
									Intent.ACTION_VIEW, uri);
							// NO_HISTORY keeps the store screen off the back stack, and
							// NEW_DOCUMENT with MULTIPLE_TASK opens it in a task of its own.
							myAppLinkToMarket
									.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
											| Intent.FLAG_ACTIVITY_NEW_DOCUMENT
											| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
							// The market: scheme needs an installed store app; without one,
							// ActivityNotFoundException triggers the plain web link instead.
							try {
								startActivity(myAppLinkToMarket);
							} catch (ActivityNotFoundException e) {
								startActivity(new Intent(
										Intent.ACTION_VIEW,
										Uri.parse("http://play.google.com/store/apps/details?id="
												+ appPackageName)));
							}

						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			// Same store link and fallback as button1.
			button2
					.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							String appPackageName = "com.example.photoeditor";
							Uri uri = Uri.parse("market://details?id="
									+ appPackageName);
							Intent myAppLinkToMarket = new Intent(
									Intent.ACTION_VIEW, uri);
							myAppLinkToMarket
									.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
											| Intent.FLAG_ACTIVITY_NEW_DOCUMENT
											| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
							try {
								startActivity(myAppLinkToMarket);
							} catch (ActivityNotFoundException e) {
								startActivity(new Intent(
										Intent.ACTION_VIEW,
										Uri.parse("http://play.google.com/store/apps/details?id="
												+ appPackageName)));
							}

						}

					});
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// Same store link and fallback as button1.
			button3
					.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							String appPackageName = "com.example.photoeditor";
							Uri uri = Uri.parse("market://details?id="
									+ appPackageName);
							Intent myAppLinkToMarket = new Intent(
									Intent.ACTION_VIEW, uri);
							myAppLinkToMarket
									.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
											| Intent.FLAG_ACTIVITY_NEW_DOCUMENT
											| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
							try {
								startActivity(myAppLinkToMarket);
							} catch (ActivityNotFoundException e) {
								startActivity(new Intent(
										Intent.ACTION_VIEW,
										Uri.parse("http://play.google.com/store/apps/details?id="
												+ appPackageName)));
							}

						}

					});
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Screen size saved again into AppState's static fields, which AdViewHolder and AdAdapter
		// read to size cards and icons.
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		AppState.screenWidth = metrics.widthPixels;
		AppState.screenHeight = metrics.heightPixels;
		// Shows the shared interstitial now if one has already loaded.
		refreshAd();

		if (isNetworkAvailable()) {
			// Fetch the ad list and fill the grid with apps that are not installed yet
			StringRequest jsonArrayRequest = new StringRequest(adUrl,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String jsonResponse) {
							JSONArray videoList = null;
							JSONObject video = null;
							try {
								// A malformed body, or any entry missing a field that getString or
								// getInt reads, throws JSONException; the loop then stops and the
								// grid never gets its adapter, because setup follows the loop
								// inside the same try.
								videoList = new JSONArray(jsonResponse);
								for (int i = 0; i < videoList.length(); i++) {
									video = videoList.getJSONObject(i);

									Log.i("recyclerview",
											"JSON...i = " + i + " jsonobject  = "
													+ video.toString());
									// Skips entries that point to this app's own package and
									// entries for other slots.
									if(!video.getString("url").equals(getPackageName())&&video.getInt("sloatid")==slotId){
										boolean isInstall=isPackageInstalled(video.getString("url"));
										// Installed apps are dropped; the three add calls run
										// together so the lists stay aligned.
										if(!isInstall) {
											adNames.add(video.getString("name"));
											imageUrls.add(imageBaseUrl + video.getString("image"));
											adLinks.add(video.getString("url"));
										}
									}

								}

								GridLayoutManager gridLayoutManager = new GridLayoutManager(HomeScreenAudio.this, columnCount);
								RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyler_grid_ads);
								recyclerView.setHasFixedSize(true);
								recyclerView.setLayoutManager(gridLayoutManager);
								// The adapter gets the imageUrls list itself, so getItemCount
								// reflects the entries kept above.
								AdAdapter adAdapter = new AdAdapter(HomeScreenAudio.this, imageUrls);
								recyclerView.setAdapter(adAdapter);

							} catch (JSONException e) {
								e.printStackTrace();
							}

						}


					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
						}
					});

			// A new request queue is created for each onCreate rather than shared.
			Volley.newRequestQueue(HomeScreenAudio.this).add(jsonArrayRequest);
			try {
				// A single random index i is used for promoNames, promoImageUrls and promoPackages, so all
				// three lists must be the same length and aligned. If the list is empty, nextInt
				// throws. If it is null, a NullPointerException is thrown. Either way the outer
				// catch ends the block, and the outer, appname and adinfo views stay as the layout
				// left them.
				int promoCount = AppState.promoNames.size();
				// This local Random shadows the field of the same name.
				Random random = new Random();
				// Final so the click listener can capture it; nextInt returns 0 to promoCount-1,
				// for example 0 to 2 when there are three promos.
				final int i = random.nextInt(promoCount);
				Log.i("come or not","come or not....."+AppState.promoNames.get(i));
				Log.i("come or not","come or not,,iiii....."+AppState.promoImageUrls.get(i));
				ImageView appIcon = (ImageView) findViewById(R.id.appiconad);
				LinearLayout outer = (LinearLayout) findViewById(R.id.outer);
				outer.setVisibility(View.VISIBLE);
				TextView appName = (TextView) findViewById(R.id.appname);
				appName.setVisibility(View.VISIBLE);
				TextView adinfo = (TextView) findViewById(R.id.adinfo);
				adinfo.setVisibility(View.VISIBLE);
				// Loaded without a callback, so a failed load leaves the icon as the layout
				// defines it.
				Picasso.with(HomeScreenAudio.this).load(AppState.promoImageUrls.get(i)).
						into(appIcon,null);
				appName.setText(AppState.promoNames.get(i));
				appIcon.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The package list is read at click time with the index chosen at
						// creation.
						String myapplink = AppState.promoPackages.get(i);
						Uri uri = Uri.parse("market://details?id="
								+ myapplink);
						Intent myAppLinkToMarket = new Intent(
								Intent.ACTION_VIEW, uri);
						myAppLinkToMarket
								.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
										| Intent.FLAG_ACTIVITY_NEW_DOCUMENT
										| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
						try {
							startActivity(myAppLinkToMarket);
						} catch (ActivityNotFoundException e) {
							startActivity(new Intent(
									Intent.ACTION_VIEW,
									Uri.parse("http://play.google.com/store/apps/details?id="
											+ myapplink)));
						}
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	/**
	 * The null check makes this do nothing until the interstitial is set. show() is called only when
	 * isLoaded() returns true.
	 */
	private static void refreshAd() {
		if (AppState.interstitialAd != null
				&& AppState.interstitialAd.isLoaded()) {
			AppState.interstitialAd.show();
		}
	}

	/**
	 * Any package the manager can resolve counts as installed; NameNotFoundException maps to
	 * false, and the GET_ACTIVITIES flag only changes what info is returned.
	 */
	private boolean isPackageInstalled(String packagename) {
		PackageManager pm = getPackageManager();
		try {
			pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	/**
	 * Integer scaling from a 720-pixel-wide reference, rounded down: 35 at 1080 wide is 37800/720
	 * = 52. It depends on screenWidth, which is 0 until onCreate sets it.
	 */
	private int scaleToScreen(int value) {
		int actualSize = (value * screenWidth) / 720;
		return actualSize;
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode,data);
		try {
			if (requestCode == requestPick && resultCode == RESULT_OK && data != null) {
				selectedUri = data.getData();
			}else if(requestCode == requestCapture && resultCode == RESULT_OK){
				selectedUri=captureUri;
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Opens this app's own store page, with a web fallback when no app handles market: links;
	 * unlike the promo links, it adds no task flags.
	 */
	protected void rateUs() {
		String appPackageName = getPackageName();
		Uri uri = Uri.parse("market://details?id=" + appPackageName);
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		try {
			startActivity(goToMarket);
		} catch (ActivityNotFoundException e) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="
					+ appPackageName)));
		}
	}

	/**
	 * Shares plain text containing a store link built from this app's package name, through a
	 * chooser so the user picks the target app.
	 */
	private void shareApp() {
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		String shareBody = "Make ringtone and Cut any sound file using Ringtone Maker https://play.google.com/store/apps/details?id="
				+ this.getPackageName();
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
		sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
		startActivity(Intent.createChooser(sharingIntent, "Share via"));
	}

	@Override
	protected void onPause() {
		// The null check makes pause, resume and destroy do nothing when no banner view is set.
		if(adView!=null) {
			adView.pause();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		if(adView!=null) {
			adView.resume();
		}
		super.onResume();
		// The flag is cleared before the ad is shown, so one request shows the interstitial on at
		// most one resume.
		if (AppState.interstitialPending == 1) {
			AppState.interstitialPending = 0;
			refreshAd();
		}

	}

	@Override
	protected void onDestroy() {
		if(adView!=null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// Compares view references; a view that matches none of the branches does nothing.
		if (v == shareFrame) {
			shareApp();
		} else if (v == cameraFrame) {
			Intent intent = new Intent(HomeScreenAudio.this, RingdroidSelectActivity.class);
			startActivity(intent);
		} else if (v == rateFrame) {
			// The rate frame opens Mycollection rather than calling rateUs.
			Intent intent = new Intent(HomeScreenAudio.this, Mycollection.class);
			startActivity(intent);
		} else if (v == moreAppsFrame) {
			// Opens the developer's store page, using the name in the developerName string
			// resource.
			startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/developer?id=" + getResources().getString(R.string.developerName))));
		} else if (v == settingFrame) {
			Intent intent = new Intent(HomeScreenAudio.this, Settingaudio.class);
			startActivity(intent);
		}
	}
	/**
	 * Inner class, so it can read the activity's adLinks and call its startActivity.
	 */
	public final class AdViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		ImageView iconView;
		TextView nameView;
		CardView cardView;
		public AdViewHolder(View itemView) {
			super(itemView);
			// The whole grid item is the click target, not just the icon.
			itemView.setOnClickListener(this);
			iconView = (ImageView) itemView.findViewById(R.id.android_gridview_image_ads);
			nameView = (TextView) itemView.findViewById(R.id.appname_gridview_ads);

			cardView = (CardView) itemView.findViewById(R.id.card_view_ads_item);
			FrameLayout.LayoutParams cardViewParams = (FrameLayout.LayoutParams) cardView.getLayoutParams();
			// Card size comes from the shared screen width: at 1080 wide, 1080/3.5 = 308 by
			// 1080/3.35 = 322, truncated.
			cardViewParams.width = (int) (AppState.screenWidth / 3.5);
			cardViewParams.height = (int) (AppState.screenWidth / 3.35);

		}

		@Override
		public void onClick(View v) {
			// getAdapterPosition() indexes adLinks, which is aligned with imageUrls and adNames.
			int position = getAdapterPosition();
			String myapplink = adLinks.get(position);
			Uri uri = Uri.parse("market://details?id=" + myapplink);
			Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
			myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
			try {
				startActivity(myAppLinkToMarket);
			} catch (ActivityNotFoundException e) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + myapplink)));
			}
		}
	}
	/**
	 * Item count comes from the imageUrls list passed in, while names come from adNames by the
	 * same position, so the two must be the same length.
	 */
	public final class AdAdapter extends RecyclerView.Adapter {

		private Context context;
		ArrayList<String> urls = new ArrayList<String>();

		public AdAdapter(Context context, ArrayList<String> imageUrls) {
			this.context = context;
			// Keeps a reference to the caller's list, so later additions to imageUrls change the
			// item count.
			urls = imageUrls;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gridview_item_ads, null);
			AdViewHolder itemRowHolder = new AdViewHolder(view);
			return itemRowHolder;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
			final AdViewHolder itemHolder = (AdViewHolder) holder;

			itemHolder.nameView.setText(adNames.get(position));

			// The icon target is a square one fifth of the screen width: 216 by 216 at 1080 wide.
			int iWidth = AppState.screenWidth / 5;
			int iHeight = AppState.screenWidth / 5;

			Log.i("JSON", "JSON..URL....seting ....position = " + position + "::...url... = " + imageUrls.get(position));
			try {
				// centerCrop fills the square and trims the overflow, onlyScaleDown keeps smaller
				// images from being enlarged, and skipMemoryCache keeps these icons out of
				// Picasso's memory cache.
				Picasso.with(context).load(imageUrls.get(position)).
						resize(iWidth, iHeight).centerCrop().onlyScaleDown().skipMemoryCache()
						.into(itemHolder.iconView, new Callback() {
							@Override
							public void onSuccess() {
							}
							@Override
							public void onError() {
							}
						});
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		public int getItemCount() {
			// Same count as imageUrls, since urls refers to that list.
			Log.i("JSON", "JSON....url lenth = " + urls.size());
			return urls.size();
		}

	}

}
