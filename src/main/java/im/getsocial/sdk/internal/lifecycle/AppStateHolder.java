package im.getsocial.sdk.internal.lifecycle;

/**
 * Whether the app is in the foreground, as its activities say.
 */
public final class AppStateHolder {
    /**
     * Volatile, so a state set on one thread is seen by reads on other threads.
     */
    private volatile AppState state = AppState.NOT_STARTED;

    public AppState getState() {
        return state;
    }

    public void setState(AppState state) {
        this.state = state;
    }
}
