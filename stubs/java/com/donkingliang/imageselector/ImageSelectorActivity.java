// Stand-in for donkingliang's ImageSelectorActivity (not served here): picks images from the device's MediaStore.
package com.donkingliang.imageselector;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.donkingliang.imageselector.utils.ImageSelector;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** A grid of the device's images; tapping marks up to the allowed count, the button returns them. */
public class ImageSelectorActivity extends Activity {

    private final List<String> images = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private Button confirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A count of 0 or less allows one image here, unlike the library, where it means no limit.
        final int max = Math.max(1, getIntent().getIntExtra("max_select_count", 0));
        loadImages();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        confirm = new Button(this);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putStringArrayListExtra(ImageSelector.SELECT_RESULT, selected);
                // Always false, since this picker offers no camera entry.
                data.putExtra(ImageSelector.IS_CAMERA_IMAGE, false);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        root.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        GridView grid = new GridView(this);
        grid.setNumColumns(4);
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, 0, images) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView iv = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(getContext());
                int size = parent.getWidth() / 4;
                iv.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size > 0 ? size : 200));
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                iv.setImageURI(Uri.fromFile(new File(images.get(position))));
                iv.setAlpha(selected.contains(images.get(position)) ? 0.5f : 1f);
                iv.setBackgroundColor(Color.LTGRAY);
                return iv;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = images.get(position);
                if (selected.contains(path)) {
                    selected.remove(path);
                } else if (selected.size() < max) {
                    selected.add(path);
                }
                adapter.notifyDataSetChanged();
                updateConfirm(max);
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        updateConfirm(max);
    }

    private void updateConfirm(int max) {
        confirm.setText("确定(" + selected.size() + "/" + max + ")");
    }

    private void loadImages() {
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) return;
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).exists()) images.add(path);
            }
        } finally {
            cursor.close();
        }
    }
}
