/*
 * Builds a row of six equally wide text buttons in code, one per position of LABELS, IDS and
 * TOOLS; those three arrays must keep the same length and the same order. A tap on button i runs
 * onToolClicked(i), which first records TOOLS[i] as currentTool and refreshes which button looks
 * selected, then calls the listener method chosen by i. With no listener set, the selection still
 * changes but nothing else happens.
 */
package free.flyermaker.postermaker.withnameandimage.View_FPM;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import free.flyermaker.postermaker.withnameandimage.R;
import unnamed.ToolType;

/**
 * The editor's bottom bar: text, sticker, image, shape, effect and background tools. A tap marks
 * its tool as the current one and tells the listener.
 */
public class BottomToolView_fpm extends LinearLayout {

    /**
     * The host implements one callback per button; the button's position, not its ToolType,
     * decides which callback runs.
     */
    public interface DesignToolViewListener {
        void onAddText();

        void onAddSticker();

        void onImageTool();

        void onShapeTool();

        void onEffectTool();

        void onBackgroundTool();
    }

    public ToolType currentTool = ToolType.NONE;
    public DesignToolViewListener listener;
    public TextView[] buttons;
    /**
     * Sticker and image have no ToolType of their own and map to NONE, so tapping either sets
     * currentTool to NONE and leaves no button shown selected.
     */
    public static final ToolType[] TOOLS = {ToolType.TEXT, ToolType.NONE, ToolType.NONE, ToolType.SHAPE, ToolType.EFFECT, ToolType.BACKGROUND};
    public static final int[] LABELS = {R.string.tool_text_editorcore, R.string.tool_sticker_editorcore, R.string.tool_image_editorcore,
            R.string.tool_shape_editorcore, R.string.tool_effect_editorcore, R.string.tool_background_editorcore};
    public static final int[] IDS = {R.id.tool_text_id, R.id.tool_sticker_id, R.id.tool_image_id, R.id.tool_shape_id, R.id.tool_effect_id, R.id.tool_background_id};

    public BottomToolView_fpm(Context context) {
        this(context, null);
    }

    public BottomToolView_fpm(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // One button per label; IDS and TOOLS are indexed with the same i, so they must be at
        // least as long.
        buttons = new TextView[LABELS.length];
        for (int i = 0; i < LABELS.length; i++) {
            // Copied into a final local so that each click lambda captures its own button's index.
            final int index = i;
            TextView button = new TextView(context);
            button.setId(IDS[i]);
            button.setText(LABELS[i]);
            button.setTextColor(Color.WHITE);
            button.setTextSize(10f);
            button.setGravity(Gravity.CENTER);
            button.setPadding(0, 24, 0, 24);
            button.setOnClickListener(v -> onToolClicked(index));
            // A width of 0 with weight 1 splits the bar's width evenly among the six buttons.
            addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            buttons[i] = button;
        }
    }

    public void onToolClicked(int index) {
        // The selection is updated before the listener check, so the highlight changes even when
        // nobody listens.
        setCurrentTool(TOOLS[index]);
        if (listener == null) {
            return;
        }
        // Dispatch goes by position because positions 1 and 2 share the NONE type; indexes 0 to 4
        // follow the button order.
        switch (index) {
            case 0:
                listener.onAddText();
                break;
            case 1:
                listener.onAddSticker();
                break;
            case 2:
                listener.onImageTool();
                break;
            case 3:
                listener.onShapeTool();
                break;
            case 4:
                listener.onEffectTool();
                break;
            // Index 5, the background button, lands here, as would any index above 4.
            default:
                listener.onBackgroundTool();
        }
    }

    public void setDesignToolViewListener(DesignToolViewListener listener) {
        this.listener = listener;
    }

    public ToolType getCurrentTool() {
        return currentTool;
    }

    /**
     * The button of the current tool is shown selected.
     */
    public void setCurrentTool(ToolType tool) {
        currentTool = tool;
        for (int i = 0; i < buttons.length; i++) {
            // NONE never selects a button, even though TOOLS holds NONE at positions 1 and 2; for
            // SHAPE, only position 3 becomes selected.
            buttons[i].setSelected(tool != ToolType.NONE && TOOLS[i] == tool);
        }
    }

    /**
     * Clears the highlight and currentTool without calling the listener.
     */
    public void resetTools() {
        setCurrentTool(ToolType.NONE);
    }
}
