/*
 * Checks that signing in sends a latency event naming the sign-in call and carrying that sign-in's
 * session id.
 */
package im.getsocial.sdk.internal.api;

import static org.junit.Assert.assertEquals;

import im.getsocial.sdk.StandInTest;
import im.getsocial.stubs.WireTree;

import org.junit.Test;

public class HadesClientAnalyticsTest extends StandInTest {

    @Test
    public void signInLatencyReachesTheServerWithItsSession() {
        signIn();
        // The event arrives in the background, so the test waits until one shows up.
        await(() -> !backend.latencyEvents().isEmpty());
        WireTree latency = backend.latencyEvents().get(0);
        assertEquals("authenticateSdkAllInOne", latency.at(1));
        assertEquals(session.getSessionId(), latency.at(4));
    }
}
