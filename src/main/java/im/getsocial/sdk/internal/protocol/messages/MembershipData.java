/*
 * Reads a membership record from a Protocol stream: role and status as int codes (type 8), a muted
 * flag (type 2) and a since value (type 10). Each header picks a field by its id. A known id with
 * a different type, or an unknown id, is skipped by FieldSkipper, so only matching fields are set
 * and the rest stay null.
 */
package im.getsocial.sdk.internal.protocol.messages;

import im.getsocial.sdk.internal.core.serialization.protocol.FieldHeader;
import im.getsocial.sdk.internal.core.serialization.protocol.Protocol;
import im.getsocial.sdk.internal.core.serialization.util.FieldSkipper;

/**
 * roleValue holds a MemberRoleValue number and statusValue a MemberStatusValue number.
 */
public final class MembershipData {
	public Integer roleValue;
	public Integer statusValue;
	public Boolean muted;
	public Long since;

	public static MembershipData read(Protocol protocol) {
		MembershipData instance = new MembershipData();
		while (true) {
			final FieldHeader field = protocol.readFieldHeader();
			// type 0 marks the end of the struct
			if (field.type == 0) {
				break;
			}
			switch (field.id) {
				case 1: if (field.type == 8) {
					// Stored raw, so an out-of-range code is not rejected here.
					instance.roleValue = protocol.readInt();
				} else { FieldSkipper.skip(protocol, field.type); } break;
				case 2: if (field.type == 8) {
					instance.statusValue = protocol.readInt();
				} else { FieldSkipper.skip(protocol, field.type); } break;
				case 3: if (field.type == 2) {
					instance.muted = protocol.readBoolean();
				} else { FieldSkipper.skip(protocol, field.type); } break;
				case 4: if (field.type == 10) {
					instance.since = protocol.readLong();
				} else { FieldSkipper.skip(protocol, field.type); } break;
				default: FieldSkipper.skip(protocol, field.type); break;
			}
		}
		return instance;
	}
}
