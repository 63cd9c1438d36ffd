package unnamed;

import java.io.FileDescriptor;
import java.io.PrintWriter;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

public abstract class ServiceDelegate {
    /**
     * The component must be both a LifecycleOwner and a ViewModelStoreOwner; its store is read once, at
     * creation.
     */
    public static <T extends LifecycleOwner & ViewModelStoreOwner> ServiceDelegate create(final T component) {
        return new ServiceDelegateImpl(component, component.getViewModelStore());
    }

    @Deprecated
    public abstract void dump(String prefix, FileDescriptor fileDescriptor, PrintWriter printWriter, String[] args);

    /**
     * Subclasses decide what refreshing means.
     */
    public abstract void refresh();
}
