/*
 * Decodes the result struct of a user search into a list of PublicUserMessage items, a cursor
 * string and a total count. HadesApi.Client.getUsers hands read the reply right after field 0's
 * header. read consumes this struct up to its stop marker and checks each known id's wire type
 * before decoding it.
 */
package im.getsocial.sdk.internal.thrift.messages;

import im.getsocial.sdk.internal.core.serialization.protocol.FieldHeader;
import im.getsocial.sdk.internal.core.serialization.protocol.ListHeader;
import im.getsocial.sdk.internal.core.serialization.protocol.Protocol;
import im.getsocial.sdk.internal.core.serialization.util.FieldSkipper;
import im.getsocial.sdk.internal.rpc.messages.PublicUserMessage;
import java.util.ArrayList;
import java.util.List;

public final class GetUsersResponse {
	public List<PublicUserMessage> users;
	public String nextCursor;
	/**
	 * Boxed so that an absent or mistyped field 3 stays null instead of 0. Unboxing it without a
	 * null check throws NullPointerException.
	 */
	public Integer totalCount;

	@Override
	public final String toString() {
		return "GetUsersResponse{" +
			"users=" + this.users +
			", nextCursor=" + this.nextCursor +
			", totalCount=" + this.totalCount +
		"}";
	}

	/**
	 * Reads until the type-0 stop marker. Fields not sent, or sent with another type, stay null;
	 * unknown ids are skipped.
	 */
	public static GetUsersResponse read(Protocol protocol) {
		GetUsersResponse instance = new GetUsersResponse();
		while (true) {
			final FieldHeader field = protocol.readFieldHeader();
			if (field.type == 0) {
				break;
			}
			switch (field.id) {
				case 1: if (field.type == 15) { // list
					ListHeader listHeader = protocol.readListHeader();
					// Presized from the header count. A count of 2 calls PublicUserMessage.read
					// twice, each call consuming one encoded user.
					List<PublicUserMessage> list = new ArrayList<PublicUserMessage>(listHeader.size);
					for (int i = 0; i < listHeader.size; ++i) {
						list.add(PublicUserMessage.read(protocol));
					}
					instance.users = list;
				} else { FieldSkipper.skip(protocol, field.type); } break;
				case 2: if (field.type == 11) { // string
					instance.nextCursor = protocol.readString();
				} else { FieldSkipper.skip(protocol, field.type); } break;
				case 3: if (field.type == 8) { // i32
					// The int from readInt is boxed into the field. A repeated field 3 overwrites
					// the earlier value.
					instance.totalCount = protocol.readInt();
				} else { FieldSkipper.skip(protocol, field.type); } break;
				default: FieldSkipper.skip(protocol, field.type); break;
			}
		}
		return instance;
	}
}
