/*
 * Compares the day saved in Preferencemanager with today's day of the month. On a match it does
 * nothing; otherwise it builds a notification whose tap opens Splashscreen, and posts it.
 */
package dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong.Commonclasses;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong.Splashscreen;

import java.util.Calendar;

import songcutter.videoeditor.songvideocutter.editvideo.songcutter.cutvideosong.R;

/**
 * Receives the daily 21:00 alarm that Splashscreen and HomeScreenAudio set. When the app was not
 * opened today it posts a reminder that opens Splashscreen.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The screens save the day of the month on each open.
        if (Preferencemanager.getSavedDate() == Calendar.getInstance().get(Calendar.DATE)) {
            return;
        }
        Intent open = new Intent(context, Splashscreen.class);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent each time instead of
        // making a new one.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.reminder_text))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The id is 0 every time, so a new reminder replaces an unread one rather than stacking.
        manager.notify(0, notification);
    }
}
