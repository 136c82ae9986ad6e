package im.getsocial.sdk.iap.internal.model;

/**
 * Whether the server found the purchase valid.
 */
public final class IapValidationResult {
    private final boolean valid;

    /**
     * Immutable once built; IapMapper gives true only when every receipt item is valid.
     */
    public IapValidationResult(boolean valid) {
        this.valid = valid;
    }

    public boolean isValid() {
        return valid;
    }
}
