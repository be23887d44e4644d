package dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong;

import android.app.ListActivity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong.Commonclasses.AppState;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Lists the files in the audio folder; a tap opens one in the device's player.
 */
public class Mycollection extends ListActivity {

    private final ArrayList<File> songs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> names = new ArrayList<>();
        File[] files = new File(AppState.audioLocation).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    songs.add(file);
                }
            }
        }
        // Sorting the files before the names are built keeps row positions and list indices in
        // step.
        Collections.sort(songs);
        for (File song : songs) {
            names.add(song.getName());
        }
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    protected void onListItemClick(ListView list, View view, int position, long id) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(songs.get(position)), "audio/*");
        startActivity(intent);
    }
}
