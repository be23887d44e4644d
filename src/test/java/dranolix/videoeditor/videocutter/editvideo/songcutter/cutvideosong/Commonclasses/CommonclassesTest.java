/*
 * Robolectric tests for shared screens and receivers: AlarmReceiver's daily reminder, which
 * depends on the date Preferencemanager saved; AdScreen's yes and no buttons and their effect on
 * an open Splashscreen; and the About screen's version text.
 */
package dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong.Commonclasses;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong.Splashscreen;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import songcutter.videoeditor.songvideocutter.editvideo.songcutter.cutvideosong.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommonclassesTest {

    @Test
    public void reminderIsPostedOnlyWhenTheAppWasNotOpenedToday() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowNotificationManager notifications =
                shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
        // Dates are compared as days of the month, the value Calendar.DATE gives.
        int today = Calendar.getInstance().get(Calendar.DATE);

        // With today saved, the receiver posts nothing.
        Preferencemanager.setSavedDate(today);
        new AlarmReceiver().onReceive(context, new Intent());
        assertEquals(0, notifications.size());

        // Any other day must trigger the reminder. On the 1st, today - 1 would be 0, so 2 is used
        // instead.
        Preferencemanager.setSavedDate(today == 1 ? 2 : today - 1);
        new AlarmReceiver().onReceive(context, new Intent());
        Notification reminder = notifications.getAllNotifications().get(0);
        // Tapping the reminder opens Splashscreen.
        assertEquals(Splashscreen.class.getName(),
                shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void exitScreenYesFinishesTheSplashAndNoLeavesIt() {
        // Splashscreen is started first so that AdScreen has an open splash to finish.
        Splashscreen splash = Robolectric.setupActivity(Splashscreen.class);

        AdScreen stay = Robolectric.setupActivity(AdScreen.class);
        stay.findViewById(R.id.no).performClick();
        // Idling the main looper lets any work the click queued on the main thread run before
        // finishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // No closes only the exit screen; yes closes it and the splash as well.
        assertTrue(stay.isFinishing());
        assertFalse(splash.isFinishing());

        AdScreen leave = Robolectric.setupActivity(AdScreen.class);
        leave.findViewById(R.id.yes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(leave.isFinishing());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aboutShowsTheVersion() {
        About about = Robolectric.setupActivity(About.class);
        assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.version)).getText().toString());
    }
}
