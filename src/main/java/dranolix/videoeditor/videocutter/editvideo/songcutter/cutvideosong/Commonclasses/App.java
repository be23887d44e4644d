/*
 * Stores itself in a static field in onCreate so that package code can reach the application
 * context; getContext returns null before that.
 */
package dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong.Commonclasses;

import android.app.Application;
import android.content.Context;

/**
 * The application, named in the manifest. It keeps the application context for the static
 * Preferencemanager.
 */
public class App extends Application {

    private static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    static Context getContext() {
        return instance;
    }
}
