/*
 * Receives its background list through fragment arguments, so the list is restored if the fragment
 * is recreated. Each time the view is created, it turns the list into thumbnail URLs and shows
 * them three per row. The tap callback maps a thumbnail's position back to the same list entry for
 * the full image and id, and requires the host activity to implement BackgroundSelectionListener.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import free.flyermaker.postermaker.withnameandimage.Model_FPM.CategoryList_fpm;
import free.flyermaker.postermaker.withnameandimage.R;

import java.util.ArrayList;

/** One background category's backgrounds in a grid; a tap hands the background to the host's BackgroundSelectionListener. */
public class BackgroundCategoryFragment extends Fragment {
    private static final String ARG_LIST = "list";

    /**
     * Use this factory rather than the bare constructor, so the list is in the arguments; storing
     * it in a Bundle requires CategoryList_fpm to be Parcelable.
     */
    public static BackgroundCategoryFragment newInstance(ArrayList<CategoryList_fpm> list) {
        BackgroundCategoryFragment fragment = new BackgroundCategoryFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_LIST, list);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lay_fragment_grid_bgsticker, container, false);
        // requireArguments throws when the fragment was created without newInstance.
        ArrayList<CategoryList_fpm> list = requireArguments().getParcelableArrayList(ARG_LIST);
        ArrayList<String> thumbs = new ArrayList<>();
        for (CategoryList_fpm bg : list) {
            thumbs.add(bg.getBgThumb());
        }
        RecyclerView grid = view.findViewById(R.id.grid_list_bgsticker);
        // A grid of three columns.
        grid.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // As in the category strip, the first argument is always 0 and i is the grid position.
        grid.setAdapter(new ThumbnailAdapter(thumbs, i -> ((BackgroundSelectionListener) requireActivity())
                .onBackgroundSelected(0, i, list.get(i).getBgImage(), list.get(i).getId())));
        return view;
    }
}
