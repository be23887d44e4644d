/*
 * Keeps process-wide values in static fields that Setting and Settingaudio read and write: the
 * chosen video and audio folders, the screen size they measure, lists of promo and top-ad entries,
 * and one interstitial ad. loadInterstitial builds and requests that ad. Its listener calls
 * loadInterstitial again with the inter_ad resource whenever the ad closes or fails to load, so
 * another request starts after each show or failure.
 */
package dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong.Commonclasses;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import songcutter.videoeditor.songvideocutter.editvideo.songcutter.cutvideosong.R;

/**
 * Process-wide state kept in static fields: the catalog's promo and top-ad lists, chosen folders,
 * screen size and the interstitial.
 */
public final class AppState {

 public static ArrayList<String> promoImageUrls = new ArrayList<String>();
 public static ArrayList<String> promoNames = new ArrayList<String>();
 public static ArrayList<String> promoPackages = new ArrayList<String>();

 /**
  * Both stay 0 until a settings screen measures the display in its onCreate.
  */
 public static int screenWidth=0, screenHeight=0;
 /**
  * Default folders, replaced when the directory chooser returns a pick.
  */
 public static String videoLocation = "/storage/emulated/0/";
 public static String audioLocation = "/sdcard/media/audio";

 public static ArrayList<String> topAdImageUrls = new ArrayList<String>();
 public static ArrayList<String> topAdNames = new ArrayList<String>();
 public static ArrayList<String> topAdPackages = new ArrayList<String>();
 public static int interstitialPending =0;
 public static int pendingCount = 0;


 public static InterstitialAd interstitialAd;
 public static AppState instance;


 /**
  * Creates the instance on the first call; every field is static, so the object itself carries no
  * data.
  */
 public static AppState getInstance() {
  if(instance == null) {
   instance = new AppState();
  }
  // Return the instance
  return instance;
 }

 public static void loadInterstitial(String adUnitID, final Context context) {

  interstitialAd = new InterstitialAd(context);
  interstitialAd.setAdUnitId(adUnitID);

  AdRequest adRequest = new AdRequest.Builder().build();
  interstitialAd.loadAd(adRequest);

  interstitialAd.setAdListener(new AdListener() {
   @Override
   public void onAdLoaded() {
    super.onAdLoaded();
   }

   @Override
   public void onAdClosed() {
    super.onAdClosed();
    // The next ad uses the inter_ad resource id, not the adUnitID passed to the first call.
    loadInterstitial(context.getResources().getString(R.string.inter_ad), context);
   }
   @Override
   public void onAdFailedToLoad(int errorCode) {
    super.onAdFailedToLoad(errorCode);
    // A failed load retries at once, with no delay or count between attempts.
    loadInterstitial(context.getResources().getString(R.string.inter_ad), context);
   }
  });
 }

}
