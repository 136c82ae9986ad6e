package im.getsocial.sdk.internal.core;

/**
 * The SDK's view of its surroundings; for now only the clock.
 */
public final class SdkEnvironment {
    /**
     * The current time in milliseconds since the epoch.
     */
    public long getTimestamp() {
        // Milliseconds, unlike TimeProvider.now, which returns seconds.
        return System.currentTimeMillis();
    }
}
