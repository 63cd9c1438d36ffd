package unnamed;

// Stand-in for Play Billing's BillingClientStateListener.
public interface ConnectionListener {
    void onSetupFinished(BillingResult billingResult);

    void onServiceDisconnected();
}
