/*
 * Stand-in for the support library's activity helper: asking for runtime permissions.
 */
package android.support.v4.app;

import android.app.Activity;

public class ActivityCompat {

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // Always goes to the platform request; the support library's helper answers the request
        // itself below API 23.
        activity.requestPermissions(permissions, requestCode);
    }
}
