/*
 * Stand-in for the shrunk support library's compat alert dialog. The builder c.a keeps the
 * title, message and buttons in its field a, and a() makes the dialog from them.
 */
package android.support.v7.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class c extends AlertDialog {

    protected c(Context context) {
        super(context);
    }

    public static class a {

        public final AlertParams a = new AlertParams();
        private final Context context;

        public a(Context context) {
            this.context = context;
        }

        /** Sets the title. */
        public a a(CharSequence title) {
            a.title = title;
            return this;
        }

        /** Makes the dialog. */
        public c a() {
            c dialog = new c(context);
            dialog.setTitle(a.title);
            dialog.setMessage(a.h);
            if (a.i != null) {
                dialog.setButton(BUTTON_POSITIVE, a.i, a.j);
            }
            if (a.k != null) {
                dialog.setButton(BUTTON_NEGATIVE, a.k, a.l);
            }
            return dialog;
        }
    }

    /** h: message; i, j: positive text and listener; k, l: negative text and listener. */
    public static class AlertParams {
        CharSequence title;
        public CharSequence h;
        public CharSequence i;
        public DialogInterface.OnClickListener j;
        public CharSequence k;
        public DialogInterface.OnClickListener l;
    }
}
