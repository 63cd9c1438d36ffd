package unnamed;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public abstract class ServiceDelegate {
    /**
     * The component must be both a LifecycleComponent and a StoreOwner; its store is read once, at
     * creation.
     */
    public static <T extends LifecycleComponent & StoreOwner> ServiceDelegate create(final T component) {
        return new ServiceDelegateImpl(component, ((StoreOwner) component).getStore());
    }

    @Deprecated
    public abstract void dump(String string, FileDescriptor fileDescriptor, PrintWriter printWriter, String[] array);

    /**
     * Subclasses decide what refreshing means.
     */
    public abstract void refresh();
}
