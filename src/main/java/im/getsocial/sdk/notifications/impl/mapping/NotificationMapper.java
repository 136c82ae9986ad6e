/*
 * Converts between the SDK's notification models and the wire messages. An outgoing send request
 * is built from a payload and a target. Queries become fetch requests, with or without paging. A
 * fetched page becomes a list of Notification objects. Media URLs and the visual customization
 * share one NotificationTemplateMedia object, both when sending and when reading back, so the
 * customization fields travel inside the media message rather than beside it.
 */
package im.getsocial.sdk.notifications.impl.mapping;

import im.getsocial.sdk.actions.internal.mapping.ActionMapper;
import im.getsocial.sdk.common.PagingQuery;
import im.getsocial.sdk.common.PagingResult;
import im.getsocial.sdk.communities.User;
import im.getsocial.sdk.internal.api.util.Converters;
import im.getsocial.sdk.internal.thrift.messages.SendNotificationRequest;
import im.getsocial.sdk.internal.thrift.messages.GetNotificationsResponse;
import im.getsocial.sdk.internal.g.messages.ActionButton;
import im.getsocial.sdk.internal.g.messages.NotificationTemplateMedia;
import im.getsocial.sdk.internal.thrift.messages.GetNotificationsRequest;
import im.getsocial.sdk.internal.protocol.messages.BadgeMessage;
import im.getsocial.sdk.internal.protocol.messages.NotificationMessage;
import im.getsocial.sdk.internal.rpc.messages.PublicUserMessage;
import im.getsocial.sdk.internal.media.model.MediaType;
import im.getsocial.sdk.internal.mapping.MappingUtils;
import im.getsocial.sdk.media.MediaAttachment;
import im.getsocial.sdk.notifications.Notification;
import im.getsocial.sdk.notifications.NotificationButton;
import im.getsocial.sdk.notifications.NotificationCustomization;
import im.getsocial.sdk.notifications.NotificationsQuery;
import im.getsocial.sdk.notifications.SendNotificationTarget;
import im.getsocial.sdk.notifications.internal.model.NotificationPayload;
import im.getsocial.sdk.communities.EntityIdsBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class NotificationMapper {
    private NotificationMapper() {
    }

    /**
     * Copies text, title, template data, action and buttons as they are. It then builds media,
     * badge and recipients, and each is set only when the payload supplies it.
     */
    public static SendNotificationRequest toSendNotificationRequest(NotificationPayload payload, SendNotificationTarget target) {
        SendNotificationRequest request = new SendNotificationRequest();
        request.text = payload.text;
        request.title = payload.title;

        // Media stays null unless the payload has media or a non-empty customization field. With
        // neither, request.media is null. Example: no payload media but a title color "x" makes
        // ensureMedia create the object at the title-color step, with image and video left unset.
        NotificationTemplateMedia media = null;
        if (payload.media != null) {
            media = new NotificationTemplateMedia();
            media.image = payload.media.getUrl(MediaType.IMAGE);
            media.video = payload.media.getUrl(MediaType.VIDEO);
        }

        request.templateName = payload.templateName;
        request.templatePlaceholders = payload.templatePlaceholders;
        request.action = ActionMapper.toActionData(payload.action);
        request.actionButtons = MappingUtils.mapList(payload.actionButtons, NotificationMapper::toActionButton);

        final NotificationCustomization customization = payload.customization;
        if (customization != null) {
            // Null and empty strings are both skipped, so an empty value never forces a media
            // object into the request.
            if (customization.getBackgroundImageConfiguration() != null && customization.getBackgroundImageConfiguration().length() > 0) {
                // The result is reassigned because ensureMedia may return a new instance when
                // media was still null.
                media = ensureMedia(media);
                media.backgroundImage = customization.getBackgroundImageConfiguration();
            }

            if (customization.getTitleColor() != null && customization.getTitleColor().length() > 0) {
                media = ensureMedia(media);
                media.titleColor = customization.getTitleColor();
            }

            if (customization.getTextColor() != null && customization.getTextColor().length() > 0) {
                media = ensureMedia(media);
                media.textColor = customization.getTextColor();
            }
        }
        request.media = media;

        if (payload.badge != null) {
            BadgeMessage badge = new BadgeMessage();
            badge.value = payload.badge.getValue();
            badge.increase = payload.badge.getIncrease();
            request.badge = badge;
        }

        // Placeholders come first and user ids follow, in a single flat list. Duplicates are not
        // removed.
        List<String> recipients = new ArrayList<>();
        recipients.addAll(target.getPlaceholders());
        recipients.addAll(EntityIdsBuilder.toUserIds(target.getUserIds()));
        request.recipients = recipients;

        return request;
    }

    /**
     * Package-private so it can serve as the method reference used by mapList above.
     */
    static ActionButton toActionButton(NotificationButton action) {
        ActionButton request = new ActionButton();
        request.title = action.getTitle();
        request.actionId = action.getId();
        return request;
    }

    /**
     * Carries only the type, status and action filters, with no pagination.
     * toGetNotificationsRequest builds on it and then adds paging.
     */
    public static GetNotificationsRequest toNotificationsCountRequest(NotificationsQuery notificationQuery) {
        GetNotificationsRequest request = new GetNotificationsRequest();
        request.types = notificationQuery.getTypes();
        request.statuses = notificationQuery.getStatuses();
        request.actions = notificationQuery.getActions();
        return request;
    }

    /**
     * Same filters as toNotificationsCountRequest, plus pagination taken from the paging query.
     */
    public static GetNotificationsRequest toGetNotificationsRequest(PagingQuery<NotificationsQuery> query) {
        GetNotificationsRequest request = toNotificationsCountRequest(query.getQuery());
        request.pagination = MappingUtils.toPagination(query);
        return request;
    }

    /**
     * Returns the existing instance when one exists, so background, title color and text color all
     * accumulate into the same object.
     */
    private static NotificationTemplateMedia ensureMedia(NotificationTemplateMedia media) {
        return media != null ? media : new NotificationTemplateMedia();
    }

    /**
     * The reverse of toActionButton: the message's title and actionId become the button's title
     * and id.
     */
    static NotificationButton toNotificationButton(ActionButton button) {
        return NotificationButton.create(button.title, button.actionId);
    }

    /**
     * The origins map is built once per response and shared by the conversion of every item on the
     * page. The response's next cursor is passed through to the paging result.
     */
    public static PagingResult<Notification> toNotificationsPage(GetNotificationsResponse response) {
        Map<String, PublicUserMessage> entityOriginMap = Converters.toMap(response.origins);

        return MappingUtils.toPagingResult(response.notifications, response.nextCursor, item -> toNotification(entityOriginMap, item));
    }

    private static Notification toNotification(Map<String, PublicUserMessage> entityOriginMap, NotificationMessage item) {
        // A sender without a userRef gets a null origin. Otherwise its id is looked up in the
        // page's origins map, which gives null when the id has no entry.
        User user = MappingUtils.toUser(item.sender.userRef == null ? null : entityOriginMap.get(item.sender.userRef.id), item.sender);

        MediaAttachment mediaAttachment = null;
        if (item.media != null) {
            // Video takes precedence over image. When the message has both, only the video URL is
            // kept in the attachment.
            if (item.media.video != null) {
                mediaAttachment = MediaAttachment.videoUrl(item.media.video);
            } else if (item.media.image != null) {
                mediaAttachment = MediaAttachment.imageUrl(item.media.image);
            }
        }

        List<NotificationButton> actionButtons = MappingUtils.mapList(item.actionButtons, NotificationMapper::toNotificationButton);

        NotificationCustomization customization = null;
        NotificationTemplateMedia mediaSource = item.media;
        // A customization is created whenever media is present, even when its background and color
        // fields are all null. A message without media gets no customization.
        if (mediaSource != null)
            customization = NotificationCustomization.withBackgroundImageConfiguration(mediaSource.backgroundImage).withTextColor(mediaSource.textColor).withTitleColor(mediaSource.titleColor);

        return new Notification(item.id, actionButtons, item.status, item.type, MappingUtils.toLong(item.createdAt), item.title, item.text, ActionMapper.toAction(item.action), mediaAttachment, user, customization);
    }
}
