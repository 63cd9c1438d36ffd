/*
 * Checks the data binding mapper against inflated layouts: a root paired with its own layout gets
 * that layout's binding class over the same root, and its tag maps back to the layout id. A root
 * from another binding layout is rejected with IllegalArgumentException, and a layout the mapper
 * has no binding for gives null, its tag giving id 0.
 */
package free.flyermaker.postermaker.withnameandimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.AdapterFontBindingImpl;
import unnamed.AdapterTabBindingImpl;

/**
 * A plain Application keeps the app's own application class from running here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataBinderMapperImplTest {
    private final DataBinderMapperImpl mapper = new DataBinderMapperImpl();

    private View inflate(int layout) {
        // With no parent the inflated root is returned, carrying the tag the mapper reads.
        return LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(layout, null);
    }

    @Test
    public void taggedViewGetsItsLayoutsBindingAndAWrongTagGetsNone() {
        View font = inflate(R.layout.adapter_font);
        ViewDataBinding fontBinding = mapper.getDataBinder(null, font, R.layout.adapter_font);
        assertTrue(fontBinding instanceof AdapterFontBindingImpl);
        assertSame(font, fontBinding.getRoot());
        View tab = inflate(R.layout.adapter_tab);
        assertTrue(mapper.getDataBinder(null, tab, R.layout.adapter_tab) instanceof AdapterTabBindingImpl);
        assertEquals(R.layout.adapter_tab, mapper.getLayoutId((String) tab.getTag()));

        // The adapter_tab root claimed as adapter_font throws instead of giving a binding of the
        // wrong type.
        assertThrows(IllegalArgumentException.class, () -> mapper.getDataBinder(null, tab, R.layout.adapter_font));
        assertNull(mapper.getDataBinder(null, font, R.layout.lay_splash_main));
        // A tag unknown to the mapper maps to 0.
        assertEquals(0, mapper.getLayoutId("layout/lay_splash_main_0"));
    }
}
