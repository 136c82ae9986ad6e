package im.getsocial.sdk.internal.core;

/**
 * Told when the app comes back from the background while the SDK is initialized.
 */
public interface AppResumeListener {
    /**
     * Called on each resume; AnalyticsTracker uses it to send queued events.
     */
    void onAppResumed();
}
