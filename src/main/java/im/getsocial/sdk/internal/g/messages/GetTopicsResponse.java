/*
 * Decodes one page of topics from a Protocol stream. read loops over field headers until a type-0
 * stop, building field 1 into a list through Topic.read, field 2 into a count and field 3 into a
 * cursor string. Any field that is missing, or arrives with an unexpected type, stays null. Only
 * reading is provided here. equals, hashCode and toString cover all three fields and handle nulls.
 */
package im.getsocial.sdk.internal.g.messages;

import im.getsocial.sdk.internal.core.serialization.protocol.FieldHeader;
import im.getsocial.sdk.internal.core.serialization.protocol.ListHeader;
import im.getsocial.sdk.internal.core.serialization.protocol.Protocol;
import im.getsocial.sdk.internal.core.serialization.util.FieldSkipper;
import java.util.ArrayList;
import java.util.List;

public final class GetTopicsResponse {
	public List<Topic> topics;
	/**
	 * Boxed, so an absent field 2 stays null and can be told apart from a real count of 0.
	 */
	public Integer totalNumber;
	public String nextCursor;

	@Override
	public final boolean equals(final Object o) {
		if (this == o) return true;
		if (o == null) return false;
		if (!(o instanceof GetTopicsResponse)) return false;
		GetTopicsResponse other = (GetTopicsResponse) o;
		return 
			(this.topics == other.topics || (this.topics != null && this.topics.equals(other.topics))) &&
			(this.totalNumber == other.totalNumber || (this.totalNumber != null && this.totalNumber.equals(other.totalNumber))) &&
			(this.nextCursor == other.nextCursor || (this.nextCursor != null && this.nextCursor.equals(other.nextCursor)))
		;
	}

	@Override
	public final int hashCode() {
		int result = 0x1000193;
		// The fields are folded in a fixed order: topics, then totalNumber, then nextCursor. Null
		// fields contribute 0 but still pass through the multiply.
		result = (result ^ (this.topics == null ? 0 : this.topics.hashCode())) * -2128831035;
		result = (result ^ (this.totalNumber == null ? 0 : this.totalNumber.hashCode())) * -2128831035;
		result = (result ^ (this.nextCursor == null ? 0 : this.nextCursor.hashCode())) * -2128831035;
		return result;
	}

	@Override 
	public final String toString() {
		return "GetTopicsResponse{" + 
			"topics=" + this.topics +
			", totalNumber=" + this.totalNumber +
			", nextCursor=" + this.nextCursor +
		"}";
	}

	public static GetTopicsResponse read(Protocol protocol) {
		GetTopicsResponse instance = new GetTopicsResponse();
		while (true) {
			final FieldHeader field = protocol.readFieldHeader();
			// type 0 marks the end of the struct
			if (field.type == 0) {
				break;
			}
			switch (field.id) {
				case 1: if (field.type == 15) { // list
					ListHeader listHeader = protocol.readListHeader();
					// Pre-sized from the header count; a negative count makes the ArrayList
					// constructor throw IllegalArgumentException.
					List<Topic> list = new ArrayList<Topic>(listHeader.size);
					for(int i = 0; i < listHeader.size; ++i) {
						Topic e = Topic.read(protocol);
						list.add(e);
					}
					instance.topics = list;
				} else { FieldSkipper.skip(protocol, field.type); } break;
				// Only type code 8 is accepted here. For example, a field 2 sent as a string is
				// skipped, and totalNumber stays null.
				case 2: if (field.type == 8) { // i32
					instance.totalNumber = protocol.readInt();
				} else { FieldSkipper.skip(protocol, field.type); } break;
				case 3: if (field.type == 11) { // string
					instance.nextCursor = protocol.readString();
				} else { FieldSkipper.skip(protocol, field.type); } break;
				// Unknown ids are skipped, so fields added by the other side are ignored rather
				// than breaking the read.
				default: FieldSkipper.skip(protocol, field.type); break;
			}
		}
		return instance;
	}

}
