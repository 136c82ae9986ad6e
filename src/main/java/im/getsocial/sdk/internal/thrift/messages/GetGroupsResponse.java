/*
 * Decodes a page of groups: field 1 holds a list of `Group` structs, field 2 a paging string, and
 * field 3 an i32 total count. Each is read only when its wire type matches. The type check comes
 * before any read because decoding a value with the wrong reader would misinterpret it and throw
 * every later header out of line.
 */
package im.getsocial.sdk.internal.thrift.messages;

import im.getsocial.sdk.internal.core.serialization.protocol.FieldHeader;
import im.getsocial.sdk.internal.core.serialization.protocol.ListHeader;
import im.getsocial.sdk.internal.core.serialization.protocol.Protocol;
import im.getsocial.sdk.internal.core.serialization.util.FieldSkipper;
import im.getsocial.sdk.internal.g.messages.Group;
import java.util.ArrayList;
import java.util.List;

public final class GetGroupsResponse {
	public List<Group> groups;
	public String paging;
	public Integer totalCount;

	@Override
	public final String toString() {
		return "GetGroupsResponse{" +
			"groups=" + this.groups +
			", paging=" + this.paging +
			", totalCount=" + this.totalCount +
		"}";
	}

	/**
	 * Reads until the type-0 stop marker. Fields not sent, or sent with another type, stay null;
	 * unknown ids are skipped.
	 */
	public static GetGroupsResponse read(Protocol protocol) {
		GetGroupsResponse instance = new GetGroupsResponse();
		while (true) {
			final FieldHeader field = protocol.readFieldHeader();
			if (field.type == 0) {
				break;
			}
			switch (field.id) {
				case 1: if (field.type == 15) { // list
					ListHeader listHeader = protocol.readListHeader();
					// Each element is decoded by `Group.read` in sequence. A header size of 0
					// still produces an empty, non-null list.
					List<Group> list = new ArrayList<Group>(listHeader.size);
					for (int i = 0; i < listHeader.size; ++i) {
						list.add(Group.read(protocol));
					}
					instance.groups = list;
				} else { FieldSkipper.skip(protocol, field.type); } break;
				case 2: if (field.type == 11) { // string
					instance.paging = protocol.readString();
				} else { FieldSkipper.skip(protocol, field.type); } break;
				case 3: if (field.type == 8) { // i32
					// Example: a field 3 sent as i64 (type 10) fails the type-8 test and is
					// skipped, so `totalCount` stays null.
					instance.totalCount = protocol.readInt();
				} else { FieldSkipper.skip(protocol, field.type); } break;
				default: FieldSkipper.skip(protocol, field.type); break;
			}
		}
		return instance;
	}
}
