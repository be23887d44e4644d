package dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong.applogic.interfaces;

/**
 * The trimmer's failures, on the main thread.
 */
public interface OnK4LVideoListener {

    /** The video could not be trimmed. */
    void showError(String message);
}
