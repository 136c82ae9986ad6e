/*
 * Covers the checks every client call passes through. Being offline fails with 702 before anything
 * else, only sign-in calls run before initialization, an expired session is renewed once and the
 * call retried once, and secrets stay out of the log. Order checks use calls(), which drops the
 * background latency report.
 */
package im.getsocial.sdk.internal.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import im.getsocial.sdk.ErrorCode;
import im.getsocial.sdk.StandInTest;
import im.getsocial.sdk.communities.Identity;
import im.getsocial.sdk.internal.usecase.LoginUseCase;
import im.getsocial.sdk.notifications.NotificationsQuery;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class HadesClientExecuteTest extends StandInTest {

    @Test
    public void offlineFailsWith702BeforeAnyOtherCheck() {
        // With no active network the device counts as offline. The app id is set so that a missing
        // app id cannot explain the failure.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        session.setAppId(APP_ID);

        assertEquals(702, client.isPushNotificationsEnabled().getError().getCode());
        assertEquals(702, new LoginUseCase().authenticate(true, null).getError().getCode());
        // The backend saw no calls, so both failures happened on the device.
        assertTrue(backend.calls().isEmpty());
    }

    @Test
    public void onlySignInCallsRunBeforeInit() {
        session.setAppId(APP_ID);

        // Without a sign-in, an ordinary call is refused before anything reaches the backend.
        assertEquals(ErrorCode.SDK_NOT_INITIALIZED, client.isPushNotificationsEnabled().getError().getCode());
        assertTrue(backend.calls().isEmpty());
        ok(new LoginUseCase().authenticate(true, null));
        ok(new LoginUseCase().initWithStoredCredentials());
        // The first sign-in uses the all-in-one call, and initializing from stored credentials
        // uses the plain one.
        assertEquals(Arrays.asList("authenticateSdkAllInOne", "authenticateSdk"), calls());
    }

    @Test
    public void expiredSessionIsRenewedOnceAndTheCallRetriedOnce() {
        String user = signIn().getId();
        String oldSession = session.getSessionId();
        // The user's sessions are expired on the server, so the next call meets a stale session.
        backend.expireSessions(user);

        assertEquals(0, (int) value(client.getNotificationsCount(new NotificationsQuery(null, null, null))));
        assertNotEquals(oldSession, session.getSessionId());
        assertEquals(user, users.getUser().getId());
        // The sequence is the rejected call, one re-authentication, and one successful retry. The
        // retry runs under a new session for the same user.
        assertEquals(Arrays.asList("authenticateSdkAllInOne", "getNotifications", "authenticateSdk", "getNotifications"), calls());
    }

    @Test
    public void secretsStayOutOfTheLog() {
        signIn();
        String firstSession = session.getSessionId();
        ok(new LoginUseCase().initWithStoredCredentials());
        value(client.addIdentity(Identity.create("custom", "u1", "access-secret")));
        value(client.getNotificationsCount(new NotificationsQuery(null, null, null)));

        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            log.append(item.msg).append(item.throwable).append('\n');
        }
        // The secrets checked are the stored password, both session ids and the identity's access
        // token. Each assertion message names the value it checks.
        for (String secret : Arrays.asList(storage.getString("user_password"), firstSession, session.getSessionId(), "access-secret")) {
            assertFalse(secret, log.toString().contains(secret));
        }
        // Requiring the call names to appear shows that logging happened, so the absence checks
        // above are not passing on an empty log.
        for (String call : Arrays.asList("authenticateSdkAllInOne", "authenticateSdk`", "addIdentity", "getNotifications")) {
            assertTrue(call, log.toString().contains(call));
        }
    }

    /** The calls the backend received, without the background latency report. */
    private List<String> calls() {
        List<String> calls = new ArrayList<>(backend.calls());
        // List.remove(Object) drops only the first match, so exactly one latency entry is removed.
        calls.remove("trackLatency");
        return calls;
    }
}
