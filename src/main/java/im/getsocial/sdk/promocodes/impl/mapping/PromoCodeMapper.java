package im.getsocial.sdk.promocodes.impl.mapping;

import im.getsocial.sdk.communities.User;
import im.getsocial.sdk.internal.api.util.CollectionUtils;
import im.getsocial.sdk.internal.protocol.messages.PromoCodeRequestMessage;
import im.getsocial.sdk.internal.protocol.messages.PromoCodeMessage;
import im.getsocial.sdk.internal.mapping.MappingUtils;
import im.getsocial.sdk.promocodes.PromoCode;
import im.getsocial.sdk.promocodes.PromoCodeContent;

import java.util.Date;
import java.util.HashMap;

public final class PromoCodeMapper {
    private PromoCodeMapper() {
    }

    public static PromoCodeRequestMessage toRequestMessage(PromoCodeContent content) {
        PromoCodeMessage promoCode = new PromoCodeMessage();
        promoCode.code = content.getCode();
        // Copies into a new map, so later changes to the content's properties do not reach the
        // message. getProperties() must not be null, because the HashMap constructor rejects null.
        promoCode.properties = new HashMap<>(content.getProperties());
        promoCode.maxClaimCount = content.getMaxClaimCount();
        promoCode.startDate = toSeconds(content.getStartDate());
        promoCode.endDate = toSeconds(content.getEndDate());

        PromoCodeRequestMessage codeReceive = new PromoCodeRequestMessage();
        codeReceive.promoCode = promoCode;

        return codeReceive;
    }

    public static PromoCode toPromoCode(PromoCodeMessage promoCode) {
        // No origin map is available here, so the creator is mapped with a null origin.
        User author = MappingUtils.toUser(null, promoCode.creator);
        return new PromoCode(
                promoCode.code,
                CollectionUtils.emptyIfNull(promoCode.properties),
                MappingUtils.nullSafe(promoCode.maxClaimCount),
                MappingUtils.nullSafe(promoCode.startDate),
                author,
                MappingUtils.nullSafe(promoCode.endDate),
                MappingUtils.nullSafe(promoCode.claimCount),
                MappingUtils.nullSafe(promoCode.enabled),
                MappingUtils.nullSafe(promoCode.claimable));
    }

    /**
     * Converts milliseconds to whole seconds by integer division, dropping the remainder; for
     * example 1,500,999 ms becomes 1,500 s. A null date stays null.
     */
    private static Long toSeconds(Date date) {
        if (date == null) {
            return null;
        }
        return date.getTime() / 1000;
    }
}
