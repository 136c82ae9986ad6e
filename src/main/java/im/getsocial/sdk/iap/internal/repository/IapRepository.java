package im.getsocial.sdk.iap.internal.repository;

/**
 * Whether the app wants its purchases tracked, as the server's app properties say.
 */
public final class IapRepository {
    /**
     * Volatile, so a value set on one thread is seen by others.
     */
    private volatile boolean trackPurchases;

    public void setTrackPurchases(boolean trackPurchases) {
        this.trackPurchases = trackPurchases;
    }
}
