/*
 * Stand-in for the folder-chooser library's screen (served only as an AAR). It starts at external
 * storage and lists the folders there; a tap opens one, Up goes to the parent, New folder makes
 * the configured folder and opens it, and Select returns result code 1 with the folder's path in
 * the extra "selected_dir". Back returns no folder.
 */
package net.rdrei.android.dirchooser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class DirectoryChooserActivity extends Activity {

    public static final int RESULT_CODE_DIR_SELECTED = 1;

    private DirectoryChooserConfig config;
    private File current;
    private TextView pathText;
    private Button selectButton;
    private ArrayAdapter<String> folders;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = (DirectoryChooserConfig) getIntent().getSerializableExtra("config");
        if (config == null) {
            config = DirectoryChooserConfig.builder().build();
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        pathText = new TextView(this);
        root.addView(pathText);

        LinearLayout buttons = new LinearLayout(this);
        Button upButton = new Button(this);
        upButton.setText("Up");
        upButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (current.getParentFile() != null) {
                    open(current.getParentFile());
                }
            }
        });
        buttons.addView(upButton);
        Button newButton = new Button(this);
        newButton.setText("New folder");
        newButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File folder = new File(current, config.newDirectoryName);
                // Makes the folder at once with the configured name; the library's chooser first
                // asks in a dialog whether to create it.
                if (folder.isDirectory() || folder.mkdir()) {
                    open(folder);
                }
            }
        });
        buttons.addView(newButton);
        selectButton = new Button(this);
        selectButton.setText("Select");
        selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CODE_DIR_SELECTED,
                        new Intent().putExtra("selected_dir", current.getAbsolutePath()));
                finish();
            }
        });
        buttons.addView(selectButton);
        root.addView(buttons);

        ListView list = new ListView(this);
        folders = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(folders);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                open(new File(current, folders.getItem(position)));
            }
        });
        root.addView(list);
        setContentView(root);

        // Always starts at external storage; the library's chooser starts at the config's initial
        // directory when one is set and exists.
        open(Environment.getExternalStorageDirectory());
    }

    private void open(File folder) {
        current = folder;
        pathText.setText(folder.getAbsolutePath());
        selectButton.setEnabled(config.allowReadOnlyDirectory || folder.canWrite());
        ArrayList<String> names = new ArrayList<>();
        File[] children = folder.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    names.add(child.getName());
                }
            }
        }
        Collections.sort(names);
        folders.clear();
        folders.addAll(names);
    }
}
