/*
 * Renders a mixed list of Snap_fpm entries and a shared LOADING marker, choosing each row's type
 * in getItemViewType. The items list is changed in place by addItems, addLoadingItem and
 * removeLoadingItem, each followed by the matching insert or remove notification. Category rows
 * build a horizontal thumbnail strip. A tap on the title calls into BGImageActivity_fpm and a tap
 * on a thumbnail calls into the context as a BackgroundSelectionListener, so the context must be
 * both.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import free.flyermaker.postermaker.withnameandimage.Activity_FPM.Background_Activity_FPM.BGImageActivity_fpm;
import free.flyermaker.postermaker.withnameandimage.Model_FPM.CategoryList_fpm;
import free.flyermaker.postermaker.withnameandimage.Model_FPM.Snap_fpm;
import free.flyermaker.postermaker.withnameandimage.R;

import java.util.ArrayList;

/**
 * The background screen's category list: a Snap_fpm with a name is a category row (its name, which
 * opens the category, and its thumbnails, which pick a background); a Snap_fpm without one is a
 * blank spacer row; the loading row shows while the next page is on its way.
 */
public class BackgroundAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_CATEGORY = 0;
    private static final int TYPE_BLANK = 1;
    private static final int TYPE_LOADING = 2;
    /**
     * A single sentinel object marks loading rows; it is recognised by reference, never by
     * content.
     */
    private static final Object LOADING = new Object();

    private final Context context;
    private final ArrayList<Object> items;

    /**
     * items is kept by reference, so the caller's list and this adapter share every change.
     */
    public BackgroundAdapter(Context context, ArrayList<Object> items, int gravity) {
        this.context = context;
        this.items = items;
    }

    /**
     * Notifies only the appended range starting at the old size; for example, 10 items plus a page
     * of 5 reports positions 10 to 14.
     */
    public void addItems(ArrayList<Object> page) {
        int start = items.size();
        items.addAll(page);
        notifyItemRangeInserted(start, page.size());
    }

    /**
     * The marker always goes at the end, so after adding it sits at position size - 1.
     */
    public void addLoadingItem() {
        items.add(LOADING);
        notifyItemInserted(items.size() - 1);
    }

    public void removeLoadingItem() {
        // lastIndexOf matches the sentinel by identity, since a plain Object's equals compares
        // references; with no loading row present, nothing changes.
        int index = items.lastIndexOf(LOADING);
        if (index >= 0) {
            items.remove(index);
            notifyItemRemoved(index);
        }
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        if (item == LOADING) {
            return TYPE_LOADING;
        }
        // Every item other than the sentinel must be a Snap_fpm, or this cast fails.
        return ((Snap_fpm) item).getText() == null ? TYPE_BLANK : TYPE_CATEGORY;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_CATEGORY) {
            return new CategoryHolder(inflater.inflate(R.layout.lay_item_category_bgsticker, parent, false));
        }
        // Spacer rows are a bare empty View with no layout inflated.
        View view = viewType == TYPE_LOADING
                ? inflater.inflate(R.layout.lay_item_loading_bgsticker, parent, false)
                : new View(parent.getContext());
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the loading
        // and spacer views.
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only category rows bind data; spacer and loading rows have nothing to fill.
        if (!(holder instanceof CategoryHolder)) {
            return;
        }
        Snap_fpm snap = (Snap_fpm) items.get(position);
        CategoryHolder row = (CategoryHolder) holder;
        // The category's index in the catalogue: spacer and loading rows are not counted.
        int index = categoryIndex(position);
        row.title.setText(snap.getText());
        // The index and name are captured when the row is bound and are recomputed each time it is
        // rebound.
        row.title.setOnClickListener(v -> ((BGImageActivity_fpm) context).onCategorySelected(index, snap.getText()));
        ArrayList<CategoryList_fpm> list = snap.getBackgroundImages();
        ArrayList<String> thumbs = new ArrayList<>();
        for (CategoryList_fpm bg : list) {
            thumbs.add(bg.getBgThumb());
        }
        // Thumbnail position i indexes the same list the thumbnails came from, so thumbnail i
        // always matches list.get(i)'s full image and id; the first argument passed is always 0.
        row.list.setAdapter(new ThumbnailAdapter(thumbs, i -> ((BackgroundSelectionListener) context)
                .onBackgroundSelected(0, i, list.get(i).getBgImage(), list.get(i).getId())));
    }

    /**
     * Counts the category rows above the position; for example, items [category, blank, category,
     * loading, category] give position 4 the index 2. The scan runs once per bind and grows with
     * the position.
     */
    private int categoryIndex(int position) {
        int index = 0;
        for (int i = 0; i < position; i++) {
            if (getItemViewType(i) == TYPE_CATEGORY) {
                index++;
            }
        }
        return index;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class CategoryHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final RecyclerView list;

        CategoryHolder(View view) {
            super(view);
            title = view.findViewById(R.id.item_title_bgsticker);
            list = view.findViewById(R.id.item_list_bgsticker);
            // The horizontal layout manager is set once, when the holder is created, so a rebind
            // only swaps the adapter.
            list.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false));
        }
    }
}
