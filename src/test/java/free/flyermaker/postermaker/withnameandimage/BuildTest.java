package free.flyermaker.postermaker.withnameandimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The build's joints: aapt's R and resource package reach Robolectric, and a layout inflates under AppTheme. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BuildTest {
    @Test
    public void splashLayoutInflatesUnderAppTheme() {
        ContextThemeWrapper themed = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        ViewGroup root = (ViewGroup) LayoutInflater.from(themed).inflate(R.layout.lay_splash_main, null);
        assertEquals(Color.parseColor("#3F51B5"), ((ColorDrawable) root.getBackground()).getColor());
        View child = root.getChildAt(0);
        assertTrue(child instanceof TextView);
        assertEquals(themed.getString(R.string.app_name), ((TextView) child).getText().toString());
    }
}
