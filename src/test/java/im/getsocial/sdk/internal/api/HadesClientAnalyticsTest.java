package im.getsocial.sdk.internal.api;

import static org.junit.Assert.assertEquals;

import im.getsocial.sdk.StandInTest;
import im.getsocial.sdk.internal.analytics.model.AnalyticsEvent;
import im.getsocial.sdk.internal.api.injection.Inject;
import im.getsocial.sdk.internal.device.info.DeviceInfoProvider;
import im.getsocial.stubs.WireTree;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class HadesClientAnalyticsTest extends StandInTest {
    @Inject
    DeviceInfoProvider device;

    @Test
    public void eventsAndSessionUpdateReachTheServer() {
        signIn();
        SuperProperties properties = device.getDeviceInfo();

        ok(client.trackAnalyticsEvents(properties, Arrays.asList(event("app_open"), event("level_up"))));
        List<WireTree> events = backend.analyticsEvents();
        assertEquals(2, events.size());
        assertEquals("app_open", events.get(0).at(1));
        assertEquals("level_up", events.get(1).at(1));
        assertEquals(Collections.singletonMap("k", "app_open"), events.get(0).at(2));

        ok(client.updateSession(properties));
        assertEquals(app.getPackageName(), backend.sessionUpdates().get(0).at(1));
    }

    private static AnalyticsEvent event(String name) {
        AnalyticsEvent event = new AnalyticsEvent();
        event.name = name;
        event.properties = Collections.singletonMap("k", name);
        event.deviceTime = 1000L;
        return event;
    }
}
