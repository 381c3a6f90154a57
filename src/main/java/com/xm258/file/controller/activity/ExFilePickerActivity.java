package com.xm258.file.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.xm258.R;
import com.xm258.foundation.controller.activity.BasicBarActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Picks files from the device's storage: folders open on a tap, files are checked and unchecked,
 * and "确定" hands the checked files back (an ExFilePickerParcelObject under its class name: the
 * folder and the file names) with RESULT_OK. Back leaves a folder, and at the top closes the
 * picker without a result.
 */
public class ExFilePickerActivity extends BasicBarActivity {

    private File root;
    private File current;
    private final List<File> entries = new ArrayList<>();
    private final ArrayList<String> checked = new ArrayList<>();
    private ListView listView;
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ex_file_picker);
        setTitle("选择文件");
        listView = (ListView) findViewById(R.id.lv_files);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                File file = entries.get(position);
                if (file.isDirectory()) {
                    open(file);
                } else if (checked.contains(file.getName())) {
                    checked.remove(file.getName());
                } else {
                    checked.add(file.getName());
                }
                showChecks();
            }
        });
        addRightItemText("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithFiles();
            }
        });
        root = Environment.getExternalStorageDirectory();
        open(root);
    }

    private void open(File folder) {
        current = folder;
        checked.clear();
        entries.clear();
        File[] files = folder.listFiles();
        if (files != null) {
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    if (a.isDirectory() != b.isDirectory()) {
                        return a.isDirectory() ? -1 : 1;
                    }
                    return a.getName().compareToIgnoreCase(b.getName());
                }
            });
            for (File file : files) {
                if (!file.isHidden()) {
                    entries.add(file);
                }
            }
        }
        adapter.clear();
        for (File file : entries) {
            adapter.add(file.isDirectory() ? file.getName() + "/" : file.getName());
        }
        adapter.notifyDataSetChanged();
        showChecks();
    }

    private void showChecks() {
        for (int i = 0; i < entries.size(); i++) {
            listView.setItemChecked(i, !entries.get(i).isDirectory() && checked.contains(entries.get(i).getName()));
        }
    }

    private void finishWithFiles() {
        if (checked.isEmpty()) {
            finish();
            return;
        }
        String basePath = current.getAbsolutePath() + File.separator;
        Intent data = new Intent();
        data.putExtra(ExFilePickerParcelObject.class.getCanonicalName(),
                new ExFilePickerParcelObject(basePath, new ArrayList<>(checked), checked.size()));
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        if (current != null && root != null && !current.equals(root) && current.getParentFile() != null) {
            open(current.getParentFile());
        } else {
            super.onBackPressed();
        }
    }
}
