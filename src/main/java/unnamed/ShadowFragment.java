/*
 * A slider page for the text shadow radius, at most 25, whose user changes go to the host's
 * onShadowRadiusChanged. It also reveals the layout's extra button and labels it, and that button
 * switches the parent EditToolsFragment's pager straight to the shadow colour page.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import free.flyermaker.postermaker.withnameandimage.R;

/**
 * Shadow page: a slider for the shadow radius (0..25) that goes to the host's ShadowListener, and a
 * button to the shadow colour page, which no tool button opens.
 */
public class ShadowFragment extends SeekBarPageFragment<ShadowFragment.ShadowListener> {
    /**
     * Index of the shadow colour page in the parent EditToolsFragment's ViewPager; it has to match
     * that pager's page order.
     */
    public static final int SHADOW_COLOR_PAGE = 6;

    public interface ShadowListener {
        void onShadowRadiusChanged(int radius);

        void onShadowColorChanged(int color);
    }

    public ShadowFragment() {
        super(ShadowListener.class, R.string.label_shadow_radius, 25);
    }

    public void setShadowTarget(Editor editor) {
        setTarget(editor);
    }

    @Override
    protected Integer valueOf(Editor editor) {
        // For a target that is not a TextSticker, the null leaves the slider unchanged.
        return editor instanceof TextSticker ? ((TextSticker) editor).getShadowRadius() : null;
    }

    @Override
    public void onValueChanged(int progress) {
        listener.onShadowRadiusChanged(progress);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView toColor = view.findViewById(R.id.btn_page_extra_id);
        toColor.setText(R.string.shadow_color);
        toColor.setVisibility(View.VISIBLE);
        toColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The jump happens only when this page sits inside an EditToolsFragment; passing
                // false switches pages without the scroll animation.
                if (getParentFragment() instanceof EditToolsFragment) {
                    ((EditToolsFragment) getParentFragment()).viewPager.setCurrentItem(SHADOW_COLOR_PAGE, false);
                }
            }
        });
    }
}
