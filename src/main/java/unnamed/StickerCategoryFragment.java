/*
 * Shows one sticker category as a three-column grid of thumbnails under the category's icon and
 * name, all passed in through the arguments that newInstance sets. A tap runs chooseSticker, which
 * reuses the sticker's file in the "Sticker" folder when it is already there and otherwise
 * downloads it there with FileDownloader. Either way, the file's path goes to onStickerChosen of
 * the hosting StickerImageActivity_fpm.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import free.flyermaker.postermaker.withnameandimage.Activity_FPM.Sticker_Activity_FPM.StickerImageActivity_fpm;
import free.flyermaker.postermaker.withnameandimage.Model_FPM.StickerCategoryList_fpm;
import free.flyermaker.postermaker.withnameandimage.R;

import java.io.File;
import java.util.ArrayList;

/** One sticker category in a grid under its icon and name; a tap fetches the sticker and hands its file to the sticker screen. */
public class StickerCategoryFragment extends Fragment {
    private static final String ARG_LIST = "list";

    public static StickerCategoryFragment newInstance(ArrayList<StickerCategoryList_fpm> list, String iconAsset, String iconText) {
        StickerCategoryFragment fragment = new StickerCategoryFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_LIST, list);
        args.putString("icon_asset", iconAsset);
        args.putString("icon_text", iconText);
        fragment.setArguments(args);
        return fragment;
    }

    /** The sticker's image is kept in the "Sticker" folder under its file name; a kept one is not fetched again. */
    public static void chooseSticker(StickerImageActivity_fpm activity, StickerCategoryList_fpm sticker) {
        File dir = FontDirectory.getDirectory(activity, "Sticker");
        String url = ThumbnailAdapter.toUrl(sticker.getBgImage());
        // The local name is the last segment of the sticker's URL, so a URL ending in
        // /cats/cat1.png is kept as cat1.png and found again on the next tap.
        File file = new File(dir, Uri.parse(url).getLastPathSegment());
        // An existing file is taken as complete, which is why onError deletes the file of a failed
        // download.
        if (file.exists()) {
            activity.onStickerChosen(file.getPath(), "");
            return;
        }
        // The result comes back through the listener: on completion the path goes to the activity,
        // and on error the file is removed and a toast is shown.
        FileDownloader.download(url, dir.getPath(), file.getName()).build().start(new DownloadListener() {
            @Override
            public void onDownloadComplete() {
                activity.onStickerChosen(file.getPath(), "");
            }

            @Override
            public void onError(FileDownloader.DownloadError error) {
                file.delete();
                Toast.makeText(activity, "Error occurred! ", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lay_fragment_grid_bgsticker, container, false);
        ArrayList<StickerCategoryList_fpm> list = requireArguments().getParcelableArrayList(ARG_LIST);
        String icon = requireArguments().getString("icon_asset");
        ((TextView) view.findViewById(R.id.grid_title_bgsticker)).setText(requireArguments().getString("icon_text"));
        // With a missing or empty icon name, the icon view is left as the layout has it.
        if (icon != null && !icon.isEmpty()) {
            Glide.with(this).load(ThumbnailAdapter.toUrl(icon)).into((ImageView) view.findViewById(R.id.grid_icon_bgsticker));
        }
        // Thumbnails are collected in the list's order, so index i from ThumbnailAdapter picks the
        // same sticker in list.
        ArrayList<String> thumbs = new ArrayList<>();
        for (StickerCategoryList_fpm sticker : list) {
            thumbs.add(sticker.getBgThumb());
        }
        RecyclerView grid = view.findViewById(R.id.grid_list_bgsticker);
        grid.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // The activity is looked up at tap time, so by then the fragment must be attached to a
        // StickerImageActivity_fpm.
        grid.setAdapter(new ThumbnailAdapter(thumbs, i -> chooseSticker((StickerImageActivity_fpm) requireActivity(), list.get(i))));
        return view;
    }
}
