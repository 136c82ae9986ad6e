/*
 * Decodes one page of reactions from a Protocol stream. read loops over field headers until a
 * type-0 stop, turning field 1 (a list) into Reaction objects through Reaction.read and field 2
 * into the string cursor. Only reading is provided here; nothing writes this type back out.
 * equals, hashCode and toString use both fields and handle nulls.
 */
package im.getsocial.sdk.internal.g.messages;

import im.getsocial.sdk.internal.core.serialization.protocol.FieldHeader;
import im.getsocial.sdk.internal.core.serialization.protocol.ListHeader;
import im.getsocial.sdk.internal.core.serialization.protocol.Protocol;
import im.getsocial.sdk.internal.core.serialization.util.FieldSkipper;
import java.util.ArrayList;
import java.util.List;

public final class GetReactionsResponse {
	public List<Reaction> reactions;
	/**
	 * Stays null when the stream carried no field 2, because read never sets a default.
	 */
	public String nextCursor;

	@Override
	public final boolean equals(final Object o) {
		if (this == o) return true;
		if (o == null) return false;
		if (!(o instanceof GetReactionsResponse)) return false;
		GetReactionsResponse other = (GetReactionsResponse) o;
		// List.equals compares the elements pairwise in order, so the same reactions in a
		// different order are not equal.
		return 
			(this.reactions == other.reactions || (this.reactions != null && this.reactions.equals(other.reactions))) &&
			(this.nextCursor == other.nextCursor || (this.nextCursor != null && this.nextCursor.equals(other.nextCursor)))
		;
	}

	@Override
	public final int hashCode() {
		int result = 0x1000193;
		result = (result ^ (this.reactions == null ? 0 : this.reactions.hashCode())) * -2128831035;
		result = (result ^ (this.nextCursor == null ? 0 : this.nextCursor.hashCode())) * -2128831035;
		return result;
	}

	@Override 
	public final String toString() {
		return "GetReactionsResponse{" + 
			"reactions=" + this.reactions +
			", nextCursor=" + this.nextCursor +
		"}";
	}

	public static GetReactionsResponse read(Protocol protocol) {
		GetReactionsResponse instance = new GetReactionsResponse();
		while (true) {
			final FieldHeader field = protocol.readFieldHeader();
			// type 0 marks the end of the struct
			if (field.type == 0) {
				break;
			}
			switch (field.id) {
				case 1: if (field.type == 15) { // list
					// The element type in the list header is not consulted: each of the size
					// elements is decoded as a Reaction in stream order. A negative size makes the
					// ArrayList constructor throw IllegalArgumentException.
					ListHeader listHeader = protocol.readListHeader();
					List<Reaction> list = new ArrayList<Reaction>(listHeader.size);
					for(int i = 0; i < listHeader.size; ++i) {
						Reaction e = Reaction.read(protocol);
						list.add(e);
					}
					instance.reactions = list;
				} else { FieldSkipper.skip(protocol, field.type); } break;
				case 2: if (field.type == 11) { // string
					instance.nextCursor = protocol.readString();
				} else { FieldSkipper.skip(protocol, field.type); } break;
				// Unknown ids are skipped, so extra fields sent by the other side do not stop
				// decoding.
				default: FieldSkipper.skip(protocol, field.type); break;
			}
		}
		return instance;
	}

}
