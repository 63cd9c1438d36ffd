/*
 * Holds a private copy of the given items and binds each to a poster tile, loading its thumbnail
 * with Glide. A null entry at the end, tracked by loadingAdded, is the loading row. addAll,
 * addLoadingFooter and removeLoadingFooter edit the list and send the matching range
 * notifications. Online posters report taps to the TemplateClickListener and saved designs to the
 * OnItemClickListener; with the matching listener unset, a tap does nothing.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import free.flyermaker.postermaker.withnameandimage.Model_FPM.LogoThumbFull_fpm;
import free.flyermaker.postermaker.withnameandimage.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Poster tiles in a grid: the online posters of one category (LogoThumbFull_fpm items, paged, with
 * a loading row at the end while more pages remain), or the user's saved designs (TemplateData
 * items). View type 0 is a poster, 1 the loading row.
 */
public class TemplateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final Context context;
    /**
     * Object lets online posters and saved designs share one list; a null entry is the loading row
     * and binds nothing.
     */
    private final ArrayList<Object> items;
    private final String type;
    private boolean loadingAdded;
    private TemplateClickListener templateClickListener;
    private OnItemClickListener itemClickListener;

    /**
     * @param type the category id for online posters, the template type ("MY_TEMP") for saved designs
     */
    public TemplateAdapter(Context context, ArrayList<?> items, String type) {
        this.context = context;
        // Copied, so later changes to the caller's list do not show here; only addAll and the
        // footer methods change this list.
        this.items = new ArrayList<>(items);
        this.type = type;
    }

    public void setTemplateClickListener(TemplateClickListener listener) {
        this.templateClickListener = listener;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Appends after whatever is last. With the loading row shown, call removeLoadingFooter first,
     * since only the final position is treated as the loading row.
     */
    public void addAll(List<LogoThumbFull_fpm> posters) {
        int start = items.size();
        items.addAll(posters);
        notifyItemRangeInserted(start, posters.size());
    }

    /** Adds the loading row after the last poster. */
    public void addLoadingFooter() {
        loadingAdded = true;
        items.add(null);
        notifyItemInserted(items.size() - 1);
    }

    /** Removes the loading row, if shown. */
    public void removeLoadingFooter() {
        if (loadingAdded) {
            loadingAdded = false;
            // With 20 posters and the loading row the size is 21, so index 20, the null, is
            // removed and reported.
            int last = items.size() - 1;
            items.remove(last);
            notifyItemRemoved(last);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position while loadingAdded is true is type 1; every other position is a
        // poster.
        return loadingAdded && position == items.size() - 1 ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 1) {
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.lay_item_template_loading, parent, false)) {
            };
        }
        return new PosterHolder(inflater.inflate(R.layout.lay_item_template, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof PosterHolder)) {
            return;
        }
        ImageView image = ((PosterHolder) holder).image;
        Object item = items.get(position);
        if (item instanceof LogoThumbFull_fpm) {
            LogoThumbFull_fpm poster = (LogoThumbFull_fpm) item;
            Glide.with(context).load(poster.getPost_thumb()).into(image);
            holder.itemView.setOnClickListener(v -> {
                if (templateClickListener != null) {
                    // getAdapterPosition is read at tap time, so earlier inserts do not leave a
                    // stale position. type must hold a numeric category id here, or
                    // Integer.parseInt throws NumberFormatException.
                    templateClickListener.onTemplateClick(holder.getAdapterPosition(), poster.getPost_id(),
                            Integer.parseInt(type), poster.getPost_thumb());
                }
            });
        } else if (item instanceof TemplateData) {
            Glide.with(context).load(((TemplateData) item).getThumbnailPath()).into(image);
            holder.itemView.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(holder.getAdapterPosition());
                }
            });
        }
    }

    static class PosterHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        PosterHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.ivTemplate_id);
        }
    }
}
