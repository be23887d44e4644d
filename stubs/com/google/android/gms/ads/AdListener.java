/*
 * Stand-in for Google's ad SDK listener: onAdLoaded(), onAdClosed(), onAdFailedToLoad(code). The
 * ad stand-in never calls it.
 */
package com.google.android.gms.ads;

public class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
