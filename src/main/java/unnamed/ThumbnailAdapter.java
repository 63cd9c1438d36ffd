/*
 * Feeds a RecyclerView with thumbnails from a list of catalogue paths and reports each tap to the
 * listener given at construction. On binding, a row's path goes through toUrl and Glide loads the
 * result into the row's image. The adapter keeps the caller's list itself, so getItemCount and
 * binding read its contents at the time RecyclerView asks.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import free.flyermaker.postermaker.withnameandimage.Model_FPM.My_Pref;
import free.flyermaker.postermaker.withnameandimage.R;

import java.util.List;

/** Thumbnails of the background and sticker screens; a tap reports the item's position. */
public class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final List<String> paths;
    private final OnItemClickListener listener;

    public ThumbnailAdapter(List<String> paths, OnItemClickListener listener) {
        this.paths = paths;
        this.listener = listener;
    }

    /** Catalogue paths are relative to the server's data URL. */
    public static String toUrl(String path) {
        // A path that already starts with "http" (so "https" too) is left as it is. Any other path
        // gets the data URL put in front with nothing added between them, so "upload/bg/bg1.png"
        // becomes the data URL followed directly by that text.
        return path.startsWith("http") ? path : My_Pref.getDataurl() + path;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.lay_item_thumb_bgsticker, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Glide.with(holder.image).load(toUrl(paths.get(position))).into(holder.image);
        // The position is read when the tap happens, not when the row is bound, so a row that has
        // moved reports where it is now. If the item was removed and the layout has not run yet,
        // the value is RecyclerView.NO_POSITION (-1).
        holder.image.setOnClickListener(v -> listener.onItemClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;

        Holder(View view) {
            super(view);
            // Each row's layout must contain this id, or the holder keeps no image for binding to
            // load into.
            image = view.findViewById(R.id.item_thumb_bgsticker);
        }
    }
}
