/*
 * Builds the picture layer's panel. In onViewCreated it fills a swatch row from tintColors, one
 * equal-width view per colour, and a tap sends that colour to the host's StickerPropertyListener.
 * The opacity slider forwards only user moves to the OpacityListener. The layer arrives through
 * setSticker, and refreshControls reads its tint back to mark the matching swatch. The nudge and
 * duplicate panel is embedded as a child fragment once.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import free.flyermaker.postermaker.withnameandimage.R;

/**
 * The picture layer's panel: a tint colour (or none), the layer's opacity, and the nudge and
 * duplicate panel (StickerEditFragment) for the selected layer.
 */
public class ImageEditFragment extends BaseFragment {
    /** -1 is "no tint", as the editor reads it. */
    public static final int[] tintColors = {-1, Color.BLACK, Color.RED, Color.parseColor("#FB8C00"), Color.YELLOW,
            Color.parseColor("#43A047"), Color.BLUE, Color.parseColor("#8E24AA")};

    /**
     * Set through setSticker. It may be null or a non-picture layer, in which case refreshControls
     * treats the tint as -1.
     */
    public Editor sticker;
    public StickerPropertyListener propertyListener;
    public OpacityFragment.OpacityListener opacityListener;
    /**
     * Null until onViewCreated; refreshControls returns early while it is null.
     */
    public LinearLayout colorRow;

    public static ImageEditFragment newInstance(int type) {
        ImageEditFragment fragment = new ImageEditFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setSticker(Editor sticker) {
        this.sticker = sticker;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement both interfaces, or attaching throws.
        if (context instanceof StickerPropertyListener && context instanceof OpacityFragment.OpacityListener) {
            propertyListener = (StickerPropertyListener) context;
            opacityListener = (OpacityFragment.OpacityListener) context;
        } else {
            throw new RuntimeException(" must implement StickerPropertyListener and OpacityListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lay_fragment_image_edit, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        colorRow = view.findViewById(R.id.image_colors_id);
        for (int color : tintColors) {
            TextView swatch = new TextView(getActivity());
            GradientDrawable background = new GradientDrawable();
            // The "no tint" swatch is drawn white and labelled below. A grey 2-pixel stroke
            // outlines every swatch.
            background.setColor(color == -1 ? Color.WHITE : color);
            background.setStroke(2, Color.GRAY);
            swatch.setBackground(background);
            if (color == -1) {
                swatch.setText(R.string.no_tint_editorcore);
                swatch.setTextColor(Color.BLACK);
                swatch.setTextSize(10);
            }
            // refreshControls reads the tint back from the sticker, so the mark moves only once
            // the host has stored the new tint on it.
            swatch.setOnClickListener(v -> {
                propertyListener.onStickerColorChanged(color);
                refreshControls();
            });
            // A width of 0 with weight 1 gives each of the eight swatches an equal share of the
            // row.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
            params.setMargins(4, 4, 4, 4);
            colorRow.addView(swatch, params);
        }
        ((SeekBar) view.findViewById(R.id.image_opacity_seekbar_id)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Skipping non-user changes keeps setProgress calls from sending an opacity to the
                // host.
                if (fromUser) {
                    opacityListener.onOpacityChanged(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // After a re-creation the FragmentManager restores the child itself. This check keeps a
        // second StickerEditFragment from being stacked into the container.
        if (getChildFragmentManager().findFragmentById(R.id.image_nudge_container_id) == null) {
            getChildFragmentManager().beginTransaction().add(R.id.image_nudge_container_id, new StickerEditFragment()).commitAllowingStateLoss();
        }
        refreshControls();
    }

    /**
     * Marks the selected layer's tint colour.
     */
    public void refreshControls() {
        if (colorRow == null) {
            return;
        }
        // For example, a sticker tinted Color.RED marks index 2 at full alpha and dims the rest to
        // 0.6. A non-picture layer gives -1 and marks the first swatch.
        int tint = sticker instanceof ImageSticker ? ((ImageSticker) sticker).getTintColor() : -1;
        for (int i = 0; i < colorRow.getChildCount(); i++) {
            // Child i is read as tintColors[i], which assumes the row's children are exactly the
            // swatches added in onViewCreated, in that order.
            colorRow.getChildAt(i).setSelected(tintColors[i] == tint);
            colorRow.getChildAt(i).setAlpha(tintColors[i] == tint ? 1f : 0.6f);
        }
    }
}
