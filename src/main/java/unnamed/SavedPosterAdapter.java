/*
 * Binds a list of saved image paths to grid cells: the constructor turns the files into absolute
 * paths and halves itemWidth for the column width. Each bind reads only the image's size to set
 * the cell height, loads the image with Glide and wires both buttons to notifyClick, which passes
 * the whole list, the position and a source to the listener.
 */
package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import free.flyermaker.postermaker.withnameandimage.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid of the saved posters of "My Creation". Each cell shows one image file in two columns of
 * itemWidth, at the image's own aspect ratio. Tapping the image reports its path as the source;
 * the delete button reports an empty source.
 */
public class SavedPosterAdapter extends RecyclerView.Adapter<SavedPosterAdapter.PosterHolder> {

    public interface OnItemClickListener {
        void onItemClick(ArrayList<String> images, Integer position, String source, Context context);
    }

    private final Context context;
    private final ArrayList<String> images = new ArrayList<>();
    /**
     * Cell width in pixels, itemWidth / 2; an itemWidth of 1080 gives 540.
     */
    private final int columnWidth;
    private OnItemClickListener listener;

    public SavedPosterAdapter(Context context, File[] files, int itemWidth) {
        this.context = context;
        for (File file : files) {
            images.add(file.getAbsolutePath());
        }
        this.columnWidth = itemWidth / 2;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public PosterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PosterHolder(LayoutInflater.from(context).inflate(R.layout.lay_item_saved_poster, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PosterHolder holder, int position) {
        String path = images.get(position);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Only the bounds are decoded, so no pixels are loaded just to size the cell.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        ViewGroup.LayoutParams params = holder.poster.getLayoutParams();
        // Keeps the image's aspect ratio at the column width: a 1080 by 1920 image in a 540 column
        // gives 540 * 1920 / 1080 = 960; when the file can't be decoded, outWidth is not positive
        // and the cell is made square.
        params.height = bounds.outWidth > 0 ? columnWidth * bounds.outHeight / bounds.outWidth : columnWidth;
        holder.poster.setLayoutParams(params);
        Glide.with(context).load(new File(path)).into(holder.poster);
        // The position is read when the tap happens, not at bind time, because items can move
        // after binding; the empty source marks the delete button.
        holder.poster.setOnClickListener(v -> notifyClick(holder.getAdapterPosition(), path));
        holder.delete.setOnClickListener(v -> notifyClick(holder.getAdapterPosition(), ""));
    }

    private void notifyClick(int position, String source) {
        // NO_POSITION means the holder no longer stands for an item, so the tap is dropped.
        if (listener != null && position != RecyclerView.NO_POSITION) {
            listener.onItemClick(images, position, source, context);
        }
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    static class PosterHolder extends RecyclerView.ViewHolder {
        final ImageView poster;
        final TextView delete;

        PosterHolder(View itemView) {
            super(itemView);
            poster = itemView.findViewById(R.id.ivSavedPoster_id);
            delete = itemView.findViewById(R.id.btnDeletePoster_id);
        }
    }
}
