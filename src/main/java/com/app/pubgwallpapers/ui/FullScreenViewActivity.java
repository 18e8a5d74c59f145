/*
 * Shows one wallpaper in full size. It reads the "array" and "position" extras from the starting
 * intent and loads the chosen bean's full URL with Glide into img_full.
 */
package com.app.pubgwallpapers.ui;

import android.os.Bundle;
import android.widget.ImageView;

import app.model.ImageBean;

import com.app.pubgwallpapers.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Shows the full image of the wallpaper at "position" of "array", as AlbumFragment sends them.
 */
public class FullScreenViewActivity extends BaseActivity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen);
        // The caller must supply "array". "position" defaults to 0 when absent and must be a valid
        // index into the list.
        ArrayList<ImageBean> images = (ArrayList<ImageBean>) getIntent().getSerializableExtra("array");
        ImageBean image = images.get(getIntent().getIntExtra("position", 0));
        // Loads getUrl(), the full image, not the thumbnail. FullScreenViewActivityTest depends on
        // this by clearing every thumbnail URL first.
        Glide.with(this).load(image.getUrl()).into((ImageView) findViewById(R.id.img_full));
    }
}
