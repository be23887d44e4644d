/*
 * onCreate scans the video folder once, keeps regular files whose names end in one of the video
 * extensions, sorts them and shows their names. The sorted File list stays in a field so that a
 * tapped row index picks the same file, whose absolute path goes to ResultActivity as "uriPath".
 */
package dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong.Commonclasses.AppState;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

/**
 * Lists the videos in the video folder; a tap plays one in ResultActivity.
 */
public class MyWork extends ListActivity {

    private static final String[] VIDEO_EXTENSIONS = {".mp4", ".3gp", ".mkv", ".webm"};

    private final ArrayList<File> videos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> names = new ArrayList<>();
        // listFiles returns null when the folder does not exist or cannot be read, and the list is
        // then empty.
        File[] files = new File(AppState.videoLocation).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && isVideo(file.getName())) {
                    videos.add(file);
                }
            }
        }
        // Sorted by path, which within one folder is name order; names are built after the sort so
        // that the indices match.
        Collections.sort(videos);
        for (File video : videos) {
            names.add(video.getName());
        }
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    private static boolean isVideo(String name) {
        // Case-insensitive, so "Clip.MP4" counts as a video.
        String lower = name.toLowerCase(Locale.US);
        for (String extension : VIDEO_EXTENSIONS) {
            if (lower.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onListItemClick(ListView list, View view, int position, long id) {
        Intent intent = new Intent(this, ResultActivity.class);
        intent.putExtra("uriPath", videos.get(position).getAbsolutePath());
        startActivity(intent);
    }
}
