/*
 * Stand-in for Google's ad SDK interstitial (ad services are not rebuilt): no ad ever loads, so
 * isLoaded() reports not loaded, showing does nothing and no listener is called.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public void setAdListener(AdListener listener) {
    }

    /** Whether an ad has loaded: never. */
    public boolean isLoaded() {
        return false;
    }

    /** Shows the ad; with nothing loaded there is nothing to show. */
    public void show() {
    }
}
