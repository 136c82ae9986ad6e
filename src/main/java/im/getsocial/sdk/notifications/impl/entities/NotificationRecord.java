/*
 * Holds a clicked push together with its recipient and three flags, and turns it into JSON text
 * and back so it can wait in storage. toJson writes the notification's id, status, type,
 * createdAt, title and text, plus the record's own fields, and the action as actionType and
 * actionData when there is one. fromJson reads the same keys and rebuilds a Notification with
 * every unwritten value set to null. listenerNotified is the only field that changes after
 * construction, and its value survives a round trip through JSON. Any JSONException from either
 * direction becomes an IllegalStateException.
 */
package im.getsocial.sdk.notifications.impl.entities;

import im.getsocial.sdk.actions.Action;
import im.getsocial.sdk.notifications.Notification;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A clicked push notification and what the SDK knows about it: whom it was sent to, whether it
 * was already sent or has expired, and whether the app's listener has been told.
 */
public final class NotificationRecord {
    private final Notification notification;
    private final String recipientUserId;
    private final boolean alreadySent;
    private final boolean expired;
    /**
     * Starts false. Only markListenerNotified and fromJson ever set it.
     */
    private boolean listenerNotified;

    public NotificationRecord(Notification notification, String recipientUserId, boolean alreadySent, boolean expired) {
        this.notification = notification;
        this.recipientUserId = recipientUserId;
        this.alreadySent = alreadySent;
        this.expired = expired;
    }

    public Notification getNotification() {
        return notification;
    }

    public String getNotificationId() {
        return notification.getId();
    }

    public boolean isAlreadySent() {
        return alreadySent;
    }

    public boolean isExpired() {
        return expired;
    }

    /**
     * A push without a recipient is for whoever is signed in.
     */
    public boolean isForUser(String userId) {
        // With recipient "u1", isForUser("u1") is true and isForUser("u2") is false. With a null
        // recipient the result is true for any argument, even null.
        return recipientUserId == null || recipientUserId.equals(userId);
    }

    public boolean isListenerNotified() {
        return listenerNotified;
    }

    public void markListenerNotified() {
        listenerNotified = true;
    }

    public String describe() {
        return "id=" + notification.getId() + ", recipient=" + recipientUserId + ", alreadySent=" + alreadySent
                + ", expired=" + expired + ", listenerNotified=" + listenerNotified;
    }

    /**
     * The record as JSON text, so it can wait in storage; media, buttons and sender are left out.
     */
    public String toJson() {
        try {
            JSONObject json = new JSONObject()
                    .put("id", notification.getId())
                    .put("status", notification.getStatus())
                    .put("type", notification.getType())
                    .put("createdAt", notification.getCreatedAt())
                    .put("title", notification.getTitle())
                    .put("text", notification.getText())
                    .put("recipient", recipientUserId)
                    .put("alreadySent", alreadySent)
                    .put("expired", expired)
                    .put("listenerNotified", listenerNotified);
            Action action = notification.getAction();
            if (action != null) {
                // The action's data becomes one nested object. fromJson reads each of its values
                // back with getString, so the round trip expects string values.
                json.put("actionType", action.getType()).put("actionData", new JSONObject(action.getData()));
            }
            return json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static NotificationRecord fromJson(String text) {
        try {
            JSONObject json = new JSONObject(text);
            Action action = null;
            // optJSONObject gives null when the key is absent, so a record saved without an action
            // comes back with a null action. If actionData is present but actionType is not,
            // getString throws and fromJson fails with IllegalStateException.
            JSONObject actionData = json.optJSONObject("actionData");
            if (actionData != null) {
                Map<String, String> data = new HashMap<>();
                for (Iterator<String> keys = actionData.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    data.put(key, actionData.getString(key));
                }
                action = Action.create(json.getString("actionType"), data);
            }
            // A null default keeps absent text fields null rather than empty. A missing createdAt
            // reads as 0, and missing flags below read as false.
            Notification notification = new Notification(json.optString("id", null), null, json.optString("status", null),
                    json.optString("type", null), json.optLong("createdAt"), json.optString("title", null),
                    json.optString("text", null), action, null, null, null);
            NotificationRecord record = new NotificationRecord(notification, json.optString("recipient", null),
                    json.optBoolean("alreadySent"), json.optBoolean("expired"));
            // Assigned directly rather than through markListenerNotified, so a stored false stays
            // false.
            record.listenerNotified = json.optBoolean("listenerNotified");
            return record;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
