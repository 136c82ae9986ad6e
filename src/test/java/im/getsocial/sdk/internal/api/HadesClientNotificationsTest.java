/*
 * Sends notifications between users and checks what recipients see: list order, sender, status
 * changes, the unread count and the template fields as sent. A second test switches push on and
 * off. newUser keeps a user's id and password, and signInAs restores them and reinitializes so
 * later calls act as that user.
 */
package im.getsocial.sdk.internal.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import im.getsocial.sdk.StandInTest;
import im.getsocial.sdk.common.PagingQuery;
import im.getsocial.sdk.communities.UserIdList;
import im.getsocial.sdk.internal.usecase.LoginUseCase;
import im.getsocial.sdk.notifications.Badge;
import im.getsocial.sdk.notifications.Notification;
import im.getsocial.sdk.notifications.NotificationsQuery;
import im.getsocial.sdk.notifications.SendNotificationTarget;
import im.getsocial.sdk.notifications.internal.model.NotificationPayload;
import im.getsocial.stubs.WireTree;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class HadesClientNotificationsTest extends StandInTest {

    @Test
    public void sentNotificationsAreListedCountedAndMarked() {
        String[] a = newUser();
        String[] b = newUser();
        // The sender is created last, so it is the signed-in user when send runs.
        String sender = newUser()[0];
        send("first", a[0], b[0]);
        send("second", a[0], b[0]);

        signInAs(b);
        // b received both notifications as well.
        assertEquals(2, (int) value(client.getNotificationsCount(query(null))));
        signInAs(a);
        List<Notification> list = value(client.getNotifications(new PagingQuery<>(query(null), 10, null))).getEntries();
        assertEquals(2, list.size());
        // Notifications are listed newest first.
        assertEquals("second", list.get(0).getText());
        assertEquals("first", list.get(1).getText());
        assertEquals(sender, list.get(1).getSender().getId());

        // Marking the older one read leaves the newer one unread, so the unread-filtered count is
        // 1.
        ok(client.setNotificationsStatus(Collections.singletonList(list.get(1).getId()), "read"));
        List<Notification> after = value(client.getNotifications(new PagingQuery<>(query(null), 10, null))).getEntries();
        assertEquals("unread", after.get(0).getStatus());
        assertEquals("read", after.get(1).getStatus());
        assertEquals(1, (int) value(client.getNotificationsCount(query("unread"))));

        NotificationPayload templated = new NotificationPayload();
        templated.templateName = "welcome";
        templated.templatePlaceholders = Map.of("NAME", "Ann");
        // The badge uses a null first argument and a count of 1. The check below reads that 1 back
        // from the nested badge message.
        templated.badge = new Badge(null, 1);
        ok(client.sendNotification(new SendNotificationTarget(new ArrayList<>(), UserIdList.create(a[0])), templated));
        // The index is 2 because two notifications went out before this one. Fields are read by
        // position, with the badge as the nested message at position 9.
        WireTree sent = backend.sentNotifications().get(2);
        assertEquals("welcome", sent.at(4));
        assertEquals(Map.of("NAME", "Ann"), sent.at(5));
        assertEquals(1, (int) sent.<WireTree>at(9).<Integer>at(2));
    }

    @Test
    public void pushSwitchReachesTheBackend() {
        signIn();
        ok(client.setPushNotificationsEnabled(false));
        // Each setting is read back from the server after it is set.
        assertFalse(value(client.isPushNotificationsEnabled()));
        ok(client.setPushNotificationsEnabled(true));
        assertTrue(value(client.isPushNotificationsEnabled()));
    }

    private String[] newUser() {
        storage.remove("user_id");
        // Returns the id first and the password second, the pair shape that signInAs expects.
        return new String[] {signIn().getId(), storage.getString("user_password")};
    }

    private void signInAs(String[] user) {
        storage.putString("user_id", user[0]);
        storage.putString("user_password", user[1]);
        // Reinitializing from the restored credentials switches the client to that user.
        ok(new LoginUseCase().initWithStoredCredentials());
    }

    private void send(String text, String... to) {
        NotificationPayload payload = new NotificationPayload();
        payload.text = text;
        ok(client.sendNotification(new SendNotificationTarget(new ArrayList<>(), UserIdList.create(to)), payload));
    }

    private static NotificationsQuery query(String status) {
        // A null status means no status filter. Any other value becomes a single-item list.
        return new NotificationsQuery(null, status == null ? null : Collections.singletonList(status), null);
    }
}
