/*
 * Static getters and setters over one private preferences file, reached through App's context, so
 * they work only after App.onCreate. Each setter writes with commit, which saves to disk before
 * returning. Each getter falls back to a default when its key has never been written.
 */
package dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong.Commonclasses;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings kept in the app's SharedPreferences, so that they survive a restart.
 */
public final class Preferencemanager {

    private static final String PREFS = "VideoCutterPreferences";
    private static final String VIDEO_LOCATION = "video_location";
    private static final String AUDIO_LOCATION = "audio_location";
    private static final String GUIDE_DISABLED = "guide_disabled";
    private static final String SAVED_DATE = "saved_date";

    private Preferencemanager() {
    }

    private static SharedPreferences prefs() {
        return App.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The video folder; AppState's folder until one is chosen. */
    public static String getDefaultLocation() {
        // The default is read from AppState on each call, so until a folder is saved, any change
        // to AppState.videoLocation shows here.
        return prefs().getString(VIDEO_LOCATION, AppState.videoLocation);
    }

    public static void setVideoLocation(String path) {
        prefs().edit().putString(VIDEO_LOCATION, path).commit();
    }

    /** The audio folder; AppState's folder until one is chosen. */
    public static String getAudioDirectory() {
        return prefs().getString(AUDIO_LOCATION, AppState.audioLocation);
    }

    public static void setAudioLocation(String path) {
        prefs().edit().putString(AUDIO_LOCATION, path).commit();
    }

    /** Whether the trimmer's guide dialog was turned off. */
    public static boolean isGuideDisabled() {
        return prefs().getBoolean(GUIDE_DISABLED, false);
    }

    public static void setGuideDisabled(boolean disabled) {
        prefs().edit().putBoolean(GUIDE_DISABLED, disabled).commit();
    }

    /** The day of the month on which the app was last opened, 0 before the first open. */
    public static int getSavedDate() {
        // Days of the month start at 1, so the default 0 never matches today and AlarmReceiver
        // posts its reminder.
        return prefs().getInt(SAVED_DATE, 0);
    }

    /**
     * Expects the day of the month as Calendar.DATE gives it.
     */
    public static void setSavedDate(int date) {
        prefs().edit().putInt(SAVED_DATE, date).commit();
    }
}
