// Stand-in for androidx.databinding.DataBinderMapper (data binding's runtime, not served): maps a
// layout id and its root view to the generated binding, and a root tag to its layout id.
package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId);

    public abstract int getLayoutId(String tag);

    // The mappers of the libraries whose layouts this one relies on; none unless a mapper says so.
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
