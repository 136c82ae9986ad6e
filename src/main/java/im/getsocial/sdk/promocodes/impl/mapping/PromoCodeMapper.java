/*
 * Maps promo code content to a create request and maps a received promo code message back to a
 * PromoCode. Dates go out as epoch seconds, and the incoming numeric and boolean fields pass
 * through the MappingUtils converters.
 */
package im.getsocial.sdk.promocodes.impl.mapping;

import im.getsocial.sdk.communities.User;
import im.getsocial.sdk.internal.api.util.Converters;
import im.getsocial.sdk.internal.thrift.messages.CreatePromoCodeRequest;
import im.getsocial.sdk.internal.protocol.messages.PromoCodeMessage;
import im.getsocial.sdk.internal.mapping.MappingUtils;
import im.getsocial.sdk.promocodes.PromoCode;
import im.getsocial.sdk.promocodes.PromoCodeContent;

import java.util.Date;
import java.util.HashMap;

public final class PromoCodeMapper {
    private PromoCodeMapper() {
    }

    public static CreatePromoCodeRequest toCreatePromoCodeRequest(PromoCodeContent content) {
        PromoCodeMessage promoCode = new PromoCodeMessage();
        promoCode.code = content.getCode();
        // Properties are placed into a new HashMap, so the message holds its own map instance.
        promoCode.properties = new HashMap<>(content.getProperties());
        promoCode.maxClaimCount = content.getMaxClaimCount();
        promoCode.startDate = toSeconds(content.getStartDate());
        promoCode.endDate = toSeconds(content.getEndDate());

        CreatePromoCodeRequest request = new CreatePromoCodeRequest();
        request.promoCode = promoCode;

        return request;
    }

    public static PromoCode toPromoCode(PromoCodeMessage promoCode) {
        // The creator is converted with no public-user entry, which is passed as null.
        User author = MappingUtils.toUser(null, promoCode.creator);
        return new PromoCode(
                promoCode.code,
                Converters.toMap(promoCode.properties),
                MappingUtils.toInt(promoCode.maxClaimCount),
                MappingUtils.toLong(promoCode.startDate),
                author,
                MappingUtils.toLong(promoCode.endDate),
                MappingUtils.toInt(promoCode.claimCount),
                MappingUtils.toBoolean(promoCode.enabled),
                MappingUtils.toBoolean(promoCode.claimable));
    }

    /**
     * Converts milliseconds to whole seconds by integer division, so any fraction is dropped.
     * Example: 1,500,999 ms becomes 1500 s. A null date stays null, so an unset start or end date
     * is left unset in the message.
     */
    private static Long toSeconds(Date date) {
        if (date == null) {
            return null;
        }
        return date.getTime() / 1000;
    }
}
