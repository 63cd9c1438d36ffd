package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings store: a wrapper over one SharedPreferences file holding removeWatermark,
 * isAdsDisabled, currencycode, price and the folder keys of NetworkUtils.
 */
public class AdInitializer {
    private final SharedPreferences preferences;

    public AdInitializer(Context context) {
        // The application context is used so an activity is not held. The file name is the one
        // PreferenceManager uses for default preferences, so both share one file.
        preferences = context.getApplicationContext().getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply() updates memory at once and writes to disk in the background.
        preferences.edit().putBoolean(key, value).apply();
    }

    /** The stored string, or "" when none is stored. */
    public String getString(String key) {
        return preferences.getString(key, "");
    }
}
