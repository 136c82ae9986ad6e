/*
 * Receipt is a decoded purchase receipt: a list of ReceiptItem entries plus a checkpoint string.
 * read builds one from a Protocol stream field by field until the stop marker. It hands each list
 * element to ReceiptItem.read, which must consume that element's fields and its own stop marker
 * before the next element starts. equals, hashCode and toString cover both fields null-safely.
 */
package im.getsocial.sdk.internal.g.messages;

import im.getsocial.sdk.internal.core.serialization.protocol.FieldHeader;
import im.getsocial.sdk.internal.core.serialization.protocol.ListHeader;
import java.util.ArrayList;
import java.util.List;

public final class Receipt {
	public List<ReceiptItem> items;
	public String checkpoint;

	@Override
	public final boolean equals(Object other) {
		if (this == other)
			return true;
		if (other == null)
			return false;
		if (!(other instanceof Receipt))
			return false;
		Receipt that = (Receipt) other;

		if (!(this.items == that.items || (this.items != null && this.items.equals(that.items))))
			return false;
		if (!(this.checkpoint == that.checkpoint || (this.checkpoint != null && this.checkpoint.equals(that.checkpoint))))
			return false;

		return true;
	}

	@Override
	public final int hashCode() {
		// xor-then-multiply over every field, null counting as 0
		int hashCode = 0x1000193;

		hashCode = (hashCode ^ (this.items == null ? 0 : this.items.hashCode())) * -2128831035;
		hashCode = (hashCode ^ (this.checkpoint == null ? 0 : this.checkpoint.hashCode())) * -2128831035;

		return hashCode;
	}

	@Override
	public final String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("THReceipt");
		sb.append("{");

		sb.append("items=");
		sb.append(this.items);

		sb.append(", ");
		sb.append("checkpoint=");
		sb.append(this.checkpoint);

		sb.append("}");
		return sb.toString();
	}

	public static Receipt read(final im.getsocial.sdk.internal.core.serialization.protocol.Protocol iprot) {
		Receipt struct = new Receipt();

		// Fields may come in any order and any may be missing; a missing field stays null on the
		// returned struct.
		while (true) {
			final FieldHeader field = iprot.readFieldHeader();
			// field type 0 marks the end of the struct
			if (field.type == 0) {
				break;
			}

			switch (field.id) {
				case 1:
					if (field.type == 15) {
						// The list header's count is both the ArrayList capacity and the loop
						// bound; a count of 0 gives an empty, non-null list.
						final ListHeader _list0 = iprot.readListHeader();
						// If field 1 appears twice, the later list replaces the earlier one.
						struct.items = new ArrayList<ReceiptItem>(_list0.size);
						for (int _i1 = 0; _i1 < _list0.size; ++_i1) {
							struct.items.add(ReceiptItem.read(iprot));
						}
					} else {
						// A known id with an unexpected type code, or an unknown id in the default
						// case, is skipped over so the stream stays aligned for the next header.
						im.getsocial.sdk.internal.core.serialization.util.FieldSkipper.skip(iprot, field.type);
					}
					break;
				case 2:
					if (field.type == 11) {
						struct.checkpoint = iprot.readString();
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
