package im.getsocial.sdk.notifications.internal.model;

import im.getsocial.sdk.actions.Action;
import im.getsocial.sdk.media.MediaAttachment;
import im.getsocial.sdk.notifications.Badge;
import im.getsocial.sdk.notifications.NotificationButton;
import im.getsocial.sdk.notifications.NotificationCustomization;

import java.util.List;
import java.util.Map;

/**
 * The content of a notification to send: either text and title, or a template with placeholder
 * values; plus media, action, buttons, look and badge (each may be null).
 */
public final class NotificationPayload {
    /**
     * No field is checked here, so text and templateName can both be set. The class only carries
     * the values.
     */
    public String text;
    public String title;
    public MediaAttachment media;
    public String templateName;
    public Map<String, String> templatePlaceholders;
    public Action action;
    public List<NotificationButton> actionButtons;
    public NotificationCustomization customization;
    public Badge badge;
}
