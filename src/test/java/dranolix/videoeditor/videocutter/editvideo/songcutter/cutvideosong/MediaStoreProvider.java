/*
 * A ContentProvider for Robolectric that answers every query with the static columns and rows,
 * whatever URI, projection, selection or sort order is asked for. Insert, update, delete and
 * getType do nothing. Tests set rows before starting the activity that queries it.
 */
package dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

/** Android's media store as a device has it, for Robolectric: it answers every query with the given rows. */
public class MediaStoreProvider extends ContentProvider {

    /**
     * Each row's values must follow this order: id, title, artist, file path.
     */
    static String[] columns = {"_id", "title", "artist", "_data"};
    /**
     * Static, so it keeps its value between tests until a test sets it.
     */
    static Object[][] rows = {};

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(columns);
        for (Object[] row : rows) {
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
