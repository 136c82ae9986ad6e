package im.getsocial.sdk.internal.core.serialization.protocol;

/**
 * Header in front of a map: the type codes of its keys and values and the number of entries.
 */
public final class MapHeader {
    public final byte keyType;
    public final byte valueType;
    /**
     * Number of entries, each a key then a value; taken unchecked from the wire.
     */
    public final int size;

    public MapHeader(byte keyType, byte valueType, int size) {
        this.keyType = keyType;
        this.valueType = valueType;
        this.size = size;
    }
}
