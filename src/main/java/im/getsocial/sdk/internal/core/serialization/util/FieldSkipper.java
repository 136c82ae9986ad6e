/*
 * Skipping a value means consuming exactly the bytes the matching Protocol read would, so the
 * stream stays aligned for the next field header. Structs, maps and lists recurse into skip once
 * for each nested value.
 */
package im.getsocial.sdk.internal.core.serialization.util;

import im.getsocial.sdk.internal.core.serialization.protocol.FieldHeader;
import im.getsocial.sdk.internal.core.serialization.protocol.ListHeader;
import im.getsocial.sdk.internal.core.serialization.protocol.MapHeader;
import im.getsocial.sdk.internal.core.serialization.protocol.Protocol;

/**
 * Reads past one value of the given type code, so that fields a reader does not know are dropped.
 */
public final class FieldSkipper {
    private FieldSkipper() {
    }

    public static void skip(Protocol protocol, byte type) {
        // The codes match the reads the message classes do: 2 as readBoolean's one byte, 8 as
        // readInt, 10 as readLong, 11 as readString, 12 as a struct, 13 as a map and 15 as a list.
        switch (type) {
            case 2:
            case 3:
                protocol.readByte();
                break;
            case 6:
                protocol.readByte();
                protocol.readByte();
                break;
            case 8:
                protocol.readInt();
                break;
            case 4:
            case 10:
                protocol.readLong();
                break;
            case 11:
                protocol.readString();
                break;
            case 12:
                for (FieldHeader field = protocol.readFieldHeader(); field.type != 0; field = protocol.readFieldHeader()) {
                    skip(protocol, field.type);
                }
                break;
            case 13:
                MapHeader map = protocol.readMapHeader();
                // Each entry is a key then a value: a map with key type 11, value type 8 and size
                // 2 skips string, int, string, int.
                for (int i = 0; i < map.size; i++) {
                    skip(protocol, map.keyType);
                    skip(protocol, map.valueType);
                }
                break;
            case 14:
            case 15:
                ListHeader list = protocol.readListHeader();
                for (int i = 0; i < list.size; i++) {
                    skip(protocol, list.elementType);
                }
                break;
            // An unknown code gives no length to skip past, so reading cannot go on and the whole
            // read fails.
            default:
                throw new IllegalStateException("Unknown type code " + type);
        }
    }
}
