package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Stand-in for ImagePicker's gallery screen (com.lzy.imagepicker, not served). There is no
 * gallery here: it picks the .jpg/.png files the run put in the app's external Pictures
 * directory, by name, up to the select limit, and returns them at once.
 */
public class ImageGridActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<ImageItem> items = new ArrayList<>();
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File[] files = dir == null ? null : dir.listFiles((d, name) -> name.toLowerCase().matches(".*\\.(jpe?g|png)"));
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                if (items.size() >= ImagePicker.getInstance().getSelectLimit()) {
                    break;
                }
                ImageItem item = new ImageItem();
                item.name = file.getName();
                item.path = file.getAbsolutePath();
                item.size = file.length();
                item.mimeType = file.getName().toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg";
                item.addTime = file.lastModified();
                items.add(item);
            }
        }
        setResult(ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        finish();
    }
}
