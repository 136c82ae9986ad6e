/*
 * Events are queued under a lock. Each track or resume call flushes them: once the SDK reports
 * itself initialized, the whole queue is moved into one batch. A single background thread then
 * sends that batch with the current device info.
 */
package im.getsocial.sdk.internal.analytics.tracking;

import im.getsocial.sdk.internal.analytics.model.AnalyticsEvent;
import im.getsocial.sdk.internal.api.HadesClient;
import im.getsocial.sdk.internal.api.SdkStateProvider;
import im.getsocial.sdk.internal.api.injection.Inject;
import im.getsocial.sdk.internal.core.AppResumeListener;
import im.getsocial.sdk.internal.device.info.DeviceInfoProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Collects the SDK's analytics events and sends them in batches once the SDK is initialized; events
 * tracked before that wait for the next batch, which goes out when the app resumes.
 */
public final class AnalyticsTracker implements AppResumeListener {
    /**
     * Synchronized on itself because events can be tracked from any thread, including a crashing
     * one.
     */
    private final List<AnalyticsEvent> queue = new ArrayList<>();
    /**
     * A single thread, so batches are sent one at a time in the order they were flushed.
     */
    private final ExecutorService sender = Executors.newSingleThreadExecutor();

    @Inject
    HadesClient hadesClient;
    @Inject
    SdkStateProvider sdkStateProvider;
    @Inject
    DeviceInfoProvider deviceInfoProvider;

    public void trackEvent(String name, Map<String, String> properties) {
        AnalyticsEvent event = new AnalyticsEvent();
        event.name = name;
        // A null map becomes empty, and a given map is stored as is.
        event.properties = properties == null ? new HashMap<>() : properties;
        // Integer division drops the milliseconds, so 1500 ms gives 1.
        event.deviceTime = System.currentTimeMillis() / 1000;
        synchronized (queue) {
            queue.add(event);
        }
        // Before initialization flush returns at once and the event stays queued.
        flush();
    }

    /**
     * Times in seconds.
     */
    public void trackSessionEnd(long sessionStart, long sessionEnd) {
        Map<String, String> properties = new HashMap<>();
        properties.put("session_start", String.valueOf(sessionStart));
        properties.put("session_end", String.valueOf(sessionEnd));
        trackEvent("app_session_end", properties);
    }

    /**
     * Runs on the crashing thread; it must not throw.
     */
    public void trackException(Throwable throwable) {
        Map<String, String> properties = new HashMap<>();
        // String.valueOf gives "null" for a null throwable instead of throwing.
        properties.put("exception", String.valueOf(throwable));
        trackEvent("app_crash", properties);
    }

    @Override
    public void onAppResumed() {
        flush();
    }

    private void flush() {
        if (!sdkStateProvider.isInitialized()) {
            return;
        }
        final List<AnalyticsEvent> batch;
        synchronized (queue) {
            // An empty queue makes no call, so a resume with nothing tracked sends nothing.
            if (queue.isEmpty()) {
                return;
            }
            // Copying and then clearing under the same lock puts each event in exactly one batch;
            // events added afterwards wait for the next flush.
            batch = new ArrayList<>(queue);
            queue.clear();
        }
        // Runs on the sender thread, so the caller does not wait for the send.
        sender.execute(() -> hadesClient.trackAnalyticsEvents(deviceInfoProvider.getDeviceInfo(), batch));
    }
}
