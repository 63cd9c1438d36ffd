// Stand-in for Play Billing's BillingResult: a response code (0 OK, 1 USER_CANCELED, 7
// ITEM_ALREADY_OWNED, ...).
package unnamed;

public final class BillingResult {
    public static final int OK = 0;
    public static final int USER_CANCELED = 1;
    public static final int SERVICE_UNAVAILABLE = 2;

    private final int responseCode;

    public BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
