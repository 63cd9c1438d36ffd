/*
 * Swatches are created in code when the view is built, one square View per COLORS entry. Each
 * click listener captures its own colour and passes it to onColorPicked. The base onColorPicked
 * uses listener, which onAttach sets only when the host activity implements
 * EditFragment.EditFragmentListener.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import free.flyermaker.postermaker.withnameandimage.R;

/**
 * Text colour page: a row of colour swatches; a tap sends the colour to the host's
 * EditFragmentListener.onTextColorChanged. The stroke and shadow colour pages reuse the swatches
 * and override onColorPicked.
 */
public class ColorFragment extends Fragment {
    /**
     * The array order is the left-to-right order of the strip. The hex entries carry an FF alpha
     * byte, so they are opaque.
     */
    public static final int[] COLORS = {Color.BLACK, Color.WHITE, Color.GRAY, Color.RED,
            0xFFFF9800, Color.YELLOW, Color.GREEN, 0xFF009688, Color.CYAN, Color.BLUE,
            0xFF9C27B0, Color.MAGENTA, 0xFF795548};
    public EditFragment.EditFragmentListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof EditFragment.EditFragmentListener) {
            listener = (EditFragment.EditFragmentListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lay_fragment_color, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayout list = view.findViewById(R.id.color_list_id);
        // Converts 40 dp to pixels, e.g. 80 px at density 2. The side margins are a fifth of that,
        // 16 px each in that example.
        int size = Math.round(40 * getResources().getDisplayMetrics().density);
        for (final int color : COLORS) {
            View swatch = new View(getContext());
            swatch.setBackgroundColor(color);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 5, 0, size / 5, 0);
            list.addView(swatch, params);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onColorPicked(color);
                }
            });
        }
    }

    /**
     * Subclasses override this to send the colour elsewhere. This base version calls listener
     * without a null check.
     */
    public void onColorPicked(int color) {
        listener.onTextColorChanged(color);
    }
}
