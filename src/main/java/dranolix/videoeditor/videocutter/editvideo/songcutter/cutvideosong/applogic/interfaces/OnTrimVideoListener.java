package dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong.applogic.interfaces;

import android.net.Uri;

/**
 * The trimmer's progress and result, on the main thread.
 */
public interface OnTrimVideoListener {

    /** Save was tapped and the trim starts. */
    void showProgress();

    /** The trimmed file was written. */
    void onTrimSuccess(Uri uri);

    /** Called after onTrimSuccess, once the trim is over. */
    void onTrimFinished();

    /** Cancel was tapped. */
    void onTrimCanceled();
}
