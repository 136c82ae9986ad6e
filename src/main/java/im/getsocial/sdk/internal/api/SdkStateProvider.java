package im.getsocial.sdk.internal.api;

/**
 * Whether the SDK is initialized: false at start, set once sign-in succeeds.
 */
public final class SdkStateProvider {
    /**
     * Volatile so threads other than the one that set it see the change at once.
     */
    private volatile boolean initialized;

    public boolean isInitialized() {
        return initialized;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }
}
