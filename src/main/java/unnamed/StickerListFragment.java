/*
 * Shows the categories passed to newInstance as a vertical list, each row holding the category
 * name and a horizontal strip of its sticker thumbnails. newInstance stores the list in the
 * fragment's arguments, and onCreateView reads it back and builds one adapter whose rows each get
 * a ThumbnailAdapter. Both kinds of tap are handed to the host activity. That activity must be a
 * StickerImageActivity_fpm, or the cast throws ClassCastException.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import free.flyermaker.postermaker.withnameandimage.Activity_FPM.Sticker_Activity_FPM.StickerImageActivity_fpm;
import free.flyermaker.postermaker.withnameandimage.Model_FPM.Advertise_fpm;
import free.flyermaker.postermaker.withnameandimage.Model_FPM.StickerCategoryList_fpm;
import free.flyermaker.postermaker.withnameandimage.R;

import java.util.ArrayList;

/**
 * The sticker categories, one row each: the name opens the category on the sticker screen, a
 * thumbnail picks that sticker.
 */
public class StickerListFragment extends Fragment {
    private static final String ARG_LIST = "list";

    /**
     * The only way the list reaches the fragment: onCreateView reads it with requireArguments,
     * which throws IllegalStateException when no arguments were set.
     */
    public static StickerListFragment newInstance(ArrayList<Advertise_fpm.ThumbnailSticker> categories) {
        StickerListFragment fragment = new StickerListFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_LIST, categories);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lay_fragment_grid_bgsticker, container, false);
        // The header of the inflated layout is hidden on this screen.
        view.findViewById(R.id.grid_header_bgsticker).setVisibility(View.GONE);
        // A bundle without the key gives null here, and getItemCount then throws on
        // categories.size().
        ArrayList<Advertise_fpm.ThumbnailSticker> categories = requireArguments().getParcelableArrayList(ARG_LIST);
        RecyclerView list = view.findViewById(R.id.grid_list_bgsticker);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // The inner list's horizontal layout manager is set once per row view; binding
                // only swaps its adapter, so a recycled row keeps the layout manager.
                View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.lay_item_category_bgsticker, parent, false);
                ((RecyclerView) row.findViewById(R.id.item_list_bgsticker)).setLayoutManager(
                        new LinearLayoutManager(parent.getContext(), LinearLayoutManager.HORIZONTAL, false));
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                Advertise_fpm.ThumbnailSticker category = categories.get(position);
                ArrayList<StickerCategoryList_fpm> stickers = category.getCategoryList();
                // thumbs is built in the same order as stickers, so the index the ThumbnailAdapter
                // reports picks the matching entry of stickers.
                ArrayList<String> thumbs = new ArrayList<>();
                for (StickerCategoryList_fpm sticker : stickers) {
                    thumbs.add(sticker.getBgThumb());
                }
                TextView title = holder.itemView.findViewById(R.id.item_title_bgsticker);
                title.setText(category.getCategoryName());
                // An empty category passes an empty string as its cover thumbnail instead of
                // reading index 0, which would throw.
                title.setOnClickListener(v -> ((StickerImageActivity_fpm) requireActivity()).showCategoryFragment(stickers,
                        thumbs.isEmpty() ? "" : thumbs.get(0), category.getCategoryName()));
                ((RecyclerView) holder.itemView.findViewById(R.id.item_list_bgsticker)).setAdapter(new ThumbnailAdapter(thumbs,
                        i -> StickerCategoryFragment.chooseSticker((StickerImageActivity_fpm) requireActivity(), stickers.get(i))));
            }

            @Override
            public int getItemCount() {
                return categories.size();
            }
        });
        return view;
    }
}
