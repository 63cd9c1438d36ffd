// Stand-in for androidx.databinding.ViewDataBinding (data binding's runtime is not served): the base
// of the generated bindings, holding the root view of the layout that it binds.
package androidx.databinding;

import android.view.View;

import unnamed.DataBindingComponent;

public abstract class ViewDataBinding {
    protected final DataBindingComponent mBindingComponent;
    private final View mRoot;

    protected ViewDataBinding(DataBindingComponent bindingComponent, View root) {
        this.mBindingComponent = bindingComponent;
        this.mRoot = root;
    }

    public View getRoot() {
        return mRoot;
    }
}
