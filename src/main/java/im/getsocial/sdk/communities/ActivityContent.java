/*
 * Holds what an activity says, built only through the two factories. The constructor copies the
 * list and map it is given, so later changes to the caller's collections do not reach the content.
 * The getters return these inner copies themselves.
 */
package im.getsocial.sdk.communities;

import im.getsocial.sdk.media.MediaAttachment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What an activity to post or update says: text, attachments, an optional button and properties.
 * Properties are never null.
 */
public final class ActivityContent {
    private final String text;
    private final List<MediaAttachment> attachments;
    private final ActivityButton button;
    private final Map<String, String> properties;

    private ActivityContent(String text, List<MediaAttachment> attachments, ActivityButton button, Map<String, String> properties) {
        this.text = text;
        // A null list becomes an empty one, so getAttachments is never null.
        this.attachments = attachments == null ? new ArrayList<>() : new ArrayList<>(attachments);
        this.button = button;
        this.properties = properties == null ? new HashMap<>() : new HashMap<>(properties);
    }

    /**
     * Text only: no attachments, no button and empty properties.
     */
    public static ActivityContent createWithText(String text) {
        return new ActivityContent(text, null, null, null);
    }

    public static ActivityContent create(String text, List<MediaAttachment> attachments, ActivityButton button, Map<String, String> properties) {
        return new ActivityContent(text, attachments, button, properties);
    }

    public String getText() {
        return text;
    }

    public List<MediaAttachment> getAttachments() {
        return attachments;
    }

    public ActivityButton getButton() {
        return button;
    }

    public Map<String, String> getProperties() {
        return properties;
    }
}
