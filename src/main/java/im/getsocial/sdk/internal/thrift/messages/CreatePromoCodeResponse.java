/*
 * Decodes the reply to promo-code creation: field 1, a struct, is parsed by PromoCodeMessage.read
 * into promoCode, and all other ids are skipped.
 */
package im.getsocial.sdk.internal.thrift.messages;

import im.getsocial.sdk.internal.core.serialization.protocol.FieldHeader;
import im.getsocial.sdk.internal.core.serialization.protocol.Protocol;
import im.getsocial.sdk.internal.core.serialization.util.FieldSkipper;
import im.getsocial.sdk.internal.protocol.messages.PromoCodeMessage;

public final class CreatePromoCodeResponse {
	public PromoCodeMessage promoCode;

	@Override
	public final String toString() {
		return "CreatePromoCodeResponse{" +
			"promoCode=" + this.promoCode +
		"}";
	}

	/**
	 * Reads until the type-0 stop marker. Fields not sent, or sent with another type, stay null;
	 * unknown ids are skipped.
	 */
	public static CreatePromoCodeResponse read(Protocol protocol) {
		CreatePromoCodeResponse instance = new CreatePromoCodeResponse();
		while (true) {
			final FieldHeader field = protocol.readFieldHeader();
			if (field.type == 0) {
				break;
			}
			switch (field.id) {
				// A type other than 12 for id 1 is skipped rather than rejected, so a null
				// promoCode can mean either that the field was absent or that it came with an
				// unexpected type.
				case 1: if (field.type == 12) { // struct
					instance.promoCode = PromoCodeMessage.read(protocol);
				} else { FieldSkipper.skip(protocol, field.type); } break;
				default: FieldSkipper.skip(protocol, field.type); break;
			}
		}
		return instance;
	}
}
