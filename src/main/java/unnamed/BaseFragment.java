package unnamed;

import androidx.fragment.app.Fragment;

/**
 * A tool panel of the editor. The editor hands each panel the selected layer before showing it.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Called with the selected layer before each showing of the panel.
     */
    public abstract void setSticker(Editor sticker);
}
