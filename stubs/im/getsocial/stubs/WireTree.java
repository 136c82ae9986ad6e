// Stands in for the backend server, which can't be had: the generic wire codec of StandInServer.
package im.getsocial.stubs;

import im.getsocial.sdk.internal.core.serialization.protocol.FieldHeader;
import im.getsocial.sdk.internal.core.serialization.protocol.ListHeader;
import im.getsocial.sdk.internal.core.serialization.protocol.MapHeader;
import im.getsocial.sdk.internal.core.serialization.protocol.Protocol;
import im.getsocial.sdk.internal.core.serialization.util.FieldSkipper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A wire struct as a tree: field id -> value. Decoded values are Boolean (2), Byte (3), Integer (8),
 * Long (10), String (11), WireTree (12), LinkedHashMap (13) and ArrayList (14, 15). Each field keeps
 * the type code it was read or put with; elements of lists and maps are written with the type code
 * of their Java class (an empty one with 11).
 */
public final class WireTree extends LinkedHashMap<Integer, Object> {
    private final Map<Integer, Byte> types = new HashMap<>();

    /** Sets field {@code id} with its type code; a null value leaves the field out. */
    public WireTree put(int id, int type, Object value) {
        if (value != null) {
            super.put(id, value);
            types.put(id, (byte) type);
        }
        return this;
    }

    /** The value of field {@code id}, typed as the caller expects, or null when absent. */
    @SuppressWarnings("unchecked")
    public <T> T at(int id) {
        return (T) get(id);
    }

    /** A copy of this struct's fields (nested values shared). */
    public WireTree copy() {
        WireTree copy = new WireTree();
        copy.putAll(this);
        copy.types.putAll(types);
        return copy;
    }

    public static WireTree read(Protocol protocol) {
        WireTree tree = new WireTree();
        for (FieldHeader field = protocol.readFieldHeader(); field.type != 0; field = protocol.readFieldHeader()) {
            tree.put(field.id, field.type, read(protocol, field.type));
        }
        return tree;
    }

    private static Object read(Protocol protocol, byte type) {
        switch (type) {
            case 2: return protocol.readBoolean();
            case 3: return protocol.readByte();
            case 8: return protocol.readInt();
            case 10: return protocol.readLong();
            case 11: return protocol.readString();
            case 12: return read(protocol);
            case 13: {
                MapHeader header = protocol.readMapHeader();
                Map<Object, Object> map = new LinkedHashMap<>();
                for (int i = 0; i < header.size; i++) {
                    map.put(read(protocol, header.keyType), read(protocol, header.valueType));
                }
                return map;
            }
            case 14:
            case 15: {
                ListHeader header = protocol.readListHeader();
                List<Object> list = new ArrayList<>();
                for (int i = 0; i < header.size; i++) {
                    list.add(read(protocol, header.elementType));
                }
                return list;
            }
            default:
                FieldSkipper.skip(protocol, type);
                return null;
        }
    }

    public void write(Protocol protocol) {
        for (Map.Entry<Integer, Object> field : entrySet()) {
            Byte type = types.get(field.getKey());
            byte code = type != null ? type : typeOf(field.getValue());
            protocol.writeFieldHeader(field.getKey(), code);
            write(protocol, code, field.getValue());
        }
        protocol.writeFieldStop();
    }

    /** The type code a value of this Java class is written with. */
    public static byte typeOf(Object value) {
        if (value instanceof Boolean) return 2;
        if (value instanceof Byte) return 3;
        if (value instanceof Integer) return 8;
        if (value instanceof Long) return 10;
        if (value instanceof String) return 11;
        if (value instanceof WireTree) return 12;
        if (value instanceof Map) return 13;
        if (value instanceof Set) return 14;
        if (value instanceof Collection) return 15;
        throw new IllegalArgumentException("No wire type for " + value);
    }

    private static void write(Protocol protocol, byte type, Object value) {
        switch (type) {
            case 2: protocol.writeBoolean((Boolean) value); break;
            case 3: protocol.writeByte((Byte) value); break;
            case 8: protocol.writeInt(((Number) value).intValue()); break;
            case 10: protocol.writeLong(((Number) value).longValue()); break;
            case 11: protocol.writeString((String) value); break;
            case 12: ((WireTree) value).write(protocol); break;
            case 13: {
                Map<?, ?> map = (Map<?, ?>) value;
                Map.Entry<?, ?> first = map.isEmpty() ? null : map.entrySet().iterator().next();
                byte keyType = first == null ? 11 : typeOf(first.getKey());
                byte valueType = first == null ? 11 : typeOf(first.getValue());
                protocol.writeMapHeader(keyType, valueType, map.size());
                for (Map.Entry<?, ?> entry : map.entrySet()) {
                    write(protocol, keyType, entry.getKey());
                    write(protocol, valueType, entry.getValue());
                }
                break;
            }
            default: {
                Collection<?> list = (Collection<?>) value;
                byte elementType = list.isEmpty() ? 11 : typeOf(list.iterator().next());
                protocol.writeListHeader(elementType, list.size());
                for (Object element : list) {
                    write(protocol, elementType, element);
                }
            }
        }
    }
}
