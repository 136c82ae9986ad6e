package im.getsocial.sdk.internal.core.serialization.protocol;

/**
 * Header in front of each struct field: its type code (0 marks the end of the struct) and its id.
 */
public final class FieldHeader {
    public final byte type;
    /**
     * Signed 16-bit on the wire; 0 for the stop header.
     */
    public final int id;

    public FieldHeader(byte type, int id) {
        this.type = type;
        this.id = id;
    }
}
