package im.getsocial.sdk.internal.thrift.messages;

import im.getsocial.sdk.internal.core.serialization.protocol.Protocol;

/**
 * Paging part of a list request: the page size and the cursor the previous page returned.
 */
public final class Pagination {
    /**
     * A null limit sends no field 1 at all, which differs from sending zero.
     */
    public Integer limit;
    public String next;

    @Override
    public final String toString() {
        return "Pagination{limit=" + this.limit
                + ", next=" + this.next + "}";
    }

    /**
     * Writes ids 1 to 2 in declaration order, leaving out null fields, then the stop marker.
     */
    public static void write(final Protocol protocol, final Pagination object) {
        if (object.limit != null) {
            protocol.writeFieldHeader(1, (byte) 8);
            protocol.writeInt(object.limit.intValue());
        }
        if (object.next != null) {
            // Type 11 is string; the cursor is sent as given, so an empty string still goes out as
            // field 2.
            protocol.writeFieldHeader(2, (byte) 11);
            protocol.writeString(object.next);
        }
        protocol.writeFieldStop();
    }
}
