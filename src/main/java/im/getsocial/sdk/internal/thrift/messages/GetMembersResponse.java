/*
 * Decodes a page of members: a `GroupMember` list in field 1, a paging string in field 2, and an
 * i32 total in field 3. `read` loops until a header with type 0. It routes each known id to its
 * decoder only when the type matches and skips the rest.
 */
package im.getsocial.sdk.internal.thrift.messages;

import im.getsocial.sdk.internal.core.serialization.protocol.FieldHeader;
import im.getsocial.sdk.internal.core.serialization.protocol.ListHeader;
import im.getsocial.sdk.internal.core.serialization.protocol.Protocol;
import im.getsocial.sdk.internal.core.serialization.util.FieldSkipper;
import im.getsocial.sdk.internal.g.messages.GroupMember;
import java.util.ArrayList;
import java.util.List;

public final class GetMembersResponse {
	/**
	 * Null when the reply has no field 1 or sends it with a type other than 15. Empty when the
	 * list header size is 0.
	 */
	public List<GroupMember> members;
	public String paging;
	public Integer totalCount;

	@Override
	public final String toString() {
		return "GetMembersResponse{" +
			"members=" + this.members +
			", paging=" + this.paging +
			", totalCount=" + this.totalCount +
		"}";
	}

	/**
	 * Reads until the type-0 stop marker. Fields not sent, or sent with another type, stay null;
	 * unknown ids are skipped.
	 */
	public static GetMembersResponse read(Protocol protocol) {
		GetMembersResponse instance = new GetMembersResponse();
		while (true) {
			final FieldHeader field = protocol.readFieldHeader();
			if (field.type == 0) {
				break;
			}
			switch (field.id) {
				case 1: if (field.type == 15) { // list
					ListHeader listHeader = protocol.readListHeader();
					List<GroupMember> list = new ArrayList<GroupMember>(listHeader.size);
					for (int i = 0; i < listHeader.size; ++i) {
						list.add(GroupMember.read(protocol));
					}
					instance.members = list;
				} else { FieldSkipper.skip(protocol, field.type); } break;
				case 2: if (field.type == 11) { // string
					instance.paging = protocol.readString();
				} else { FieldSkipper.skip(protocol, field.type); } break;
				case 3: if (field.type == 8) { // i32
					// A second field 3 in one reply would replace the first value, because each
					// case assigns rather than accumulates.
					instance.totalCount = protocol.readInt();
				} else { FieldSkipper.skip(protocol, field.type); } break;
				default: FieldSkipper.skip(protocol, field.type); break;
			}
		}
		return instance;
	}
}
