/*
 * Receives the picked image's Uri, a flag and the poster ratio through newInstance arguments and
 * loads the image with Glide. The use button hands the Uri and the ratio to
 * BGImageActivity_fpm.onImageSelected, so the host must be that activity.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import free.flyermaker.postermaker.withnameandimage.Activity_FPM.Background_Activity_FPM.BGImageActivity_fpm;
import free.flyermaker.postermaker.withnameandimage.R;

/** Shows the picked background; its button hands the picture and the poster ratio back to the background screen. */
public class BackgroundPreviewFragment extends Fragment {

    /**
     * The keys written here must match the ones read back in onCreateView.
     */
    public static BackgroundPreviewFragment newInstance(Uri uri, boolean isActivityResult, String ratio) {
        BackgroundPreviewFragment fragment = new BackgroundPreviewFragment();
        Bundle args = new Bundle();
        args.putParcelable("uri", uri);
        args.putBoolean("isActivityResult", isActivityResult);
        args.putString("ratio", ratio);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lay_fragment_preview_bgsticker, container, false);
        Uri uri = requireArguments().getParcelable("uri");
        String ratio = requireArguments().getString("ratio");
        ImageView image = view.findViewById(R.id.preview_image_bgsticker);
        // Glide.with(this) ties the load to the fragment's lifecycle, so the request ends when the
        // fragment is destroyed.
        Glide.with(this).load(uri).into(image);
        // The button passes on the uri and ratio read from the arguments, unchanged.
        view.findViewById(R.id.preview_use_bgsticker).setOnClickListener(v ->
                ((BGImageActivity_fpm) requireActivity()).onImageSelected(uri, ratio));
        return view;
    }
}
