/*
 * Stand-in for Google's ad SDK banner: a blank view.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public final class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Pause, resume and destroy do nothing here; the SDK's banner pauses, resumes and releases its
     * ad work through them.
     */
    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
