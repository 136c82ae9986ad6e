/*
 * Holds one received notification in final fields filled once by the constructor and returned
 * unchanged by the getters; nothing is computed, checked or copied, so the button list, sender and
 * other references are the ones the caller passed in.
 */
package im.getsocial.sdk.notifications;

import im.getsocial.sdk.actions.Action;
import im.getsocial.sdk.communities.User;
import im.getsocial.sdk.media.MediaAttachment;

import java.util.List;

/**
 * A notification the user received.
 */
public final class Notification {
    private final String id;
    private final List<NotificationButton> actionButtons;
    private final String status;
    private final String type;
    /**
     * Primitive, so unlike every other field it can never be null.
     */
    private final long createdAt;
    private final String title;
    private final String text;
    private final Action action;
    private final MediaAttachment media;
    private final User sender;
    private final NotificationCustomization customization;

    /**
     * Two pairs of neighboring String parameters, status and type, then title and text, compile in
     * either order, so a swapped call would build a wrong notification without any error; keep the
     * order exactly as declared here.
     */
    public Notification(String id, List<NotificationButton> actionButtons, String status, String type, long createdAt, String title, String text, Action action, MediaAttachment media, User sender, NotificationCustomization customization) {
        this.id = id;
        this.actionButtons = actionButtons;
        this.status = status;
        this.type = type;
        this.createdAt = createdAt;
        this.title = title;
        this.text = text;
        this.action = action;
        this.media = media;
        this.sender = sender;
        this.customization = customization;
    }

    public String getId() {
        return id;
    }

    /**
     * What happens when the notification is clicked; null when nothing is set.
     */
    public Action getAction() {
        return action;
    }

    public String getStatus() {
        return status;
    }

    public String getText() {
        return text;
    }

    public User getSender() {
        return sender;
    }

    public String getType() {
        return type;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public String getTitle() {
        return title;
    }

    public List<NotificationButton> getActionButtons() {
        return actionButtons;
    }

    public MediaAttachment getMediaAttachment() {
        return media;
    }

    public NotificationCustomization getCustomization() {
        return customization;
    }
}
