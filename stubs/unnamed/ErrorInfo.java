// Stand-in for the ad service's error record (Google Mobile Ads, not served here): an error code and message.
package unnamed;

public final class ErrorInfo {
    public final int code;
    public final String message;

    public ErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
