/*
 * A single lazily created object holding the screen width and height in public fields, which are 0
 * until something sets them.
 */
package dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong.Commonclasses;

/**
 * The screen size that HomeScreenAudio measures.
 */
public final class AppConfig {

    private static AppConfig instance;

    public int width;
    public int height;

    public static AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }
}
