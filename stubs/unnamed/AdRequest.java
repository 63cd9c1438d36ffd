// Stand-in for Google Mobile Ads' AdRequest (com.google.android.gms.ads.AdRequest, 19.x), also
// used where the code said GoogleAdRequest, AdLoadRequest and q70. No ad server is reached: a load
// made with it reports ERROR_CODE_NO_FILL.
package unnamed;

public final class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
