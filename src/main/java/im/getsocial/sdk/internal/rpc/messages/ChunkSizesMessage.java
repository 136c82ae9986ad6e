/*
 * Reads four optional int values (type 8) from a Protocol stream, one per network class: wifi as
 * id 1, lte as id 2, threeG as id 3 and other as id 4. Each value stays null when its field is
 * missing or arrives with another type. A reader must therefore handle null for each field rather
 * than assume all four are set.
 */
package im.getsocial.sdk.internal.rpc.messages;

import im.getsocial.sdk.internal.core.serialization.protocol.FieldHeader;
import im.getsocial.sdk.internal.core.serialization.protocol.Protocol;
import im.getsocial.sdk.internal.core.serialization.util.FieldSkipper;

/**
 * Upload chunk sizes per network type.
 */
public final class ChunkSizesMessage {
	public Integer wifi;
	public Integer lte;
	public Integer threeG;
	public Integer other;

	public static ChunkSizesMessage read(Protocol protocol) {
		ChunkSizesMessage instance = new ChunkSizesMessage();
		while (true) {
			final FieldHeader field = protocol.readFieldHeader();
			// type 0 marks the end of the struct
			if (field.type == 0) {
				break;
			}
			switch (field.id) {
				case 1: if (field.type == 8) {
					instance.wifi = protocol.readInt();
				} else { FieldSkipper.skip(protocol, field.type); } break;
				case 2: if (field.type == 8) {
					instance.lte = protocol.readInt();
				} else { FieldSkipper.skip(protocol, field.type); } break;
				case 3: if (field.type == 8) {
					instance.threeG = protocol.readInt();
				} else { FieldSkipper.skip(protocol, field.type); } break;
				case 4: if (field.type == 8) {
					instance.other = protocol.readInt();
				} else { FieldSkipper.skip(protocol, field.type); } break;
				default: FieldSkipper.skip(protocol, field.type); break;
			}
		}
		return instance;
	}
}
