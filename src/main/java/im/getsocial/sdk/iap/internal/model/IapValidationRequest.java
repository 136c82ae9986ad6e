package im.getsocial.sdk.iap.internal.model;

/**
 * A purchase to validate: the store's purchase data and signature, the checkpoint of the last
 * validation, and how to validate it.
 */
public final class IapValidationRequest {
    public String purchaseData;
    public String signature;
    public String checkpoint;
    /**
     * Public mutable fields with no checks; both flags default to false.
     */
    public boolean isSubscription;
    public boolean validateOnline;
}
