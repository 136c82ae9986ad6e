/*
 * Checks how a clicked notification record is handled. The click marks the notification read on
 * the server and then either goes to the app's listener or opens the action url. Server config
 * takes precedence over the manifest setting, a click before init is queued, and records for
 * another user, already sent or expired are ignored. Each test starts from one notification the
 * signed-in user sent to itself, whose open_url action points at URL.
 */
package im.getsocial.sdk.notifications.impl.usecases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import im.getsocial.sdk.GetSocial;
import im.getsocial.sdk.StandInTest;
import im.getsocial.sdk.actions.Action;
import im.getsocial.sdk.common.PagingQuery;
import im.getsocial.sdk.communities.UserIdList;
import im.getsocial.sdk.internal.api.ConfigKeys;
import im.getsocial.sdk.internal.api.injection.Inject;
import im.getsocial.sdk.notifications.Notification;
import im.getsocial.sdk.notifications.NotificationsQuery;
import im.getsocial.sdk.notifications.SendNotificationTarget;
import im.getsocial.sdk.notifications.impl.entities.NotificationRecord;
import im.getsocial.sdk.notifications.impl.repository.PendingNotificationRepository;
import im.getsocial.sdk.notifications.internal.model.NotificationPayload;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class NotificationClickHandlerTest extends StandInTest {
    private static final String URL = "https://example.com/page";

    @Inject
    PendingNotificationRepository pending;

    /**
     * Ids of the notifications the app's click listener received, in order.
     */
    private final List<String> told = new ArrayList<>();
    private Notification notification;

    @Before
    public void receiveNotification() {
        // Set before sign-in, so it is in place for every test; the listener only records the
        // notification id.
        GetSocial.setOnNotificationClickedListener((n, context) -> told.add(n.getId()));
        String me = signIn().getId();
        NotificationPayload payload = new NotificationPayload();
        payload.text = "hi";
        payload.action = Action.create("open_url", Collections.singletonMap("url", URL));
        // Sent to the signed-in user alone, so listing one notification below returns it.
        ok(client.sendNotification(new SendNotificationTarget(new ArrayList<>(), UserIdList.create(me)), payload));
        notification = value(client.getNotifications(new PagingQuery<>(new NotificationsQuery(null, null, null), 1, null))).getEntries().get(0);
    }

    @Test
    public void clickIsMarkedReadThenGoesToCustomListener() {
        // The manifest flag enables the custom listener; the record's user id is the current user,
        // so the click is handled.
        customListener();
        click(new NotificationRecord(notification, users.getUser().getId(), false, false));

        await(() -> !told.isEmpty());
        assertEquals(Collections.singletonList(notification.getId()), told);
        // Checked once the listener has run; by then the click must already have marked the
        // notification read.
        assertEquals("read", status());
    }

    @Test
    public void withoutCustomListenerTheSdkOpensTheActionUrl() {
        // A record with a null user id is still handled; the SDK itself starts a view intent for
        // the action url, and the listener is not told.
        click(new NotificationRecord(notification, null, false, false));

        Intent[] started = {null};
        await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, started[0].getAction());
        assertEquals(URL, started[0].getDataString());
        assertTrue(told.isEmpty());
    }

    @Test
    public void serverConfigWinsOverTheManifestSetting() {
        customListener();
        // A config value of false, delivered by signing in again, overrides the manifest's true,
        // so the SDK opens the url itself.
        backend.setAppConfig(APP_ID, "{\"" + ConfigKeys.Notifications.CUSTOM_LISTENER + "\":false}");
        signIn();
        click(new NotificationRecord(notification, null, false, false));

        await(() -> shadowOf(app).getNextStartedActivity() != null);
        assertTrue(told.isEmpty());
    }

    @Test
    public void beforeInitListenerIsToldOnceAndRecordIsMarkedReadAfterInit() {
        customListener();
        // With the SDK uninitialized, the click is queued as the pending record; the listener is
        // still told, but marking read waits for init.
        sdkState.setInitialized(false);
        click(new NotificationRecord(notification, null, false, false));
        // A resume before init hands the queued record over again.
        click(pending.getPendingNotification());
        await(() -> told.size() == 1);
        // Draining after the first call ensures no late second call reaches the listener.
        drainWorker();
        assertEquals(Collections.singletonList(notification.getId()), told);

        // Init sends the queued read status; the await covers both init finishing and the status
        // change.
        GetSocial.init();
        await(() -> sdkState.isInitialized() && "read".equals(status()));
    }

    @Test
    public void pushForAnotherUserIsIgnored() {
        customListener();
        // A record addressed to another user is dropped both when initialized and when not: no
        // listener call, nothing queued, and the status stays unread.
        click(new NotificationRecord(notification, "another-user", false, false));
        sdkState.setInitialized(false);
        click(new NotificationRecord(notification, "another-user", false, false));

        drainWorker();
        assertTrue(told.isEmpty());
        assertNull(pending.getPendingNotification());
        sdkState.setInitialized(true);
        assertEquals("unread", status());
    }

    @Test
    public void alreadySentOrExpiredPushReachesNoListener() {
        customListener();
        // Each record sets one of the two boolean flags; with either set, no listener may be told.
        click(new NotificationRecord(notification, null, true, false));
        click(new NotificationRecord(notification, null, false, true));

        drainWorker();
        assertTrue(told.isEmpty());
    }

    /**
     * Each click uses a new handler, so only what the SDK stores, such as the pending record,
     * links one click to the next.
     */
    private static void click(NotificationRecord record) {
        new NotificationClickHandler().handleClick(record);
    }

    /**
     * Writes the custom-listener flag into the app's manifest meta-data through the package
     * manager shadow.
     */
    private void customListener() {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData
                .putBoolean(ConfigKeys.Notifications.CUSTOM_LISTENER, true);
    }

    /**
     * Status of the first listed notification, the one sent in set-up.
     */
    private String status() {
        return value(client.getNotifications(new PagingQuery<>(new NotificationsQuery(null, null, null), 1, null))).getEntries().get(0).getStatus();
    }
}
