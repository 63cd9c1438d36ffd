package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import free.flyermaker.postermaker.withnameandimage.R;

/**
 * Shadow page: a slider for the shadow radius (0..25) that goes to the host's ShadowListener, and a
 * button to the shadow colour page, which no tool button opens.
 */
public class ShadowFragment extends Fragment {
    public static final int SHADOW_COLOR_PAGE = 6;
    public ShadowListener listener;
    public Editor editor;
    public SeekBar seekRadius;

    public interface ShadowListener {
        void onShadowRadiusChanged(int radius);

        void onShadowColorChanged(int color);
    }

    public void setShadowTarget(Editor editor) {
        this.editor = editor;
        if (seekRadius != null && editor instanceof TextSticker) {
            seekRadius.setProgress(((TextSticker) editor).getShadowRadius());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ShadowListener) {
            listener = (ShadowListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lay_fragment_seekbar, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.seek_label_id)).setText(R.string.label_shadow_radius);
        seekRadius = view.findViewById(R.id.seek_value_id);
        seekRadius.setMax(25);
        setShadowTarget(editor);
        seekRadius.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    listener.onShadowRadiusChanged(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        TextView toColor = view.findViewById(R.id.btn_page_extra_id);
        toColor.setText(R.string.shadow_color);
        toColor.setVisibility(View.VISIBLE);
        toColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getParentFragment() instanceof EditToolsFragment) {
                    ((EditToolsFragment) getParentFragment()).viewPager.setCurrentItem(SHADOW_COLOR_PAGE, false);
                }
            }
        });
    }
}
