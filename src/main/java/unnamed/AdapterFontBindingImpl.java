package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * The binding of layout adapter_font (a font row), made by DataBinderMapperImpl for a root tagged
 * "layout/adapter_font_0".
 */
public class AdapterFontBindingImpl extends ViewDataBinding {
    /**
     * Only the component and root are passed on to ViewDataBinding.
     */
    public AdapterFontBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
