package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * The binding of layout adapter_tab (a tab), made by DataBinderMapperImpl for a root tagged
 * "layout/adapter_tab_0".
 */
public class AdapterTabBindingImpl extends ViewDataBinding {
    /**
     * Only the component and root are passed on to ViewDataBinding.
     */
    public AdapterTabBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
