/*
 * Previews one picked image, and its button copies the image's bytes from the content resolver
 * into a new file in the "Sticker" folder, then hands that file's path to the hosting
 * StickerImageActivity_fpm. The uri travels in the fragment arguments that newInstance sets, so
 * the fragment has to be created through newInstance for onCreateView to find it.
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

import free.flyermaker.postermaker.withnameandimage.Activity_FPM.Sticker_Activity_FPM.StickerImageActivity_fpm;
import free.flyermaker.postermaker.withnameandimage.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** Shows a photo from the gallery or the camera; its button copies the photo into the "Sticker" folder and hands the file to the sticker screen. */
public class PickedImageFragment extends Fragment {

    public static PickedImageFragment newInstance(Uri uri) {
        PickedImageFragment fragment = new PickedImageFragment();
        Bundle args = new Bundle();
        args.putParcelable("uri", uri);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lay_fragment_preview_bgsticker, container, false);
        // The uri is read back from the arguments on each view creation rather than kept in a
        // field, so it is still there after the fragment is recreated.
        Uri uri = requireArguments().getParcelable("uri");
        Glide.with(this).load(uri).into((ImageView) view.findViewById(R.id.preview_image_bgsticker));
        view.findViewById(R.id.preview_use_bgsticker).setOnClickListener(v -> {
            // The name carries the click time in milliseconds and has no extension, so each tap
            // writes a new file rather than overwriting an earlier copy.
            File file = new File(FontDirectory.getDirectory(requireContext(), "Sticker"), "Photo_" + System.currentTimeMillis());
            try (InputStream in = requireContext().getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                FontPickerFragment.copyStream(in, out);
            } catch (Exception e) {
                e.printStackTrace();
                // On any failure while opening or copying, the method returns before the activity
                // is told, so no path reaches the sticker screen.
                return;
            }
            ((StickerImageActivity_fpm) requireActivity()).onStickerChosen(file.getPath(), "");
        });
        return view;
    }
}
