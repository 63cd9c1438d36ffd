/*
 * Refits the text after every text change and every size change. fitText sets the paint to the
 * size captured at construction and measures each line. When the widest line is wider than the
 * space between the compound paddings, it scales the size down in proportion, but never below a
 * third of that starting size.
 */
package free.flyermaker.postermaker.withnameandimage.View_FPM;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An edit box whose text shrinks, down to a third of its first size, so that the longest line
 * fits its width.
 */
public class FitEditText_fpm extends AppCompatEditText {
    /**
     * The starting size in pixels, taken once from the style; every fit starts from it rather than
     * from the current size.
     */
    public float maxTextSize;

    public FitEditText_fpm(Context context) {
        this(context, null);
    }

    public FitEditText_fpm(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.editTextStyle);
        // getTextSize returns pixels, which is why fitText applies its result with
        // COMPLEX_UNIT_PX.
        maxTextSize = getTextSize();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        fitText();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitText();
    }

    public void fitText() {
        // The usable width excludes padding and compound drawables; before layout it is 0 and the
        // fit is skipped.
        int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (width <= 0 || maxTextSize <= 0 || getText() == null) {
            return;
        }
        float longest = 0;
        float size = maxTextSize;
        // Measuring at the full size each time lets the text grow back when its lines get shorter.
        getPaint().setTextSize(size);
        for (String line : getText().toString().split("\n")) {
            longest = Math.max(longest, getPaint().measureText(line));
        }
        if (longest > width) {
            size = Math.max(maxTextSize / 3f, maxTextSize * width / longest);
        }
        // When nothing overflows, this restores the full starting size.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
