/*
 * Queries a content URI for its _data column and returns the first row's value as a file path,
 * closing the cursor whether or not a row was found.
 */
package dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong.applogic.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Resolves a content URI to the file behind it.
 */
public final class PathUtils {

    private PathUtils() {
    }

    /** The _data column of the row that the query finds, or null when none is found. */
    public static String queryFilePath(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, selection, selectionArgs, null);
        // A provider may hand back no cursor at all; that is treated the same as finding no row.
        if (cursor == null) {
            return null;
        }
        try {
            // Only the first row is read; getColumnIndexOrThrow throws if the cursor has no _data
            // column.
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow("_data")) : null;
        } finally {
            cursor.close();
        }
    }
}
