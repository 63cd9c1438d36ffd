/*
 * Supplies the application's ApplicationInfo on demand. Each get() pulls a fresh Context from the
 * injected provider and reads its ApplicationInfo through the static helper, which passes the
 * value through a not-null check before returning it.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import javax.inject.Provider;

public final class ApplicationInfoProvider implements Provider
{
    public final Provider<Context> contextProvider;
    
    public ApplicationInfoProvider(final Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }
    
    public static ApplicationInfoProvider create(final Provider<Context> contextProvider) {
        return new ApplicationInfoProvider(contextProvider);
    }
    
    public static ApplicationInfo provideApplicationInfo(final Context context) {
        final ApplicationInfo applicationInfo = context.getApplicationInfo();
        // A null ApplicationInfo is passed to checkNotNull with this message before anything is
        // returned.
        Checks.checkNotNull(applicationInfo, "Cannot return null from a non-@Nullable @Provides method");
        return applicationInfo;
    }
    
    @Override
    public final Object get() {
        return provideApplicationInfo(contextProvider.get());
    }
}
