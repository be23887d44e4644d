/*
 * Stand-in for Google's ad SDK listener: a() loaded, c() closed, onAdFailedToLoad(code). The
 * ad stand-in never calls it.
 */
package com.google.android.gms.ads;

public class AdListener {

    public void a() {
    }

    public void c() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
