// Stand-in for Play services' Preconditions (argument checks; not served here).
package unnamed;

import android.text.TextUtils;

/**
 * Argument checks that throw at once instead of letting a bad value travel on.
 */
public final class Checks {
    private Checks() {
    }

    public static <T> T checkNotNull(T reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    /** A builder's required part must be set before it builds. */
    public static void checkBuilderRequirement(Object requirement, Class<?> type) {
        if (requirement == null) {
            throw new IllegalStateException(type.getCanonicalName() + " must be set");
        }
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static String checkNotEmpty(String string) {
        if (TextUtils.isEmpty(string)) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return string;
    }
}
