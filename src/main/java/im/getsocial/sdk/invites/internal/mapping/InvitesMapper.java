package im.getsocial.sdk.invites.internal.mapping;

import im.getsocial.sdk.common.PagingResult;
import im.getsocial.sdk.internal.api.LaunchInfo;
import im.getsocial.sdk.internal.api.util.Converters;
import im.getsocial.sdk.internal.g.messages.Fingerprint;
import im.getsocial.sdk.internal.g.messages.ReferrerProperty;
import im.getsocial.sdk.internal.g.messages.ReferrerSource;
import im.getsocial.sdk.internal.mapping.MappingUtils;
import im.getsocial.sdk.internal.thrift.messages.CreateInviteUrlResponse;
import im.getsocial.sdk.internal.thrift.messages.ProcessAppOpenResponse;
import im.getsocial.sdk.internal.thrift.messages.ReferredUserData;
import im.getsocial.sdk.invites.ReferralData;
import im.getsocial.sdk.invites.ReferralUser;
import im.getsocial.sdk.invites.internal.channels.InviteChannelKey;
import im.getsocial.sdk.invites.internal.model.InviteUrl;
import im.getsocial.sdk.invites.internal.model.InvitesConfig;
import im.getsocial.sdk.mapping.UserMapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static conversions between invite and referral types and wire messages.
 */
public final class InvitesMapper {
    private InvitesMapper() {
    }

    /**
     * A null launch info gives null, so nothing is sent.
     */
    public static Fingerprint toThriftLaunchInfo(LaunchInfo launchInfo) {
        if (launchInfo == null) {
            return null;
        }
        final Fingerprint fingerprint = new Fingerprint();
        fingerprint.url = launchInfo.url;
        fingerprint.installReferrer = launchInfo.installReferrer;
        return fingerprint;
    }

    /**
     * Each channel goes under the ReferrerSource of the same name, each of its values under the
     * ReferrerProperty whose name matches the key in any case ("url", "click_time", ...); other
     * keys are left out. A null map gives null.
     */
    public static Map<ReferrerSource, Map<ReferrerProperty, String>> toThriftInviteChannels(Map<InviteChannelKey, Map<String, String>> channels) {
        if (channels == null) {
            return null;
        }
        final Map<ReferrerSource, Map<ReferrerProperty, String>> result = new HashMap<>();
        for (Map.Entry<InviteChannelKey, Map<String, String>> channel : channels.entrySet()) {
            final Map<ReferrerProperty, String> properties = new HashMap<>();
            for (Map.Entry<String, String> entry : Converters.toMap(channel.getValue()).entrySet()) {
                // Keys are compared to every ReferrerProperty name ignoring case, so "URL" and
                // "url" map to the same property; with both present the one iterated later wins.
                for (ReferrerProperty property : ReferrerProperty.values()) {
                    if (property.name().equalsIgnoreCase(entry.getKey())) {
                        properties.put(property, entry.getValue());
                    }
                }
            }
            // valueOf throws IllegalArgumentException when ReferrerSource has no constant of the
            // channel's name, so both enums must keep matching names.
            result.put(ReferrerSource.valueOf(channel.getKey().name()), properties);
        }
        return result;
    }

    public static InvitesConfig toInviteChannels(List<String> channels) {
        return new InvitesConfig(Converters.toList(channels));
    }

    /**
     * Null when the server matched no invite link (no response or no token).
     */
    public static ReferralData toReferralData(ProcessAppOpenResponse response) {
        if (response == null || response.token == null || response.token.isEmpty()) {
            return null;
        }
        return new ReferralData(response.token, response.referrerUserId, response.referrerChannelId,
                MappingUtils.toBoolean(response.isFirstMatch), Converters.toMap(response.linkParams));
    }

    public static InviteUrl toInviteUrl(CreateInviteUrlResponse response) {
        // response must not be null; its url is stored as is, null included.
        return new InviteUrl(response.url);
    }

    /**
     * The server pages referral users by offset: a full page means there may be more, so the next
     * cursor is the offset after it; a shorter page is the last one (cursor "").
     */
    public static PagingResult<ReferralUser> toReferralUsersPage(List<ReferredUserData> users, int offset, int limit) {
        // Offset 20 and limit 10: ten users give cursor "30", seven give "". A null list counts as
        // short. With limit 0 every list is full and the cursor stays at the offset.
        final boolean fullPage = users != null && users.size() >= limit;
        return MappingUtils.toPagingResult(users, fullPage ? String.valueOf(offset + limit) : "", InvitesMapper::toReferralUser);
    }

    private static ReferralUser toReferralUser(ReferredUserData data) {
        // data.user must be present for UserMapper; the event date goes through
        // MappingUtils.toLong.
        return new ReferralUser(UserMapper.toUser(data.user), data.event, MappingUtils.toLong(data.eventDate), Converters.toMap(data.eventData));
    }
}
