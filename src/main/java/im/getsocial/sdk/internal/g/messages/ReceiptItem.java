/*
 * ReceiptItem is one line of a purchase receipt: product and transaction ids as strings, plus
 * three Long values named purchaseDate, quantity and isValid. It is only decoded here. read pulls
 * numbered fields 1 to 5 from a Protocol until a header of type 0, keeping a value when its type
 * code fits and skipping it otherwise. Receipt.read calls it once per list element, so read must
 * consume exactly one struct, including its stop marker. equals, hashCode and toString cover all
 * five fields.
 */
package im.getsocial.sdk.internal.g.messages;

import im.getsocial.sdk.internal.core.serialization.protocol.FieldHeader;

public final class ReceiptItem {
	public String productID;
	public String transactionID;
	public Long purchaseDate;
	public Long quantity;
	public Long isValid;

	@Override
	public final boolean equals(Object other) {
		if (this == other)
			return true;
		if (other == null)
			return false;
		if (!(other instanceof ReceiptItem))
			return false;
		ReceiptItem that = (ReceiptItem) other;

		if (!(this.productID == that.productID || (this.productID != null && this.productID.equals(that.productID))))
			return false;
		if (!(this.transactionID == that.transactionID || (this.transactionID != null && this.transactionID.equals(that.transactionID))))
			return false;
		// Long values are compared with equals after the identity check, so two separately boxed
		// 1000L values still match even though == on them may be false.
		if (!(this.purchaseDate == that.purchaseDate || (this.purchaseDate != null && this.purchaseDate.equals(that.purchaseDate))))
			return false;
		if (!(this.quantity == that.quantity || (this.quantity != null && this.quantity.equals(that.quantity))))
			return false;
		if (!(this.isValid == that.isValid || (this.isValid != null && this.isValid.equals(that.isValid))))
			return false;

		return true;
	}

	@Override
	public final int hashCode() {
		// xor-then-multiply over every field, null counting as 0
		int hashCode = 0x1000193;

		hashCode = (hashCode ^ (this.productID == null ? 0 : this.productID.hashCode())) * -2128831035;
		hashCode = (hashCode ^ (this.transactionID == null ? 0 : this.transactionID.hashCode())) * -2128831035;
		hashCode = (hashCode ^ (this.purchaseDate == null ? 0 : this.purchaseDate.hashCode())) * -2128831035;
		hashCode = (hashCode ^ (this.quantity == null ? 0 : this.quantity.hashCode())) * -2128831035;
		hashCode = (hashCode ^ (this.isValid == null ? 0 : this.isValid.hashCode())) * -2128831035;

		return hashCode;
	}

	@Override
	public final String toString() {
		StringBuilder sb = new StringBuilder();
		// Output looks like THReceiptItem{productID=a, transactionID=null, ...}, with a null field
		// printed as the word null.
		sb.append("THReceiptItem");
		sb.append("{");

		sb.append("productID=");
		sb.append(this.productID);

		sb.append(", ");
		sb.append("transactionID=");
		sb.append(this.transactionID);

		sb.append(", ");
		sb.append("purchaseDate=");
		sb.append(this.purchaseDate);

		sb.append(", ");
		sb.append("quantity=");
		sb.append(this.quantity);

		sb.append(", ");
		sb.append("isValid=");
		sb.append(this.isValid);

		sb.append("}");
		return sb.toString();
	}

	public static ReceiptItem read(final im.getsocial.sdk.internal.core.serialization.protocol.Protocol iprot) {
		ReceiptItem struct = new ReceiptItem();

		while (true) {
			final FieldHeader field = iprot.readFieldHeader();
			// field type 0 marks the end of the struct
			if (field.type == 0) {
				break;
			}

			// A field id seen twice overwrites the earlier value; for example, two id 4 headers
			// leave quantity at the second number.
			switch (field.id) {
				case 1:
					if (field.type == 11) {
						struct.productID = iprot.readString();
					} else {
						im.getsocial.sdk.internal.core.serialization.util.FieldSkipper.skip(iprot, field.type);
					}
					break;
				case 2:
					if (field.type == 11) {
						struct.transactionID = iprot.readString();
					} else {
						im.getsocial.sdk.internal.core.serialization.util.FieldSkipper.skip(iprot, field.type);
					}
					break;
				case 3:
					// Fields 3 to 5 all expect type code 10, read as a long; for example, a header
					// with id 3 but type 11 is skipped and purchaseDate stays null.
					if (field.type == 10) {
						struct.purchaseDate = iprot.readLong();
					} else {
						im.getsocial.sdk.internal.core.serialization.util.FieldSkipper.skip(iprot, field.type);
					}
					break;
				case 4:
					if (field.type == 10) {
						struct.quantity = iprot.readLong();
					} else {
						im.getsocial.sdk.internal.core.serialization.util.FieldSkipper.skip(iprot, field.type);
					}
					break;
				case 5:
					if (field.type == 10) {
						// isValid is kept as the raw long from the stream, not turned into a
						// boolean.
						struct.isValid = iprot.readLong();
					} else {
						im.getsocial.sdk.internal.core.serialization.util.FieldSkipper.skip(iprot, field.type);
					}
					break;
				default:
					im.getsocial.sdk.internal.core.serialization.util.FieldSkipper.skip(iprot, field.type);
					break;
			}
		}
		return struct;
	}
}
