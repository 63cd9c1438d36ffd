/*
 * Shadow colour page: colours picked in ColorFragment arrive in onColorPicked and go to
 * onShadowColorChanged of the host, which is kept in shadowListener only when the attached context
 * implements ShadowFragment.ShadowListener.
 */
package unnamed;

import android.content.Context;

/**
 * Shadow colour page: the picked colour goes to the host's ShadowListener.onShadowColorChanged.
 */
public class ShadowColorFragment extends ColorFragment {
    public ShadowFragment.ShadowListener shadowListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ShadowFragment.ShadowListener) {
            shadowListener = (ShadowFragment.ShadowListener) context;
        }
    }

    @Override
    public void onColorPicked(int color) {
        shadowListener.onShadowColorChanged(color);
    }
}
