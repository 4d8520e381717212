// Stand-in for esafirm's image picker com.esafirm.imagepicker.features.ImagePickerActivity (an AAR):
// a plain picker. It lists the image files in the shared Pictures and DCIM folders; in single mode a
// tap returns that image, in multiple mode the done button returns the checked ones (up to the
// limit). The pick comes back as the activity result: RESULT_OK with the list under
// "selectedImages"; Back cancels.
package com.esafirm.imagepicker.features;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.esafirm.imagepicker.model.Image;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public class ImagePickerActivity extends Activity {
    private final ArrayList<Image> images = new ArrayList<>();
    private ImagePickerConfig config;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = getIntent().getParcelableExtra(ImagePickerConfig.class.getSimpleName());
        if (config == null) config = new ImagePickerConfig();
        if (config.getImageTitle() != null) setTitle(config.getImageTitle());
        // Images are found by walking the two public folders, not through MediaStore as the
        // library does.
        for (String dir : new String[]{Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_DCIM}) {
            collect(Environment.getExternalStoragePublicDirectory(dir));
        }
        ArrayList<String> names = new ArrayList<>();
        for (Image image : images) names.add(image.getName());

        boolean single = config.getMode() == IpCons.MODE_SINGLE;
        listView = new ListView(this);
        listView.setChoiceMode(single ? ListView.CHOICE_MODE_NONE : ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(this, single ? android.R.layout.simple_list_item_1
                : android.R.layout.simple_list_item_multiple_choice, names));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        if (single) {
            listView.setOnItemClickListener((parent, view, position, id) -> finishPickingImages(images.get(position)));
        } else {
            Button done = new Button(this);
            done.setText(config.getDoneButtonText() != null ? config.getDoneButtonText() : "Done");
            done.setOnClickListener(v -> {
                ArrayList<Image> picked = new ArrayList<>();
                SparseBooleanArray checked = listView.getCheckedItemPositions();
                for (int i = 0; i < images.size(); i++) {
                    // Checked items past the limit are dropped in list order, whereas the library
                    // stops the user from checking more than the limit.
                    if (checked.get(i) && (config.getLimit() <= 0 || picked.size() < config.getLimit())) {
                        picked.add(images.get(i));
                    }
                }
                finishPickingImages(picked.toArray(new Image[0]));
            });
            root.addView(done);
        }
        setContentView(root);
    }

    private void collect(File dir) {
        File[] files = dir != null ? dir.listFiles() : null;
        if (files == null) return;
        for (File file : files) {
            String name = file.getName().toLowerCase(Locale.ROOT);
            if (file.isDirectory()) {
                collect(file);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                    || name.endsWith(".webp") || name.endsWith(".bmp") || name.endsWith(".gif")) {
                // Ids count up from 1 in listing order, not the MediaStore ids the library's
                // images carry.
                images.add(new Image(images.size() + 1, file.getName(), file.getAbsolutePath()));
            }
        }
    }

    private void finishPickingImages(Image... picked) {
        ArrayList<Image> list = new ArrayList<>();
        for (Image image : picked) list.add(image);
        Intent data = new Intent();
        data.putParcelableArrayListExtra("selectedImages", list);
        setResult(RESULT_OK, data);
        finish();
    }
}
