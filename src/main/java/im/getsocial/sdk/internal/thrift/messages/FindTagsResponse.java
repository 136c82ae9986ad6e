/*
 * Decodes the reply to a tag search into a list of string ids read from field 1; other fields are
 * skipped.
 */
package im.getsocial.sdk.internal.thrift.messages;

import im.getsocial.sdk.internal.core.serialization.protocol.FieldHeader;
import im.getsocial.sdk.internal.core.serialization.protocol.ListHeader;
import im.getsocial.sdk.internal.core.serialization.protocol.Protocol;
import im.getsocial.sdk.internal.core.serialization.util.FieldSkipper;
import java.util.ArrayList;
import java.util.List;

public final class FindTagsResponse {
	public List<String> ids;

	@Override
	public final String toString() {
		return "FindTagsResponse{" +
			"ids=" + this.ids +
		"}";
	}

	/**
	 * Reads until the type-0 stop marker. Fields not sent, or sent with another type, stay null;
	 * unknown ids are skipped.
	 */
	public static FindTagsResponse read(Protocol protocol) {
		FindTagsResponse instance = new FindTagsResponse();
		while (true) {
			final FieldHeader field = protocol.readFieldHeader();
			if (field.type == 0) {
				break;
			}
			switch (field.id) {
				case 1: if (field.type == 15) { // list
					// Only listHeader.size is used, and each element is read with readString; for
					// example, a size of 3 reads three strings in wire order.
					ListHeader listHeader = protocol.readListHeader();
					// A negative size makes the ArrayList constructor throw
					// IllegalArgumentException; a size of 0 gives an empty list, not null.
					List<String> list = new ArrayList<String>(listHeader.size);
					for (int i = 0; i < listHeader.size; ++i) {
						list.add(protocol.readString());
					}
					instance.ids = list;
				} else { FieldSkipper.skip(protocol, field.type); } break;
				default: FieldSkipper.skip(protocol, field.type); break;
			}
		}
		return instance;
	}
}
