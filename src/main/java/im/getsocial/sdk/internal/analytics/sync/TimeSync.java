package im.getsocial.sdk.internal.analytics.sync;

/**
 * The device time (ms) at which the last session began, the reference for analytics timestamps.
 */
public final class TimeSync {
    /**
     * Volatile so a value set on one thread is seen by readers on others.
     */
    private volatile long referenceTime;

    public void setReferenceTime(long referenceTime) {
        this.referenceTime = referenceTime;
    }
}
