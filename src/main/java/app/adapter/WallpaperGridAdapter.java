/*
 * Extends the list adapter and only adds the native ads manager it is given. Binding, item count
 * and click handling all come from WallpaperListAdapter, so its cells are the same square
 * thumbnails.
 */
package app.adapter;

import android.content.Context;

import app.model.ImageBean;

import com.facebook.ads.NativeAdsManager;

import java.util.ArrayList;

/**
 * The list adapter's cells, for the grid that is given the native ads manager. No ad can be
 * served here, so it shows no ad cells.
 */
public class WallpaperGridAdapter extends WallpaperListAdapter {

    /**
     * Declares nothing of its own, so any ListItemClickListener implementation fits here too.
     */
    public interface GridItemClickListener extends ListItemClickListener {
    }

    final NativeAdsManager adsManager;

    public WallpaperGridAdapter(Context context, ArrayList<ImageBean> images, NativeAdsManager adsManager) {
        super(context, images);
        this.adsManager = adsManager;
    }
}
