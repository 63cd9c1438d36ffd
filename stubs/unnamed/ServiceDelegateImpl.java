// Stand-in for androidx's LoaderManager implementation behind ServiceDelegate: hands every call to androidx's
// LoaderManager.
package unnamed;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.loader.app.LoaderManager;

import java.io.FileDescriptor;
import java.io.PrintWriter;

/**
 * The delegate of one owner: androidx's LoaderManager keeps its loaders in the store given at
 * creation (so they outlive a configuration change) and follows the owner's lifecycle.
 */
final class ServiceDelegateImpl extends ServiceDelegate {
    private final LoaderManager loaderManager;

    ServiceDelegateImpl(LifecycleOwner owner, ViewModelStore store) {
        loaderManager = LoaderManager.getInstance(new OwnerWithStore(owner, store));
    }

    @Override
    @Deprecated
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        loaderManager.dump(prefix, fd, writer, args);
    }

    // Loaders deliver their current data again when the owner is next started.
    @Override
    public void refresh() {
        loaderManager.markForRedelivery();
    }

    private static final class OwnerWithStore implements LifecycleOwner, ViewModelStoreOwner {
        private final LifecycleOwner owner;
        private final ViewModelStore store;

        OwnerWithStore(LifecycleOwner owner, ViewModelStore store) {
            this.owner = owner;
            this.store = store;
        }

        @NonNull
        @Override
        public Lifecycle getLifecycle() {
            return owner.getLifecycle();
        }

        @NonNull
        @Override
        public ViewModelStore getViewModelStore() {
            return store;
        }
    }
}
