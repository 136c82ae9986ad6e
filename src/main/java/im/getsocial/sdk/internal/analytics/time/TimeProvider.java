package im.getsocial.sdk.internal.analytics.time;

/**
 * The current time in seconds since the epoch.
 */
public final class TimeProvider {
    public long now() {
        // Integer division drops the milliseconds: 1,700,000,123,456 ms gives 1,700,000,123 s.
        return System.currentTimeMillis() / 1000;
    }
}
