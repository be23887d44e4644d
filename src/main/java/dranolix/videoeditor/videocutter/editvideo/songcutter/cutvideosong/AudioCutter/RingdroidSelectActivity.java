/*
 * Queries the external audio table once in onCreate, sorted by title, and shows it through a
 * cursor adapter. The same cursor serves the click handler and is closed in onDestroy. A tap moves
 * the cursor to the tapped row and passes that row's file path to RingdroidEditActivity.
 */
package dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong.AudioCutter;

import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

/**
 * Lists the songs in Android's media store, title and artist; a tap opens the cutter on that
 * song's file.
 */
public class RingdroidSelectActivity extends ListActivity {

    /**
     * _ID is included because a CursorAdapter needs an "_id" column; DATA holds the file path that
     * is passed on.
     */
    private static final String[] COLUMNS = {
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.DATA};

    private Cursor songs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        songs = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, COLUMNS,
                null, null, MediaStore.Audio.Media.TITLE);
        setListAdapter(new SimpleCursorAdapter(this, android.R.layout.simple_list_item_2, songs,
                new String[]{MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST},
                new int[]{android.R.id.text1, android.R.id.text2}, 0));
    }

    @Override
    protected void onListItemClick(ListView list, View view, int position, long id) {
        // The list row position equals the cursor row because the adapter shows this same cursor,
        // unsorted and unfiltered.
        songs.moveToPosition(position);
        Intent intent = new Intent(this, RingdroidEditActivity.class);
        intent.putExtra(RingdroidEditActivity.EXTRA_PATH,
                songs.getString(songs.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)));
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // The query may return null, so the cursor is closed only when there is one.
        if (songs != null) {
            songs.close();
        }
        super.onDestroy();
    }
}
