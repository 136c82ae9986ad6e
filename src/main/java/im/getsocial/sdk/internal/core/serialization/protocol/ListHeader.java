package im.getsocial.sdk.internal.core.serialization.protocol;

/**
 * Header in front of a list or set: the type code of its elements and their count.
 */
public final class ListHeader {
    public final byte elementType;
    /**
     * Taken unchecked from the wire; nothing here rejects a negative count.
     */
    public final int size;

    public ListHeader(byte elementType, int size) {
        this.elementType = elementType;
        this.size = size;
    }
}
