/*
 * Decodes the combined reply to sign-in plus app-open: field 1 becomes an SdkAuthResponse, field 2
 * a ProcessAppOpenResponse and field 3 a list of invite channel names. read delegates both structs
 * to their own readers on the shared protocol and then resumes its header loop. All three parts
 * therefore come from a single pass over the stream.
 */
package im.getsocial.sdk.internal.thrift.messages;

import im.getsocial.sdk.internal.core.serialization.protocol.FieldHeader;
import im.getsocial.sdk.internal.core.serialization.protocol.ListHeader;
import im.getsocial.sdk.internal.core.serialization.protocol.Protocol;
import im.getsocial.sdk.internal.core.serialization.util.FieldSkipper;
import java.util.ArrayList;
import java.util.List;

public final class SdkAuthAllInOneResponse {
	public SdkAuthResponse authResponse;
	/**
	 * Stays null whenever field 2 is absent or does not arrive as a struct.
	 */
	public ProcessAppOpenResponse referralData;
	public List<String> inviteChannels;

	@Override
	public final String toString() {
		return "SdkAuthAllInOneResponse{" +
			"authResponse=" + this.authResponse +
			", referralData=" + this.referralData +
			", inviteChannels=" + this.inviteChannels +
		"}";
	}

	/**
	 * Reads until the type-0 stop marker. Fields not sent, or sent with another type, stay null;
	 * unknown ids are skipped.
	 */
	public static SdkAuthAllInOneResponse read(Protocol protocol) {
		SdkAuthAllInOneResponse instance = new SdkAuthAllInOneResponse();
		while (true) {
			final FieldHeader field = protocol.readFieldHeader();
			if (field.type == 0) {
				break;
			}
			switch (field.id) {
				case 1: if (field.type == 12) { // struct
					instance.authResponse = SdkAuthResponse.read(protocol);
				} else { FieldSkipper.skip(protocol, field.type); } break;
				case 2: if (field.type == 12) { // struct
					instance.referralData = ProcessAppOpenResponse.read(protocol);
				} else { FieldSkipper.skip(protocol, field.type); } break;
				case 3: if (field.type == 15) { // list
					ListHeader listHeader = protocol.readListHeader();
					// Elements are strings kept in wire order, with duplicates preserved. A size
					// of 0 gives an empty list, not null.
					List<String> list = new ArrayList<String>(listHeader.size);
					for (int i = 0; i < listHeader.size; ++i) {
						list.add(protocol.readString());
					}
					instance.inviteChannels = list;
				} else { FieldSkipper.skip(protocol, field.type); } break;
				default: FieldSkipper.skip(protocol, field.type); break;
			}
		}
		return instance;
	}
}
