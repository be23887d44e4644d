/*
 * Stand-in for the shrunk support library's compat activity: a plain Activity.
 */
package android.support.v7.a;

import android.app.Activity;

public class d extends Activity {
}
