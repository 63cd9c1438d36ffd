package unnamed;

import androidx.fragment.app.Fragment;

/**
 * The editor's options panel; the editor implements its listener (a text option picked, snapping
 * to the grid switched on or off). Nothing in the app shows this panel.
 */
public class ToolOptionsFragment extends Fragment {
    /**
     * The int passed to onTextOptionSelected is an option code that the editor interprets.
     */
    public interface OptionsListener {
        void onTextOptionSelected(int option);

        void onSnapToggled(boolean enabled);
    }
}
