/*
 * Turns the result struct of a suggested-friends call into an object holding a list of
 * SuggestedFriendItem and a paging string. HadesApi.Client.getSuggestedFriends passes read as its
 * result reader. read therefore starts just after the reply's field 0 header. It must consume
 * exactly one struct, up to its stop marker, so the outer reply loop reads its next header from
 * the right place.
 */
package im.getsocial.sdk.internal.thrift.messages;

import im.getsocial.sdk.internal.core.serialization.protocol.FieldHeader;
import im.getsocial.sdk.internal.core.serialization.protocol.ListHeader;
import im.getsocial.sdk.internal.core.serialization.protocol.Protocol;
import im.getsocial.sdk.internal.core.serialization.util.FieldSkipper;
import im.getsocial.sdk.internal.protocol.messages.SuggestedFriendItem;
import java.util.ArrayList;
import java.util.List;

public final class GetSuggestedFriendsResponse {
	public List<SuggestedFriendItem> friends;
	public String paging;

	@Override
	public final String toString() {
		return "GetSuggestedFriendsResponse{" +
			"friends=" + this.friends +
			", paging=" + this.paging +
		"}";
	}

	/**
	 * Reads until the type-0 stop marker. Fields not sent, or sent with another type, stay null;
	 * unknown ids are skipped.
	 */
	public static GetSuggestedFriendsResponse read(Protocol protocol) {
		GetSuggestedFriendsResponse instance = new GetSuggestedFriendsResponse();
		while (true) {
			final FieldHeader field = protocol.readFieldHeader();
			if (field.type == 0) {
				break;
			}
			switch (field.id) {
				case 1: if (field.type == 15) { // list
					ListHeader listHeader = protocol.readListHeader();
					// Presized from the header count. A count of 3 reserves three slots and runs
					// SuggestedFriendItem.read three times, each consuming one encoded item.
					List<SuggestedFriendItem> list = new ArrayList<SuggestedFriendItem>(listHeader.size);
					for (int i = 0; i < listHeader.size; ++i) {
						list.add(SuggestedFriendItem.read(protocol));
					}
					// Set only once the whole list has been read. A second field 1 in the same
					// struct replaces the first list.
					instance.friends = list;
				} else { FieldSkipper.skip(protocol, field.type); } break;
				case 2: if (field.type == 11) { // string
					instance.paging = protocol.readString();
				} else { FieldSkipper.skip(protocol, field.type); } break;
				default: FieldSkipper.skip(protocol, field.type); break;
			}
		}
		return instance;
	}
}
