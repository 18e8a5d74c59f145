/*
 * Feeds a RecyclerView one cell per ImageBean. onCreateViewHolder inflates item_wallpaper and
 * attaches a single click handler per holder. onBindViewHolder asks Glide for that bean's
 * thumbnail URL. A tap reaches the listener set through setOnItemClickListener as an index into
 * the same list. The adapter keeps no state beyond the context, the list and that listener.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.ImageBean;

import com.app.pubgwallpapers.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Square cells showing each wallpaper's thumbnail; a tap reports the index in the list handed in.
 */
public class WallpaperListAdapter extends RecyclerView.Adapter<WallpaperListAdapter.CellHolder> {

    public interface ListItemClickListener {
        void onItemClick(int position);
    }

    final Context context;
    /**
     * The caller's list is held as is, not copied, so the count, the binding and the reported
     * positions all follow that one list.
     */
    final ArrayList<ImageBean> images;
    /**
     * Stays null until setOnItemClickListener is called; until then taps are ignored.
     */
    ListItemClickListener listener;

    public WallpaperListAdapter(Context context, ArrayList<ImageBean> images) {
        this.context = context;
        this.images = images;
    }

    public void setOnItemClickListener(ListItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public CellHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final CellHolder holder = new CellHolder(LayoutInflater.from(context).inflate(R.layout.item_wallpaper, parent, false));
        // The handler is attached once per holder rather than on every bind. It reads the position
        // only at tap time, so a recycled holder reports the item it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // RecyclerView gives NO_POSITION (-1) while the item is being removed or
                    // before the next layout, and that value is passed to the listener unchanged.
                    listener.onItemClick(holder.getBindingAdapterPosition());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(CellHolder holder, int position) {
        // Binding the same ImageView again makes Glide drop the earlier request for it, so a
        // recycled cell never ends up showing an old thumbnail.
        Glide.with(context).load(images.get(position).getThumbUrl()).into(holder.thumb);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    static class CellHolder extends RecyclerView.ViewHolder {
        final ImageView thumb;

        CellHolder(View itemView) {
            super(itemView);
            // The layout must contain img_thumb; otherwise thumb is null and the first bind fails.
            thumb = itemView.findViewById(R.id.img_thumb);
        }
    }
}
