/*
 * Carries the data for a send-notification call in public fields and turns it into a tagged field
 * stream. write walks the fields, writes a header and value for each one that is set, and hands
 * the action, each button, the media and the badge to their own static write methods on the same
 * Protocol. Nothing checks which fields are set or how they combine, so any mix serializes.
 */
package im.getsocial.sdk.internal.thrift.messages;

import im.getsocial.sdk.internal.core.serialization.protocol.Protocol;
import im.getsocial.sdk.internal.g.messages.ActionButton;
import im.getsocial.sdk.internal.g.messages.NotificationTemplateMedia;
import im.getsocial.sdk.internal.protocol.messages.ActionData;
import im.getsocial.sdk.internal.protocol.messages.BadgeMessage;

import java.util.List;
import java.util.Map;

/**
 * Request sent to the server; a null field is left out of the message.
 */
public final class SendNotificationRequest {
    public String sessionId;
    public String text;
    public String title;
    public String templateName;
    /**
     * Field 5; an empty map still sends a header with size 0 and no pairs, while null sends
     * nothing, so the two are told apart on the wire.
     */
    public Map<String, String> templatePlaceholders;
    public ActionData action;
    /**
     * Field 7; the list size goes into the header before any button is written, so the buttons
     * that follow must number exactly that size.
     */
    public List<ActionButton> actionButtons;
    public NotificationTemplateMedia media;
    public BadgeMessage badge;
    public List<String> recipients;

    @Override
    public final String toString() {
        return "SendNotificationRequest{sessionId=" + this.sessionId
                + ", text=" + this.text
                + ", title=" + this.title
                + ", templateName=" + this.templateName
                + ", templatePlaceholders=" + this.templatePlaceholders
                + ", action=" + this.action
                + ", actionButtons=" + this.actionButtons
                + ", media=" + this.media
                + ", badge=" + this.badge
                + ", recipients=" + this.recipients + "}";
    }

    /**
     * Writes ids 1 to 10 in declaration order, leaving out null fields, then the stop marker.
     */
    public static void write(final Protocol protocol, final SendNotificationRequest object) {
        // Every set field is written as a header of id and type byte, then its value; here strings
        // go under 11, maps under 13, lists under 15 and nested structs under 12.
        if (object.sessionId != null) {
            protocol.writeFieldHeader(1, (byte) 11);
            protocol.writeString(object.sessionId);
        }
        if (object.text != null) {
            protocol.writeFieldHeader(2, (byte) 11);
            protocol.writeString(object.text);
        }
        if (object.title != null) {
            protocol.writeFieldHeader(3, (byte) 11);
            protocol.writeString(object.title);
        }
        if (object.templateName != null) {
            protocol.writeFieldHeader(4, (byte) 11);
            protocol.writeString(object.templateName);
        }
        if (object.templatePlaceholders != null) {
            protocol.writeFieldHeader(5, (byte) 13);
            // Both key and value types are 11 because both are written with writeString; the size
            // is read before the loop, so the pairs that follow must number exactly that.
            protocol.writeMapHeader((byte) 11, (byte) 11, object.templatePlaceholders.size());
            // Key then value for each entry, in the map's own iteration order.
            for (final Map.Entry<String, String> entry : object.templatePlaceholders.entrySet()) {
                protocol.writeString(entry.getKey());
                protocol.writeString(entry.getValue());
            }
        }
        if (object.action != null) {
            protocol.writeFieldHeader(6, (byte) 12);
            ActionData.write(protocol, object.action);
        }
        if (object.actionButtons != null) {
            protocol.writeFieldHeader(7, (byte) 15);
            protocol.writeListHeader((byte) 12, object.actionButtons.size());
            for (final ActionButton item : object.actionButtons) {
                ActionButton.write(protocol, item);
            }
        }
        if (object.media != null) {
            protocol.writeFieldHeader(8, (byte) 12);
            NotificationTemplateMedia.write(protocol, object.media);
        }
        if (object.badge != null) {
            protocol.writeFieldHeader(9, (byte) 12);
            BadgeMessage.write(protocol, object.badge);
        }
        if (object.recipients != null) {
            protocol.writeFieldHeader(10, (byte) 15);
            protocol.writeListHeader((byte) 11, object.recipients.size());
            for (final String item : object.recipients) {
                protocol.writeString(item);
            }
        }
        // Written even when every field is null, so the smallest message is this marker alone; a
        // reader such as ValidateIapResponse.read loops until it meets it.
        protocol.writeFieldStop();
    }
}
