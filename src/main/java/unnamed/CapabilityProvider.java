/*
 * Each get call pulls a listener from the injected provider and pairs it with the default thread
 * pool. It returns the pair as a plain Object, as the raw Provider type requires.
 */
package unnamed;

import javax.inject.Provider;

public final class CapabilityProvider implements Provider {
  public final Provider<TargetListener> listenerProvider;

  public CapabilityProvider(CapabilityModule module, Provider<TargetListener> listenerProvider) {
    this.listenerProvider = listenerProvider;
  }

  // Wraps the provided listener together with the shared executor.
  @Override
  public final Object get() {
    TargetListener listener = listenerProvider.get();
    ListenerWithExecutor<TargetListener> wrapped = new ListenerWithExecutor<>(listener, ThreadPools.DEFAULT);
    // The wrapper was just constructed, so it is never null here.
    Checks.checkNotNull(wrapped, "Cannot return null from a non-@Nullable @Provides method");
    return wrapped;
  }
}
