package unnamed;

import free.flyermaker.postermaker.withnameandimage.Model_FPM.My_Pref;

/**
 * Whether ads are on: the flag that the splash sets from the remote settings for users who are not
 * premium.
 */
public final class AdsConfig {
    private AdsConfig() {
    }

    /**
     * Nothing is cached here: each call asks My_Pref.
     */
    public static boolean isEnabled() {
        return My_Pref.Get_flag();
    }
}
